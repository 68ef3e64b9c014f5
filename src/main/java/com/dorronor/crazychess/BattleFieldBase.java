/*
 * Builds and runs one round of a physics chess game. The constructor loads the board art, both
 * armies, the tiled map and the walls into a Scene, then installs a Box2D contact listener that
 * drives play. Each piece is a Figure that wraps an animated sprite and a dynamic circle body, and
 * the Figure is stored as user data on both, so the touch handler and the contact listener can
 * find it. A piece that touches a boundary wall is scored, given a skeleton, removed from its army
 * list and queued for deletion, after which battleOver decides whether onGameOver plays the win
 * sequence. changeActivePlayer flips whose pieces may be touched, and androidKick sets a top
 * piece's velocity toward a chosen bottom target.
 */
package com.dorronor.crazychess;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.MassData;

import java.util.ArrayList;

import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLayer;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXLoader;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObject;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXObjectGroup;
import org.anddev.andengine.entity.layer.tiled.tmx.TMXTiledMap;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

/**
 * Holds all per-round state; one instance owns one Scene, its HUD and every body it adds to the
 * shared physics world.
 */
public class BattleFieldBase implements CrazyChessConstants {

	/**
	 * Taken from the activity rather than created here, so the bodies and the contact listener set
	 * up below live in the activity's world.
	 */
	protected PhysicsWorld mPhysicsWorld;

	/**
	 * Whose turn it is: 1 lets only bottom pieces be touched and 0 only top pieces, as the touch
	 * handler in createFigure enforces.
	 */
	private int ActivePlayer;

	/**
	 * Every figure's shadow sprite is cut from this one region, which the constructor loads before
	 * any figure is created.
	 */
	private TextureRegion regionShadow;
	private BitmapTextureAtlas textureShadow;
	protected GameCrazyChessActivity mContext;
	protected Scene mScene;
	
	/**
	 * Each side's king, used by the KILL_KING rule, by the damping change in onDieFigure and by
	 * androidKick; it is set to null when that king dies, and null is read as the king being lost.
	 */
	private Figure kingArmyTop;
	private Figure kingArmyBottom;

	/**
	 * Figures still alive on each side. A figure is removed from its list as soon as it touches a
	 * wall, and an empty list ends a KILL_EM_ALL battle.
	 */
	private ArrayList<Figure> mArmyTop = new ArrayList<Figure>();	
	private ArrayList<Figure> mArmyBottom = new ArrayList<Figure>();
	/**
	 * Five hidden firework sprites per side, which only animateSalute shows, and only for the
	 * winner.
	 */
	private ArrayList<AnimatedSprite> mSalutBottom = new ArrayList<AnimatedSprite>();
	private ArrayList<AnimatedSprite> mSalutTop = new ArrayList<AnimatedSprite>();
	//Sprites for the End Game
	private Sprite spriteWin_Bottom;
	private Sprite spriteWin_Top;
	private Sprite spriteShadow;
	
	//HUD
	protected CrazyGameHud hud;

	//Fade
	private TextureRegion regionFade;
	

	/**
	 * Scratch slot read only by the callbacks that animateArmy builds.
	 */
	private Figure currentFigure;
	private int saluteIndex;
	private TMXTiledMap mTMXTiledMap;
	private BattleTypes mBattleType;
	/**
	 * Points earned by the bottom side (Player1Points) and by the top side (Player2Points) from
	 * the opponent's dead figures; they only grow.
	 */
	private int Player1Points;
	private int Player2Points;
	
	protected GameType mGameType;
	
	/**
	 * Order matters here. regionShadow must be loaded before createFigure uses it, and the board
	 * is attached before the pieces. sortChildren then orders the children by z-index: 0 for the
	 * board, 1 for shadows and bones, 2 for pieces, 4 for win sprites and fireworks.
	 */
	public BattleFieldBase(GameCrazyChessActivity pContext, GameType pGameType, BattleTypes pBattleTypes, int pBattleFieldNum,Army pArmyTop, Army pArmyBottom){
		
		this.ActivePlayer=1;
		this.mContext = pContext;
		this.mPhysicsWorld=this.mContext.mPhysicsWorld;
		mBattleType=pBattleTypes;
		mGameType=pGameType;
		
		//Create main Scene
		this.mScene = new Scene();
		
		//Create HUD
		hud = new CrazyGameHud(pContext,mGameType,pArmyBottom,pArmyTop);

		
		textureShadow=new BitmapTextureAtlas(128, 128, TextureOptions.DEFAULT);
		regionShadow=BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureShadow, mContext, "shadow.png",0, 0);
		mContext.getTextureManager().loadTexture(textureShadow);
		
		
		this.loadSceneBackground(pBattleFieldNum);
		this.createArmyBottom(pArmyBottom);
		this.createArmyTop(pArmyTop);	
		// An orange top army makes ActivePlayer 1, so the bottom side moves first; any other top
		// army gives the first move to the top side.
		if (pArmyTop == Army.ARMY_ORANGE)
			this.setActivePlayer(1);
		else
			this.setActivePlayer(0);
		
		// The HUD flag is shown only after the starting side has been decided.
		hud.showFlag(this.getActivePlayer());

		this.createBounds();
		this.mScene.sortChildren();
		
		try {
			// Loads this level's map with nearest filtering; a failed load is only logged.
			final TMXLoader tmxLoader = new TMXLoader(this.mContext, this.mContext.getEngine().getTextureManager(), TextureOptions.NEAREST, null);
			this.mTMXTiledMap = tmxLoader.loadFromAsset(this.mContext,"gfx/levels/level"+pBattleFieldNum+"/level"+pBattleFieldNum+".tmx");
		} catch (final TMXLoadException tmxle) {
			Debug.e(tmxle);
		}

		// Map layers are attached in map order. Layers without a wall=true property are shifted by
		// 160 on both axes, the board's top-left corner, while wall layers keep their map
		// coordinates.
		for(int i = 0; i < this.mTMXTiledMap.getTMXLayers().size(); i++) {
			final TMXLayer tmxLayer = this.mTMXTiledMap.getTMXLayers().get(i);
			if (tmxLayer.getTMXLayerProperties().containsTMXProperty("wall", "true")==false)
			tmxLayer.setPosition(tmxLayer.getX()+160.0f, tmxLayer.getY()+160.0f);
			this.mScene.attachChild(tmxLayer);
		}
		
		// Only object groups marked wall=true become physics: each of their objects turns into an
		// invisible static box at its map position plus 160.
		for (final TMXObjectGroup group: this.mTMXTiledMap.getTMXObjectGroups()) {
			
			if(group.getTMXObjectGroupProperties().containsTMXProperty("wall", "true")){
				for(final TMXObject object : group.getTMXObjects()) {
					Rectangle mWall=new Rectangle(object.getX()+160,object.getY()+160,object.getWidth(),object.getHeight());
					// Density is 0. The object's first property gives the elasticity and its
					// second the friction, so each wall object needs at least two numeric
					// properties in that order.
					final FixtureDef boxFixtureDef = PhysicsFactory.createFixtureDef(0, Float.valueOf(object.getTMXObjectProperties().get(0).getValue()), Float.valueOf(object.getTMXObjectProperties().get(1).getValue()));
					PhysicsFactory.createBoxBody(mPhysicsWorld, mWall, BodyDef.BodyType.StaticBody, boxFixtureDef);
					mWall.setVisible(false);
					this.mScene.attachChild(mWall);
				}
			}
		}
		
		// The HUD is set both on the chase camera and as the scene's child scene.
		pContext.mBoundChaseCamera.setHUD(hud);
		this.mScene.setChildScene(hud);
		// Only beginContact has behaviour. Every contact, piece against piece included, first
		// plays a random hit sound.
		this.mPhysicsWorld.setContactListener(new ContactListener() {
	        public void beginContact(Contact contact) {
	        	GameCrazyChessActivity.Instance.playRandomSound();
	            
	            final Body bodyA = contact.getFixtureA().getBody(); 
	            final Body bodyB = contact.getFixtureB().getBody();

				// Past the sound, only pairs where both bodies carry a Figure are handled. The
				// boundary walls and all pieces carry one; the boxes built from map objects are
				// given none here.
				if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
				
				final Figure fA = (Figure) bodyA.getUserData();
				final Figure fB = (Figure) bodyB.getUserData();
				
				// Plays hit frames 10 to 14 once, 40 ms each. isContactAnimated stops a second
				// contact from restarting the animation midway; the end listener clears the flag
				// and restores the idle loop.
				if (fA.getFigureType()!=FigureType.WALL && fA.isContactAnimated==false){
					fA.isContactAnimated=true;
					((AnimatedSprite) fA.getFigure()).animate(new long[] { 40, 40, 40, 40, 40 }, new int[] { 10, 11, 12, 13, 14 }, 0,new AnimatedSprite.IAnimationListener() {
				        @Override
				        public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				        	fA.isContactAnimated=false;
				        	// Idle loop: frames 0 to 4 are each held a random 2 to 6 seconds, then
				        	// frames 5 to 9 and 5 again play at 80 ms each, repeating forever
				        	// (-1). createFigure starts the same pattern.
				        	long[] durations = new long[] { MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), 80, 80, 80, 80, 80, 80 };
							int[] frameIndices = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 5 };
							pAnimatedSprite.animate(durations, frameIndices, -1);
				         }
				     });
					
					
				}
				// Same hit reaction for the second body of the pair.
				if (fB.getFigureType()!=FigureType.WALL && fB.isContactAnimated==false){
					fB.isContactAnimated=true;
					((AnimatedSprite) fB.getFigure()).animate(new long[] { 40, 40, 40, 40, 40 }, new int[] { 10, 11, 12, 13, 14 }, 0,new AnimatedSprite.IAnimationListener() {
				        @Override
				        public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				        	fB.isContactAnimated=false;
				        	long[] durations = new long[] { MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), 80, 80, 80, 80, 80, 80 };
							int[] frameIndices = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 5 };
							pAnimatedSprite.animate(durations, frameIndices, -1);
				         }
				     });
					
					
				}	
				
				
				

				// Two figures or two walls hitting each other score nothing. Only a mixed pair
				// does, and the side that is the WALL decides which figure dies. A figure dies
				// once: one that falls into a corner touches a second line before its removal.
				if (fA.getProperty()!=fB.getProperty()){
						if (fA.getFigureType()==FigureType.WALL && (mArmyBottom.contains(fB) || mArmyTop.contains(fB))){
							// A dead bottom figure scores for Player2 and a dead top one for
							// Player1. Its king reference is cleared first, so battleOver and
							// onDieFigure already see the loss.
							if (fB.getArmyPlace()==ArmyPlace.BOTTOM)			
							{
								
								if (fB.getFigureType()==FigureType.KING)
									kingArmyBottom=null;
								Player2Points+=fB.getPoints();
								hud.setPlayer2Points(Player2Points);
								fB.shadow.setVisible(false);
								// onDieFigure runs before the list removal because it reads the
								// figure's type, side and position; the shadow is only hidden
								// here.
								onDieFigure(fB);
								mArmyBottom.remove(fB);
								
							}
							else
							{
								if (fB.getFigureType()==FigureType.KING)
									kingArmyTop=null;
								Player1Points+=fB.getPoints();
								hud.setPlayer1Points(Player1Points);
								fB.shadow.setVisible(false);
								onDieFigure(fB);
								mArmyTop.remove(fB);
								
							}
							// Box2D forbids destroying bodies while the world is stepping, and
							// contact callbacks run during the step, so here the figure is only
							// queued on the activity's deletion list.
							mContext.mDeletableFigures.add(fB);
						} 
						if (fB.getFigureType()==FigureType.WALL && (mArmyBottom.contains(fA) || mArmyTop.contains(fA))){
							if (fA.getArmyPlace()==ArmyPlace.BOTTOM)
							{
								if (fA.getFigureType()==FigureType.KING)
									kingArmyBottom=null;
								Player2Points+=fA.getPoints();
								hud.setPlayer2Points(Player2Points);
								fA.shadow.setVisible(false);
								onDieFigure(fA);
								mArmyBottom.remove(fA);
								
							}
							else
							{
								
								if (fA.getFigureType()==FigureType.KING)
									kingArmyTop=null;
								Player1Points+=fA.getPoints();
								hud.setPlayer1Points(Player1Points);
								fA.shadow.setVisible(false);
								onDieFigure(fA);
								mArmyTop.remove(fA);
								
							}
							mContext.mDeletableFigures.add(fA);
						}
					}
				// isGameOver keeps onGameOver to a single run when more contacts arrive after the
				// battle is decided. battleOver is evaluated twice: once to test, once to pass on
				// the result.
				if (!GameCrazyChessActivity.Instance.isGameOver)
				if (battleOver(mBattleType)!=BattleOverTypes.NOTHING)
								onGameOver(battleOver(mBattleType));
				}
				
			}

	        public void endContact(Contact contact) {
	        }

	        public void preSolve(Contact contact, Manifold oldManifold) {
	        }

	        public void postSolve(Contact contact, ContactImpulse impulse) {
	        }
	    });


	}
	

	/**
	 * Создание стен 
	 */
	private void createBounds() {
		// Boundary walls have density 1, elasticity 0.5 and friction 0.5, are not sensors, and use
		// category bit 0x0001 with mask 0x0007 and group 0.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(1, 0.5f, 0.5f,false,(short)0x0001,(short)0x0007,(short)0);
		
		// The four lines frame the square from 130 to 670, 30 units outside the 160 to 640 board.
		// A piece therefore dies only after it has left the board by that margin.
		final Line mTop = new Line(130, 130, 670, 130,2f);
		final Line mBottom	= new Line(130, 670, 670, 670,2f);
		final Line mLeft	= new Line(130, 130, 130, 670,2f);
		final Line mRight= new Line(670, 130, 670, 670,2f);
		mTop.setColor(1, 1, 1);
		mBottom.setColor(1, 1, 1);
		mLeft.setColor(1, 1, 1);
		mRight.setColor(1, 1, 1);
		
		final Body bodyTop = PhysicsFactory.createLineBody(mPhysicsWorld, mTop, wallFixtureDef);
		final Body bodyBottom = PhysicsFactory.createLineBody(mPhysicsWorld, mBottom, wallFixtureDef);
		final Body bodyLeft = PhysicsFactory.createLineBody(mPhysicsWorld, mLeft, wallFixtureDef);
		final Body bodyRight = PhysicsFactory.createLineBody(mPhysicsWorld, mRight, wallFixtureDef);
		// Each wall is a Figure of type WALL with no side and 0 points, created with the property
		// "wall" where pieces pass "figure".
		final Figure topWall= new Figure(mTop, bodyTop, "wall", FigureType.WALL, ArmyPlace.NOTHING, 0);
		final Figure bottomWall= new Figure(mBottom, bodyBottom, "wall", FigureType.WALL, ArmyPlace.NOTHING, 0);
		final Figure leftWall= new Figure(mLeft, bodyLeft, "wall", FigureType.WALL, ArmyPlace.NOTHING, 0);
		final Figure rightWall= new Figure(mRight, bodyRight, "wall", FigureType.WALL, ArmyPlace.NOTHING, 0);
		// The Figure is set on both the line and the body; the contact listener reads the copy on
		// the body.
		mTop.setUserData(topWall);
		mBottom.setUserData(bottomWall);
		mLeft.setUserData(leftWall);
		mRight.setUserData(rightWall);
		bodyTop.setUserData(topWall);
		bodyBottom.setUserData(bottomWall);
		bodyLeft.setUserData(leftWall);
		bodyRight.setUserData(rightWall);
	}
	
	/**
	 * Загрузка текстур игрового поля
	 * @param pBattleFieldNum - номер уровня
	 */
	private void loadSceneBackground(int pBattleFieldNum) {
		
		/**Background**/
		final BitmapTextureAtlas bgr = new BitmapTextureAtlas(2048, 2048, TextureOptions.DEFAULT);
		// One 2048 atlas holds three images: the background at (0,0), the board shadow at
		// (1024,0), and this level's chessboard at (1024,542), directly below the 542-tall shadow.
		final TextureRegion bgrRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgr, mContext, "background.jpg",0, 0);
		final TextureRegion brdshadowRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgr, this.mContext, "boardshadow.png",1024, 0);
		final TextureRegion chessboardRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bgr, this.mContext, "levels/level"+pBattleFieldNum+"/chessboard.jpg",1024, 542);
		this.mContext.getTextureManager().loadTexture(bgr);				
		final Sprite bgrSprite = new Sprite(0f, 0f, 800, 800, bgrRegion) ;
		// Centring uses a 480-wide area shifted by 160 on x and an 800-tall area on y. The 800
		// background lands at (0,0), the 542 shadow at (129,129) and the 480 board at (160,160),
		// so the board spans 160 to 640 on both axes.
		bgrSprite.setPosition((480-bgrSprite.getWidth())*0.5f+160f, (800-bgrSprite.getHeight())*0.5f);
		bgrSprite.setZIndex(0);
		
		final Sprite shadowBrdSprite = new Sprite(0f, 0f, 542, 542, brdshadowRegion) ;
		shadowBrdSprite.setPosition((480-shadowBrdSprite.getWidth())*0.5f+160f, (800-shadowBrdSprite.getHeight())*0.5f);
		shadowBrdSprite.setZIndex(0);
		
		final Sprite chessBrdSprite = new Sprite(0f, 0f, 480, 480, chessboardRegion) ;
		chessBrdSprite.setPosition((480-chessBrdSprite.getWidth())*0.5f+160f, (800-chessBrdSprite.getHeight())*0.5f);
		chessBrdSprite.setZIndex(0);
		
		this.mScene.attachChild(bgrSprite);
		this.mScene.attachChild(shadowBrdSprite);
		this.mScene.attachChild(chessBrdSprite);
		// With binding on, a touch area that got ACTION_DOWN keeps receiving the moves and the
		// release after the finger leaves it. That lets the ACTION_UP branch in createFigure run
		// for the piece that was pressed.
		this.mScene.setTouchAreaBindingEnabled(true);
		
	}
	/**
	 * Создаем нижнюю армию (Стандартная)
	 */
	private void createArmyBottom(Army pArmy) {
		final TiledTextureRegion kingRegion;
		final TiledTextureRegion queenRegion;
		final TiledTextureRegion bishopRegion;
		final TiledTextureRegion knightRegion;
		final TiledTextureRegion rookRegion;
		final TiledTextureRegion pawnRegion;

		String asset="";
		// Each army has its own asset folder holding the same file names.
		switch(pArmy){
		case ARMY_ORANGE:
			asset="army2";
			break;
		case ARMY_BLUE:
			asset="army1";
			break;
		case ARMY_ZOMBIES:
			asset="army3";
			break;
		}
		final BitmapTextureAtlas kingTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each piece sheet is cut into 5 columns by 3 rows, 15 frames: frames 0 to 9 drive the
		// idle loop and 10 to 14 the hit animation.
		kingRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(kingTexture, this.mContext, asset+"/king.png",0, 0, 5, 3);

		final BitmapTextureAtlas queenTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		queenRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(queenTexture, this.mContext, asset+"/queen.png", 0, 0,5, 3);
		final BitmapTextureAtlas bishopTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bishopRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bishopTexture, this.mContext, asset+"/bishop.png", 0, 0,5, 3);
		final BitmapTextureAtlas knightTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		knightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(knightTexture, this.mContext, asset+"/knight.png", 0, 0,5, 3);
		final BitmapTextureAtlas rookTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rookRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rookTexture, this.mContext, asset+"/rook.png", 0, 0,5, 3);
		final BitmapTextureAtlas pawnTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pawnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pawnTexture, this.mContext, asset+"/pawn.png", 0, 0,5, 3);
		
		final BitmapTextureAtlas winTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion winRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(winTexture, this.mContext, asset+"/win.png",0, 0);
		spriteWin_Bottom = new Sprite(0f, 0f, winRegion);
		spriteWin_Bottom.setVisible(false);
		spriteWin_Bottom.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		final BitmapTextureAtlas salutTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion salutRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(salutTexture, this.mContext, asset+"/salut.png",0, 0, 3,2);
		// The five fireworks start hidden at random points between 160 and 640. Each gets its own
		// copy of the region, so their frames advance independently.
		AnimatedSprite s1=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s2=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s3=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s4=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s5=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		s1.setZIndex(4);
		s1.setVisible(false);
		s2.setZIndex(4);
		s2.setVisible(false);
		s3.setZIndex(4);
		s3.setVisible(false);
		s4.setZIndex(4);
		s4.setVisible(false);
		s5.setZIndex(4);
		s5.setVisible(false);
		
		mSalutBottom.add(s1);
		mSalutBottom.add(s2);
		mSalutBottom.add(s3);
		mSalutBottom.add(s4);
		mSalutBottom.add(s5);
		
		// All eight atlases are loaded in one call before the sprites built on them are attached.
		this.mContext.getTextureManager().loadTextures(kingTexture, queenTexture,bishopTexture, knightTexture,rookTexture, pawnTexture, winTexture,salutTexture);
		spriteWin_Bottom.setZIndex(4);
		this.mScene.attachChild(spriteWin_Bottom);
		this.mScene.attachChild(s1);
		this.mScene.attachChild(s2);
		this.mScene.attachChild(s3);
		this.mScene.attachChild(s4);
		this.mScene.attachChild(s5);
		
		
		// Numbers 0 to 7 are the pawns' columns; 8 to 15 are the back row, which createFigure maps
		// to columns 0 to 7. Only the first piece of each kind uses the original region; the rest
		// get copies, since animating and flipping change the region.
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,0,pawnRegion);
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,1,pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,2, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,3, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,4, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,5, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,6, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.BOTTOM,7, pawnRegion.deepCopy());
		
		this.createFigure(FigureType.ROOK, ArmyPlace.BOTTOM,8, rookRegion);
		this.createFigure(FigureType.ROOK, ArmyPlace.BOTTOM,15, rookRegion.deepCopy());
		
		this.createFigure(FigureType.KNIGHT, ArmyPlace.BOTTOM,9, knightRegion);
		this.createFigure(FigureType.KNIGHT, ArmyPlace.BOTTOM,14, knightRegion.deepCopy());
	
		this.createFigure(FigureType.BISHOP, ArmyPlace.BOTTOM,10, bishopRegion);
		this.createFigure(FigureType.BISHOP, ArmyPlace.BOTTOM,13, bishopRegion.deepCopy());
		
		this.createFigure(FigureType.QUIN, ArmyPlace.BOTTOM,11, queenRegion);
		this.createFigure(FigureType.KING, ArmyPlace.BOTTOM,12, kingRegion);
		

	}
	/**
	 * Builds one piece: an animated sprite sized from its tile width, a shadow that follows it,
	 * and a dynamic circle body with density and damping by type. A Figure links them, and the
	 * piece is added to its army list, to the scene and to the scene's touch areas.
	 */
	private void createFigure(final FigureType pFigureType, ArmyPlace pArmyPlace, int pFigureNumber, TiledTextureRegion pTextureRegion) {
		int points=0;
		// size is the tile width divided by about 2.59 for every type, and d is the board row, 7
		// being the bottom back row.
		float size=pTextureRegion.getTileWidth()/2.586206896551724f;
		int d=7;
		final float linearDamping;
		final MassData massData = new MassData();
		switch(pFigureType)
		{
		case PAWN:	
			// massData.mass is used only as the fixture's density below, so heavier types get
			// denser circles of the same size. Kings also get linear damping 6 against 1.2 for the
			// rest, and points is what the opponent earns for the kill.
			massData.mass = 800f;
			linearDamping=1.2f;
			size=pTextureRegion.getTileWidth()/2.586206896551724f;
			points=5;
			d=6;
			break;
		case ROOK:
			massData.mass = 2000f;
			linearDamping=1.2f;
			size=pTextureRegion.getTileWidth()/2.586206896551724f;
			points=30;
			break;
		case KNIGHT:
			massData.mass = 1800f;
			linearDamping=1.2f;
			size=pTextureRegion.getTileWidth()/2.586206896551724f;
			points=25;
			break;
		case BISHOP:
			massData.mass = 1500f;
			linearDamping=1.2f;
			size=pTextureRegion.getTileWidth()/2.586206896551724f;
			points=20;
			break;
		case QUIN:
			massData.mass = 2200f;
			linearDamping=1.2f;
			size=pTextureRegion.getTileWidth()/2.586206896551724f;
			points=50;
			break;
		case KING:
			massData.mass=3000f;
			linearDamping=6f;
			size=pTextureRegion.getTileWidth()/2.586206896551724f;
			points=100;
			break;
			// Any other type gets no damping, density 0 and 0 points.
			default:
				linearDamping=0f;
				
		}				
		final AnimatedSprite figureSprite = new AnimatedSprite(0f, 0f , size, size , pTextureRegion)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				
				
				// A press stores the figure in the activity's tmpFigure, then rejects it while
				// pieces are still moving, when the game is against the device and the piece is a
				// top one, or when the piece belongs to the side not on turn. A rejection plays a
				// wait sound, marks the figure unavailable and clears isCanMove.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
				{	
					GameCrazyChessActivity.Instance.tmpFigure = (Figure) this.getUserData();
					if (GameCrazyChessActivity.Instance.hasMovementStopped()==false)
					{
						GameCrazyChessActivity.Instance.playRandomWaitSound();
						GameCrazyChessActivity.Instance.tmpFigure.setAvailable(false);
						GameCrazyChessActivity.Instance.isCanMove=false;
						return false;
					}
					//Если режим игры против андроид
					//попытка сыграть белыми как андроид
					if (mGameType==GameType.VS_ANDROID && GameCrazyChessActivity.Instance.tmpFigure.getArmyPlace()==ArmyPlace.TOP){
						GameCrazyChessActivity.Instance.playRandomWaitSound();
						GameCrazyChessActivity.Instance.tmpFigure.setAvailable(false);
						GameCrazyChessActivity.Instance.isCanMove=false;
						return false;
					}
					
					//Сейчас ход верхней армии - нижние фигуры трогать нельзя
					if (ActivePlayer==0 && ((Figure)this.getUserData()).getArmyPlace()==ArmyPlace.BOTTOM){
						GameCrazyChessActivity.Instance.playRandomWaitSound();
						mContext.getEngine().vibrate(new long[]{100,30,100,30}, -1);
						GameCrazyChessActivity.Instance.tmpFigure.setAvailable(false);
						GameCrazyChessActivity.Instance.isCanMove=false;
						return false;
					}
					
					//Сейчас ход нижней армии - верхние фигуры трогать нельзя
					if (ActivePlayer==1 && ((Figure)this.getUserData()).getArmyPlace()==ArmyPlace.TOP){
						GameCrazyChessActivity.Instance.playRandomWaitSound();
						mContext.getEngine().vibrate(new long[]{100,30,100,30}, -1);
						GameCrazyChessActivity.Instance.tmpFigure.setAvailable(false);
						GameCrazyChessActivity.Instance.isCanMove=false;
						return false;
					}
					
						
					// Accepted: hit sound, a 50 ms vibration, the figure marked available and
					// isCanMove set.
					GameCrazyChessActivity.Instance.playRandomSound();
					mContext.getEngine().vibrate(50);
					GameCrazyChessActivity.Instance.tmpFigure.setAvailable(true);
					GameCrazyChessActivity.Instance.isCanMove=true;
					
				}
				// On release the aim marker is hidden. tmpFigure is cleared only if it still
				// points at this figure, so a release cannot drop another piece's selection.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
				{
					GameCrazyChessActivity.Instance.AIM.setVisible(false);
					if (GameCrazyChessActivity.Instance.tmpFigure!=null && GameCrazyChessActivity.Instance.tmpFigure.getFigure()==this )
						GameCrazyChessActivity.Instance.tmpFigure = null;
				}
				// Returns false in every case, so this area never reports the touch as handled.
				return false;
	
			}
			
			
		};
		// The shadow is 18 larger than the piece and follows it on each update, placed at the
		// piece's position minus 15 before its own update runs. z-index 1 keeps it under the piece
		// at 2.
		final Sprite shadow=new Sprite(0f, 0f , figureSprite.getWidthScaled()+18 , figureSprite.getHeightScaled()+18 , regionShadow)
		{
			@Override
			public void onManagedUpdate(float pSecondsElapsed) {
				
				if (this.getUserData()!=null)
				{
					AnimatedSprite link=(AnimatedSprite) this.getUserData(); 
					this.setPosition(link.getX()-15, link.getY()-15);
				}
				super.onManagedUpdate(pSecondsElapsed);
			}
		};
		shadow.setZIndex(1);
		shadow.setUserData(figureSprite);
		// Back-row numbers 8 to 15 become columns 0 to 7.
		if (pFigureNumber>7)
			pFigureNumber-=8;
		
		switch (pArmyPlace)
		{
			case TOP:
				// Top pieces draw flipped vertically and sit in row 0 (back row) or row 1 (pawns).
				figureSprite.getTextureRegion().setFlippedVertical(true);
				d=0;
				if (pFigureType==FigureType.PAWN)
					d=1;
				// Squares are 60 wide (480 / 8) and the sprite is centred in its square. For
				// example, the top king in column 4, row 0 gets x = 160 + 240 + (60 - width) / 2
				// and y = 160 + (60 - height) / 2.
				figureSprite.setPosition(160.0f+pFigureNumber*60+(60-figureSprite.getWidth())*0.5f, 160.0f+d*60+(60-figureSprite.getHeight())*0.5f);
				
				break;
			case BOTTOM:
				// Bottom rows come from d as set before this switch: 7 for the back row, 6 for
				// pawns.
				figureSprite.setPosition(160.0f+pFigureNumber*60+(60-figureSprite.getWidth())*0.5f, 160.0f+d*60+(60-figureSprite.getHeight())*0.5f);
				break;
		}
		
		        
		figureSprite.setZIndex(2);
		long[] durations = new long[] { MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), MathUtils.random(2000, 6000), 80, 80, 80, 80, 80, 80 };
		int[] frameIndices = new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 5 };
		figureSprite.animate(durations, frameIndices, -1);
		final FixtureDef playerFixtureDef = PhysicsFactory.createFixtureDef(massData.mass, 0.5f, 0.5f);
		
		
		// The circle body is built from the sprite's bounds. The connector registered below copies
		// the body's position and rotation back to the sprite on each physics update.
		final Body figureBody = PhysicsFactory.createCircleBody(mPhysicsWorld, figureSprite,BodyDef.BodyType.DynamicBody,playerFixtureDef);
		figureBody.setLinearDamping(linearDamping);
		figureBody.setAngularDamping(0.5f);
		// The same Figure goes on the sprite and on the body, so both the touch code and the
		// contact code reach it.
		final Figure f = new Figure(figureSprite,figureBody,"figure",pFigureType,pArmyPlace,points);
		f.shadow=shadow;
				switch (pArmyPlace)
				{
					case TOP:
						mArmyTop.add(f);
						if (pFigureType==FigureType.KING)
							kingArmyTop=f;
						break;
					case BOTTOM:
						mArmyBottom.add(f);
						if (pFigureType==FigureType.KING)
							kingArmyBottom=f;
						break;
				}
				
		figureSprite.setUserData(f);
		figureBody.setUserData(f);
		
		
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(figureSprite, figureBody, true, true));
		
		this.mScene.registerTouchArea(figureSprite);
		this.mScene.attachChild(shadow);
		this.mScene.attachChild(figureSprite);
	}

	
	/**
	 * Создаем верхнюю армию (Стандартная)
	 */
	private void createArmyTop(Army pArmy) {
		
		final TiledTextureRegion kingRegion;
		final TiledTextureRegion queenRegion;
		final TiledTextureRegion bishopRegion;
		final TiledTextureRegion knightRegion;
		final TiledTextureRegion rookRegion;
		final TiledTextureRegion pawnRegion;

		String asset="";
		switch(pArmy){
		case ARMY_ORANGE:
			asset="army2";
			break;
		case ARMY_BLUE:
			asset="army1";
			break;
		case ARMY_ZOMBIES:
			asset="army3";
			break;
		}
		
		final BitmapTextureAtlas kingTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		kingRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(kingTexture, this.mContext, asset+"/king.png",0, 0, 5, 3);

		final BitmapTextureAtlas queenTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		queenRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(queenTexture, this.mContext, asset+"/queen.png", 0, 0,5, 3);
		final BitmapTextureAtlas bishopTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		bishopRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(bishopTexture, this.mContext, asset+"/bishop.png", 0, 0,5, 3);
		final BitmapTextureAtlas knightTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		knightRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(knightTexture, this.mContext, asset+"/knight.png", 0, 0,5, 3);
		final BitmapTextureAtlas rookTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		rookRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(rookTexture, this.mContext, asset+"/rook.png", 0, 0,5, 3);
		final BitmapTextureAtlas pawnTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		pawnRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(pawnTexture, this.mContext, asset+"/pawn.png", 0, 0,5, 3);
		
		final BitmapTextureAtlas winTexture = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion winRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(winTexture, this.mContext, asset+"/win.png",0, 0);
		spriteWin_Top = new Sprite(0f, 0f, winRegion);
		spriteWin_Top.getTextureRegion().setFlippedHorizontal(true);
		spriteWin_Top.getTextureRegion().setFlippedVertical(true);
		spriteWin_Top.setVisible(false);
		spriteWin_Top.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	
		final BitmapTextureAtlas salutTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion salutRegion = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(salutTexture, this.mContext, asset+"/salut.png",0, 0, 3,2);
		AnimatedSprite s1=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s2=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s3=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s4=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		AnimatedSprite s5=new AnimatedSprite(MathUtils.random(160, 640), MathUtils.random(160, 640), salutRegion.deepCopy());
		s1.setZIndex(4);
		s1.setVisible(false);
		s2.setZIndex(4);
		s2.setVisible(false);
		s3.setZIndex(4);
		s3.setVisible(false);
		s4.setZIndex(4);
		s4.setVisible(false);
		s5.setZIndex(4);
		s5.setVisible(false);
		
		mSalutTop.add(s1);
		mSalutTop.add(s2);
		mSalutTop.add(s3);
		mSalutTop.add(s4);
		mSalutTop.add(s5);
		
		this.mContext.getTextureManager().loadTextures(kingTexture, queenTexture,bishopTexture, knightTexture,rookTexture, pawnTexture, winTexture,salutTexture);
		spriteWin_Top.setZIndex(4);
		this.mScene.attachChild(spriteWin_Top);
		this.mScene.attachChild(s1);
		this.mScene.attachChild(s2);
		this.mScene.attachChild(s3);
		this.mScene.attachChild(s4);
		this.mScene.attachChild(s5);
		
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,0,pawnRegion);
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,1,pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,2, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,3, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,4, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,5, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,6, pawnRegion.deepCopy());
		this.createFigure(FigureType.PAWN, ArmyPlace.TOP,7, pawnRegion.deepCopy());
		
		this.createFigure(FigureType.ROOK, ArmyPlace.TOP,8, rookRegion);
		this.createFigure(FigureType.ROOK, ArmyPlace.TOP,15, rookRegion.deepCopy());
		
		this.createFigure(FigureType.KNIGHT, ArmyPlace.TOP,9, knightRegion);
		this.createFigure(FigureType.KNIGHT, ArmyPlace.TOP,14, knightRegion.deepCopy());
	
		this.createFigure(FigureType.BISHOP, ArmyPlace.TOP,10, bishopRegion);
		this.createFigure(FigureType.BISHOP, ArmyPlace.TOP,13, bishopRegion.deepCopy());
		
		this.createFigure(FigureType.QUIN, ArmyPlace.TOP,11, queenRegion);
		
		
		
		this.createFigure(FigureType.KING, ArmyPlace.TOP,12, kingRegion);
	}

	public Sprite createShadow(Figure pFigure)
	{
		
		return null;
		
	}

	public void setActivePlayer(int activePlayer) {
		ActivePlayer = activePlayer;
		
	}

	public int getActivePlayer() {
		return ActivePlayer;
	}
	/**
	 * Switches between 0 and 1; any other stored value becomes 1.
	 */
	public void changeActivePlayer() {
		if (this.getActivePlayer()==0)
			this.setActivePlayer(1);
		else
			this.setActivePlayer(0);
	}


	/**
	 * Checks the win rule for the battle type: KILL_EM_ALL looks at the army lists, KILL_KING at
	 * the king references. PLAYER_1 means the bottom side won, PLAYER_2 the top side, DRAW that
	 * both lost at once, and NOTHING that play goes on.
	 */
	public BattleOverTypes battleOver(BattleTypes pBattleType) {
		switch(pBattleType)
		{
		case KILL_EM_ALL:
			if (mArmyBottom.size()==0 && mArmyTop.size()!=0)
				return BattleOverTypes.PLAYER_2;
			if (mArmyBottom.size()!=0 && mArmyTop.size()==0)
				return BattleOverTypes.PLAYER_1;
			if (mArmyTop.size()==0 && mArmyBottom.size()==0)
				return BattleOverTypes.DRAW;
			break;
		case KILL_KING:
			if (kingArmyBottom==null && kingArmyTop!=null)
				return BattleOverTypes.PLAYER_2;
			if (kingArmyBottom!=null && kingArmyTop==null)
				return BattleOverTypes.PLAYER_1;
			if (kingArmyBottom==null && kingArmyTop==null)
				return BattleOverTypes.DRAW;
			
		}
		return BattleOverTypes.NOTHING;
	}

	/**
	 * Marks the game over, hides the turn flags, vibrates and sets the crowd sound's loop count. A
	 * DRAW shows no win sprite, but every result gets the 5-second timer that opens the end menu.
	 */
	private void onGameOver(BattleOverTypes battleOverTypes) {
		GameCrazyChessActivity.Instance.isGameOver=true;
		hud.hideFlags();
		mContext.getEngine().vibrate(new long[]{100,30,100,30,100,150,100,100,100,200}, -1);
		GameCrazyChessActivity.Instance.soundCrowd.setLoopCount(1);
		switch (battleOverTypes)
		{
		case PLAYER_1:

			// create the entity-modifier

			spriteWin_Bottom.setPosition((800-spriteWin_Bottom.getWidth())*0.5f, (800-spriteWin_Bottom.getHeight())*0.5f);
			
			// The bottom winner's sprite, centred on the 800 square, swings from -90 to 0 degrees
			// about its left-middle point with an elastic ease, while fading in over 0.5 seconds.
			spriteWin_Bottom.setRotationCenter(0, spriteWin_Bottom.getHeight()*0.5f);
			spriteWin_Bottom.registerEntityModifier(new AlphaModifier(0.5f, 0f, 1f));
			spriteWin_Bottom.registerEntityModifier(new RotationModifier(1.5f, -90f,0.0f,new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					// The sprite has been hidden since creation and becomes visible only when the
					// swing starts.
					spriteWin_Bottom.setVisible(true);
					GameCrazyChessActivity.Instance.soundPlum.play();
					
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					// Once the swing ends: crowd sound, bouncing survivors and fireworks for the
					// winning side.
					GameCrazyChessActivity.Instance.soundCrowd.play();
					animateArmy(ArmyPlace.BOTTOM);
					animateSalute(mSalutBottom);
				}
				
			},EaseElasticOut.getInstance()));
			break;
		case PLAYER_2:
			spriteWin_Top.setPosition((800-spriteWin_Top.getWidth())*0.5f, (800-spriteWin_Top.getHeight())*0.5f);
			
			// The top winner's sprite pivots on its right-middle point from -270 to -360 degrees,
			// the same quarter turn as the bottom one, and fades in faster, over 0.2 seconds.
			spriteWin_Top.setRotationCenter(spriteWin_Top.getWidth(), spriteWin_Top.getHeight()*0.5f);
			spriteWin_Top.registerEntityModifier(new AlphaModifier(0.2f, 0f, 1f));
			spriteWin_Top.registerEntityModifier(new RotationModifier(1.5f, -270,-360.0f,new IEntityModifier.IEntityModifierListener(){

				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					spriteWin_Top.setVisible(true);
					GameCrazyChessActivity.Instance.soundPlum.play();
				}

				@Override
				public void onModifierFinished(
						IModifier<IEntity> pModifier, IEntity pItem) {
					GameCrazyChessActivity.Instance.soundCrowd.play();
					animateSalute(mSalutTop);
					animateArmy(ArmyPlace.TOP);
				}
				
			},EaseElasticOut.getInstance()));
			break;
		}
		
		// A one-shot 5-second timer, counted from the result rather than from the end of the
		// swing.
		this.mScene.registerUpdateHandler(new TimerHandler(5f, new ITimerCallback() 
        {
                public void onTimePassed(final TimerHandler pTimerHandler) 
                {
                	GameCrazyChessActivity.Instance.menuEndGame.showChooseScene(true);
                }
        }));

		
	}

	/**
	 * After a random 0.5 to 1.2 second delay, each survivor of the side starts an endless bounce:
	 * scale 1 to 1.2 in 0.3 s with cubic ease-out, then back in 0.15 s with cubic ease-in.
	 */
	public void animateArmy(ArmyPlace pArmyPlace) {
		ArrayList<Figure> figures = null;
		
		
		switch(pArmyPlace)
		{
		case TOP:
			figures=mArmyTop;
			break;
		case BOTTOM:
			figures=mArmyBottom;
			break;
		}
		
		for (int i=0;i<figures.size();i++)
		{
			this.currentFigure=figures.get(i);
			this.mScene.registerUpdateHandler(new TimerHandler(MathUtils.random(0.5f, 1.2f), new ITimerCallback() 
			{
			        // Copies currentFigure when the callback is created, so each callback keeps
			        // its own figure after the loop moves on.
			        private Figure f=currentFigure;
					public void onTimePassed(final TimerHandler pTimerHandler) 
			        {
						LoopEntityModifier lm= new LoopEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.3f,1f,1.2f,EaseCubicOut.getInstance()),new ScaleModifier(0.15f, 1.2f, 1f, EaseCubicIn.getInstance())));
						f.getFigure().registerEntityModifier(lm);
			        }
			}));
		}
	}
	/**
	 * Leaves a skeleton of the dead piece's type on the board and lowers the linear damping of
	 * that side's king, making the king easier to push.
	 */
	public void onDieFigure(final Figure pFigure) {
		String asset="";
		float DampDelta=0;
		// Damping taken from the king per loss. A full army's losses add up to 8 x 0.15 + 2 x 0.5
		// + 2 x 0.5 + 2 x 0.8 + 1.2 = 6.0, the king's starting damping, so a king left alone keeps
		// about none. A dead king takes nothing.
		switch(pFigure.getFigureType())
		{
		case PAWN:
			asset="pawnskeleton.png";
			DampDelta=0.15f;
			break;
		case BISHOP:
			asset="bishopskeleton.png";
			DampDelta=0.5f;
			break;
		case KING:
			asset="kingskeleton.png";
			break;
		case KNIGHT:
			asset="knightskeleton.png";
			DampDelta=0.5f;
			break;
		case ROOK:
			asset="rookskeleton.png";
			DampDelta=0.8f;
			break;
		case QUIN:
			asset="queenskeleton.png";
			DampDelta=1.2f;
			break;
		}
		if (pFigure.getArmyPlace()==ArmyPlace.BOTTOM){
			if (kingArmyBottom!=null)
				kingArmyBottom.getBody().setLinearDamping(kingArmyBottom.getBody().getLinearDamping()-DampDelta);
		}
		else if (kingArmyTop!=null)
			kingArmyTop.getBody().setLinearDamping(kingArmyTop.getBody().getLinearDamping()-DampDelta);

		// Each death loads its own 128 by 128 atlas for the skeleton image.
		final BitmapTextureAtlas boneTexture = new BitmapTextureAtlas(128, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion reg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(boneTexture, this.mContext, "deads/"+asset,0, 0);
		mContext.getEngine().getTextureManager().loadTexture(boneTexture);
		float x=pFigure.getFigure().getX();
		float y=pFigure.getFigure().getY();
		// Each axis is redrawn in order: a value below 160 from 0 to 75, one above 600 from 640 to
		// 700, and then one within 160 to 640 from that range. Because the tests run in sequence,
		// a single value can be redrawn twice.
		if (x<160)
			x=MathUtils.random(0, 75);
		if (x>600)
			x=MathUtils.random(640, 700);
		if (x>=160 && x<=640)
			x=MathUtils.random(160, 640);
		
		
		if (y<160)
			y=MathUtils.random(0, 75);
		if (y>600)
			y=MathUtils.random(640, 700);
		if (y>=160 && y<=640)
			y=MathUtils.random(160, 640);
		
		// The size grows by a random 0 to 5, and the rotation is random. The skeleton fades in
		// over 0.5 s at z-index 1, under the pieces.
		float size=MathUtils.random(0, 5);
		final Sprite bone = new Sprite(x, y, reg.getWidth()+size, reg.getHeight()+size, reg);
		
		bone.setRotation(MathUtils.random(0, 360));
		bone.setZIndex(1);
		bone.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		bone.setVisible(false);
		mScene.attachChild(bone);
		bone.registerEntityModifier(new AlphaModifier(0.5f, 0f, 1f,new IEntityModifier.IEntityModifierListener(){

			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(true);
			}

			@Override
			public void onModifierFinished(
					IModifier<IEntity> pModifier, IEntity pItem) {
			}
			
		}));
	}
	public CrazyGameHud getHud() {
		return hud;
	}
	/**
	 * Shows every firework sprite and gives each a repeating timer with a random 0.1 to 0.5 s
	 * period. On a tick with no burst playing, the sprite moves to a random board point, plays the
	 * firework sound and runs frames 0 to 5 once at 100 ms each.
	 */
	public void animateSalute(final ArrayList<AnimatedSprite> pSalut) {
		// saluteIndex is a field for the same reason as currentFigure: the field initializer of the
		// callback reads it when each callback is created.
		saluteIndex=0;
		for (saluteIndex=0;saluteIndex<pSalut.size();saluteIndex++)
		{
			pSalut.get(saluteIndex).setVisible(true);
			this.mScene.registerUpdateHandler(new TimerHandler(MathUtils.random(0.1f, 0.5f),true, new ITimerCallback() 
			{
					// isAnimate blocks a new burst until the current one ends, so ticks during a
					// burst do nothing.
					private boolean isAnimate;
					private AnimatedSprite s=pSalut.get(saluteIndex);
			        public void onTimePassed(final TimerHandler pTimerHandler) 
			        {
			        	if (isAnimate==false)
			        	{
			        		isAnimate=true;
				        	// Half the sprite's size is subtracted so it is centred on a random
				        	// point between 160 and 640.
				        	s.setPosition(MathUtils.random(160, 640)-s.getWidth()*0.5f, MathUtils.random(160, 640)-s.getHeight()*0.5f);
				        	GameCrazyChessActivity.Instance.soundFirework.play();
				        	s.animate(new long[] { 100, 100, 100, 100, 100, 100 }, new int[] {0, 1, 2, 3, 4, 5 }, 0,new AnimatedSprite.IAnimationListener() {
						        @Override
						        public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						        	isAnimate=false;
								}
						     });
			        	}
			        	
			        }
			}));
		}
	}
	/**
	 * Picks a top attacker and a bottom target, then sets the attacker's velocity straight at the
	 * target point; nothing happens if either army is empty.
	 */
	public void androidKick() {
		if (mArmyTop.size()==0 || mArmyBottom.size()==0) return;
		
		// Default pairing is the strongest figure on each side, by getStrongestFigure's order:
		// queen, rook, knight, bishop, pawn, king.
		Figure f_top=getStrongestFigure(mArmyTop);
		Figure f_bottom=getStrongestFigure(mArmyBottom);
		
		
		
	
				// When the bottom's strongest figure has a danger below 0.1, the attacker becomes
				// the top figure nearest to it, if one is closer than 500.
				if (f_bottom.getDanger()<0.1f && f_bottom.getNearestFigure(mArmyTop)!=null)
				{
					f_top = f_bottom.getNearestFigure(mArmyTop);
				
				
				}
				// MathUtils.random(0, 10) includes both ends, so this branch runs 2 times in 11.
				// In that case it switches attacker and aims at the bottom king, while it lives.
				if (MathUtils.random(0, 10)>=9 && kingArmyBottom!=null)
				{
					f_top=getNextStrongestFigure(f_top,mArmyTop);
					f_bottom=kingArmyBottom;
				}
		
	
		// getLimitIntersection gives the aim point against the target. Both points are divided by
		// 32, AndEngine's default pixel-to-meter ratio, so the velocity is the gap in physics
		// units. For example, an attacker at (320, 200) aiming at (320, 520) gets velocity (0,
		// 10).
		float x1=(f_top.getLimitIntersection(f_bottom)[0])/32;
		float y1=(f_top.getLimitIntersection(f_bottom)[1])/32;
		
		float x2=f_top.getFigureCoordinates()[0]/32;
		float y2=f_top.getFigureCoordinates()[1]/32;
		// While both kings live and the top king's danger is under 0.1, the top king itself
		// becomes the attacker and aims at the bottom king.
		if (kingArmyTop!=null && kingArmyBottom!=null && kingArmyTop.getDanger()<0.1f){
			f_top=kingArmyTop;
			x2=f_top.getFigureCoordinates()[0]/32;
			y2 = f_top.getFigureCoordinates()[1]/32;
			x1=(f_top.getLimitIntersection(kingArmyBottom)[0])/32;
			y1=(f_top.getLimitIntersection(kingArmyBottom)[1])/32;
		}
		
		// Last override, of the aim only: a bottom king with danger under 0.05, or damping below 2
		// (more than 4 taken from its starting 6 by onDieFigure), becomes the target of whichever
		// attacker was chosen.
		if (kingArmyBottom!=null && (kingArmyBottom.getDanger()<0.05f || kingArmyBottom.getFigureLinearDamping()<2f))
		{
			x1=(f_top.getLimitIntersection(kingArmyBottom)[0])/32;
			y1=(f_top.getLimitIntersection(kingArmyBottom)[1])/32;
		}
		
		// The vector is borrowed from Vector2Pool and returned to it right after
		// setLinearVelocity.
		Vector2 velocity = Vector2Pool.obtain(x1-x2, y1-y2);
		
	f_top.getBody().setLinearVelocity(velocity);
		
		Vector2Pool.recycle(velocity);
		
	}
	/**
	 * Returns the first figure of the highest-ranked type present, scanning the list once per
	 * type; an empty list gives null.
	 */
	public Figure getStrongestFigure(ArrayList<Figure> pFigures) {
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i).getFigureType()==FigureType.QUIN)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i).getFigureType()==FigureType.ROOK)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i).getFigureType()==FigureType.KNIGHT)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i).getFigureType()==FigureType.BISHOP)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i).getFigureType()==FigureType.PAWN)
			{
				return pFigures.get(i);
			}	
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i).getFigureType()==FigureType.KING)
			{
				return pFigures.get(i);
			}	
		return null;
	}
	/**
	 * Same ranking, but skipping pCurrentFigure. When no other figure is found it returns
	 * pCurrentFigure, so a non-null argument never yields null.
	 */
	public Figure getNextStrongestFigure(Figure pCurrentFigure,ArrayList<Figure> pFigures) {
		
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i)!=pCurrentFigure && pFigures.get(i).getFigureType()==FigureType.QUIN)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i)!=pCurrentFigure && pFigures.get(i).getFigureType()==FigureType.ROOK)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i)!=pCurrentFigure && pFigures.get(i).getFigureType()==FigureType.KNIGHT)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i)!=pCurrentFigure && pFigures.get(i).getFigureType()==FigureType.BISHOP)
			{
				return pFigures.get(i);
			}
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i)!=pCurrentFigure && pFigures.get(i).getFigureType()==FigureType.PAWN)
			{
				return pFigures.get(i);

			}	
		for (int i=0;i<pFigures.size();i++)
			if (pFigures.get(i)!=pCurrentFigure && pFigures.get(i).getFigureType()==FigureType.KING)
			{
				return pFigures.get(i);
			}	
		return pCurrentFigure;
	}
	
	
}
