/*
 * Builds the in-game heads-up display: a score text, a player image and an animated flag for each
 * side, plus a full-screen cover image over them. The constructor loads two texture atlases, picks
 * images and positions from the game type and the bottom army, attaches everything, and then calls
 * fadeOut. fadeOut fades the cover away over 1.5 seconds and then adds it to the activity's
 * mDetachable collection. Afterwards, setPlayer1Points, setPlayer2Points and showFlag update the
 * display, and each does nothing once GameCrazyChessActivity.Instance.isGameOver is set. The
 * constructor reads mGameFont from that same Instance, so Instance must already be set before a
 * HUD is built.
 */
package com.dorronor.crazychess;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.FadeOutModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class CrazyGameHud extends HUD implements CrazyChessConstants {
	
    /**
     * mPlayer2Points is placed beside the top player image and mPlayer1Points beside the bottom
     * one. Each is created with room for five characters.
     */
    private ChangeableText mPlayer2Points;
    private ChangeableText mPlayer1Points;
    
    private boolean deleteFade = false;

    private ChangeableText tmpText;
    /**
     * A cover sprite that starts visible and is faded away by fadeOut.
     */
    public Sprite fadeSprite;
   
    private Sprite spritePlayer1;
    private Sprite spritePlayer2;
    
    /**
     * showFlag fades one of these flags in while it fades the other out.
     */
    private AnimatedSprite spriteFlagTop;
    private AnimatedSprite spriteFlagBottom;
    
    /**
     * setPlayer2Points reuses the position of the top image to place the rotated top score.
     */
    private Sprite spritePlayerTop;
    private Sprite spritePlayerBottom;
    
    
	
	/**
	 * Precondition: pGameType is VS_HUMAN or VS_ANDROID and pArmyBottom is ARMY_ORANGE or ARMY_BLUE;
	 * otherwise the flag and player sprites stay null and the calls after the switch fail. The
	 * top side always gets the other colour.
	 */
	public CrazyGameHud(GameCrazyChessActivity pContext, GameType pGameType, Army pArmyBottom, Army pArmyTop) {
		
		// A 1024 by 512 atlas holds the cover at x 0 and the four player images at x 800, 850, 900
		// and 950. The images stay apart only if each player image is at most 50 wide and the
		// cover at most 800 wide.
		BitmapTextureAtlas fadeTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The base path is set before the first createFromAsset call, so every asset name below is
		// read under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");			
		TextureRegion fadeTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fadeTexture, pContext, "fadebackground.png", 0, 0);		
		TextureRegion regionHumanYellow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fadeTexture, pContext, "hud/humanyellow.png", 800, 0);
		TextureRegion regionHumanBlue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fadeTexture, pContext, "hud/humanblue.png", 850, 0);
		TextureRegion regionAndroidYellow = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fadeTexture, pContext, "hud/androidyellow.png", 900, 0);
		TextureRegion regionAndroidBlue = BitmapTextureAtlasTextureRegionFactory.createFromAsset(fadeTexture, pContext, "hud/androidblue.png", 950, 0);
		
		// Each flag sheet is cut into 7 columns by 2 rows of tiles. The yellow sheet sits at y 0
		// and the blue one at y 100, so the two sheets stay apart only if the yellow one is at
		// most 100 tall.
		BitmapTextureAtlas textureFlags = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		TiledTextureRegion regionFlagYellow = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureFlags, pContext, "army1/flag.png", 0, 0, 7, 2);
		TiledTextureRegion regionFlagBlue = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(textureFlags, pContext, "army2/flag.png", 0, 100, 7, 2);
		
		pContext.getEngine().getTextureManager().loadTextures(fadeTexture, textureFlags);
		
		// The top score starts one font line above y 150 and the bottom score at y 650, both at x
		// 10 and showing "0". Every matched case of the switch below moves both of them.
		mPlayer2Points  = new ChangeableText(10.0f, 150.0f - GameCrazyChessActivity.Instance.mGameFont.getLineHeight(), pContext.mGameFont, "0", "XXXXX".length());
		mPlayer1Points  = new ChangeableText(10.0f, CAMERA_HEIGHT - 150f, pContext.mGameFont, "0", "XXXXX".length());
		
	
		
		// The switch keys on pGameType and then on pArmyBottom. In every case the two sides get
		// different flag sheets and different player-image colours.
		switch(pGameType) {
			// With two human players, the top flag is flipped, and the top image and top score are
			// turned 180 degrees so they face the opposite edge of the screen.
			case VS_HUMAN:
				switch(pArmyBottom){
					case ARMY_ORANGE:
					
						// The top flag sits 10 in from the right edge and ends 10 above y 160. The
						// bottom flag sits at x 10, y 650.
						spriteFlagTop = new AnimatedSprite(CAMERA_WIDTH - regionFlagYellow.getTileWidth() - 10, CAMERA_HEIGHT / 5 - regionFlagYellow.getTileHeight() - 10, regionFlagYellow);
						spriteFlagTop.animate(50);
						spriteFlagTop.getTextureRegion().setFlippedVertical(true);
						spriteFlagBottom = new AnimatedSprite(10, CAMERA_HEIGHT - 150f, regionFlagBlue);
						spriteFlagBottom.animate(50);
												
						// setPlayer2Points tests for exactly this 180 rotation to decide whether
						// to re-place the score.
						mPlayer2Points.setRotation(180);
						// The top image starts right of centre at x 260 and turns about its own
						// middle. The bottom image ends 20 before the centre line at x 240.
						spritePlayerTop = new Sprite(CAMERA_WIDTH * 0.5f + 20, CAMERA_HEIGHT / 5 - regionHumanYellow.getHeight() - 10, regionHumanYellow);
						spritePlayerTop.setRotationCenter(spritePlayerTop.getWidth() * 0.5f, spritePlayerTop.getHeight() * 0.5f);
						spritePlayerTop.setRotation(180);
						spritePlayerBottom = new Sprite(CAMERA_WIDTH / 2 - regionHumanBlue.getWidth() - 20, CAMERA_HEIGHT - 150f, regionHumanBlue);
						// The top score goes 30 left of the top image, centred on it and raised
						// 10. The bottom score goes 10 right of the bottom image, centred and
						// lowered 10. For example, an image 40 tall with text 20 tall gives an
						// offset of (40 - 20) * 0.5 = 10, and minus 10 the top score lines up with
						// the image's top.
						mPlayer2Points.setPosition(spritePlayerTop.getX() - 30, spritePlayerTop.getY() + (spritePlayerTop.getHeight() - mPlayer2Points.getHeight()) * 0.5f - 10);
						mPlayer1Points.setPosition(spritePlayerBottom.getX() + spritePlayerBottom.getWidth() + 10, spritePlayerBottom.getY() + (spritePlayerBottom.getHeight() - mPlayer1Points.getHeight()) * 0.5f + 10);
						break;
					// This case uses the same layout as the one above, with the blue and yellow
					// images swapped between top and bottom.
					case ARMY_BLUE:
						spriteFlagTop = new AnimatedSprite(CAMERA_WIDTH - regionFlagBlue.getTileWidth() - 10, CAMERA_HEIGHT / 5 - regionFlagBlue.getTileHeight() - 10, regionFlagBlue);
						spriteFlagTop.animate(50);
						spriteFlagTop.getTextureRegion().setFlippedVertical(true);
						spriteFlagBottom = new AnimatedSprite(10, CAMERA_HEIGHT - 150f, regionFlagYellow);
						spriteFlagBottom.animate(50);
												
						mPlayer2Points.setRotation(180);
						spritePlayerTop = new Sprite(CAMERA_WIDTH * 0.5f + 20, CAMERA_HEIGHT / 5 - regionHumanBlue.getHeight() - 10, regionHumanBlue);
						spritePlayerTop.setRotationCenter(spritePlayerTop.getWidth() * 0.5f, spritePlayerTop.getHeight() * 0.5f);
						spritePlayerTop.setRotation(180);
						spritePlayerBottom = new Sprite(CAMERA_WIDTH / 2 - regionHumanYellow.getWidth() - 20, CAMERA_HEIGHT - 150f, regionHumanYellow);
						mPlayer2Points.setPosition(spritePlayerTop.getX() - 30, spritePlayerTop.getY() + (spritePlayerTop.getHeight() - mPlayer2Points.getHeight()) * 0.5f - 10);
						mPlayer1Points.setPosition(spritePlayerBottom.getX() + spritePlayerBottom.getWidth() + 10, spritePlayerBottom.getY() + (spritePlayerBottom.getHeight() - mPlayer1Points.getHeight()) * 0.5f + 10);
						break;
					default:
						break;
				}
				break;
			// Against the android player nothing is flipped or rotated. The top image uses an
			// android graphic and ends 20 before centre, like the bottom image. Its score goes 10
			// to its right, centred and lowered 5.
			case VS_ANDROID:
				switch(pArmyBottom){
					case ARMY_ORANGE:	
						spriteFlagTop = new AnimatedSprite(CAMERA_WIDTH - regionFlagYellow.getTileWidth() - 10, CAMERA_HEIGHT / 5 - regionFlagYellow.getTileHeight() - 10, regionFlagYellow);
						spriteFlagTop.animate(50);
						spriteFlagBottom = new AnimatedSprite(10, CAMERA_HEIGHT - 150f, regionFlagBlue);
						spriteFlagBottom.animate(50);
						
						spritePlayerTop = new Sprite(CAMERA_WIDTH / 2 - regionAndroidYellow.getWidth() - 20, CAMERA_HEIGHT / 5 - regionAndroidYellow.getHeight() - 10, regionAndroidYellow);
						spritePlayerBottom = new Sprite(CAMERA_WIDTH / 2 - regionHumanBlue.getWidth() - 20, CAMERA_HEIGHT - 150f, regionHumanBlue);
						
						mPlayer2Points.setPosition(spritePlayerTop.getX() + spritePlayerTop.getWidth() + 10, spritePlayerTop.getY() + (spritePlayerTop.getHeight() - mPlayer2Points.getHeight()) * 0.5f + 5);
						mPlayer1Points.setPosition(spritePlayerBottom.getX() + spritePlayerBottom.getWidth() + 10, spritePlayerBottom.getY() + (spritePlayerBottom.getHeight() - mPlayer1Points.getHeight()) * 0.5f + 10);
						break;
					case ARMY_BLUE:
						spriteFlagTop = new AnimatedSprite(CAMERA_WIDTH - regionFlagBlue.getTileWidth() - 10, CAMERA_HEIGHT / 5 - regionFlagBlue.getTileHeight() - 10, regionFlagBlue);
						spriteFlagTop.animate(50);
						spriteFlagBottom = new AnimatedSprite(10, CAMERA_HEIGHT - 150f, regionFlagYellow);
						spriteFlagBottom.animate(50);
						
						spritePlayerTop = new Sprite(CAMERA_WIDTH / 2 - regionAndroidBlue.getWidth() - 20, CAMERA_HEIGHT / 5 - regionAndroidBlue.getHeight() - 10, regionAndroidBlue);
						spritePlayerBottom = new Sprite(CAMERA_WIDTH / 2 - regionHumanYellow.getWidth() - 20, CAMERA_HEIGHT - 150f, regionHumanYellow);
						
						mPlayer2Points.setPosition(spritePlayerTop.getX() + spritePlayerTop.getWidth() + 10, spritePlayerTop.getY() + (spritePlayerTop.getHeight() - mPlayer2Points.getHeight()) * 0.5f + 5);
						mPlayer1Points.setPosition(spritePlayerBottom.getX() + spritePlayerBottom.getWidth() + 10, spritePlayerBottom.getY() + (spritePlayerBottom.getHeight() - mPlayer1Points.getHeight()) * 0.5f + 10);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}			
		
		// The cover spans 800 by 800 from the origin, which covers the whole 480 by 800 camera.
		fadeSprite = new Sprite(0, 0, 800, 800, fadeTextureRegion);
		fadeSprite.setVisible(true);
		
		// Both flags get z-index 3 and source-alpha blending, so the alpha values set by showFlag
		// make them partly transparent.
		spriteFlagTop.setZIndex(3);
		spriteFlagBottom.setZIndex(3);
		spriteFlagTop.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);		
		spriteFlagBottom.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		attachChild(spritePlayerTop);
		attachChild(spritePlayerBottom);
		attachChild(mPlayer1Points);
		attachChild(mPlayer2Points);
		attachChild(spriteFlagTop);
		attachChild(spriteFlagBottom);
		
		// The cover is attached after the other children, so when children draw in attach order it
		// is drawn over them.
		attachChild(fadeSprite);
		
		this.setTouchAreaBindingEnabled(true);
		
		// The fade starts as soon as the HUD is built, so the screen beneath is revealed over the
		// first 1.5 seconds.
		fadeOut();
			
	}
	

	/**
	 * Once the game is over, new scores are ignored and the last shown score stays. The text holds
	 * five characters, so 99999 fits and so does -1000.
	 */
	public void setPlayer1Points(int pPoints) {
		if (!GameCrazyChessActivity.Instance.isGameOver)
			mPlayer1Points.setText("" + pPoints);
	}
	
	/**
	 * This works like setPlayer1Points. In addition, a rotated top score is moved after each
	 * update, because its width changes with the number of digits. For example, with text 30 wide
	 * beside an image at x 260, the score lands at x 225, so it ends 5 before the image.
	 */
	public void setPlayer2Points(int pPoints) {
		if (!GameCrazyChessActivity.Instance.isGameOver) {
			mPlayer2Points.setText("" + pPoints);
			if (mPlayer2Points.getRotation() == 180f) {
				mPlayer2Points.setPosition(spritePlayerTop.getX() - mPlayer2Points.getWidth() - 5, spritePlayerTop.getY() + (spritePlayerTop.getHeight() - mPlayer2Points.getHeight()) * 0.5f - 10);
			}
		}
	}

	public void deleteFadeSprite() {
		deleteFade = true;
	}
	
	/**
	 * Fades the cover from opaque to transparent over 1.5 seconds. The cover is made visible when
	 * the fade starts and hidden when it finishes, and then it is added to mDetachable. Each call
	 * registers a new modifier, so each completed fade adds the sprite to mDetachable again.
	 */
	public void fadeOut(){
		
		fadeSprite.registerEntityModifier(new FadeOutModifier(1.5f, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				fadeSprite.setVisible(true);
			}
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				fadeSprite.setVisible(false);
				GameCrazyChessActivity.Instance.mDetachable.add(fadeSprite);
			}
				
		} ));

	}
	
	/**
	 * Cross-fades the flags over 1.5 seconds. A value of 0 raises the top flag's alpha from 0.05
	 * to 1 and lowers the bottom flag's from 1 to 0.05, and 1 does the reverse. Any other value,
	 * or any call after game over, does nothing. Each fade begins from its fixed start value, so
	 * calling 0 twice drops the top flag back to 0.05 before it rises again.
	 */
	public void showFlag(int pPlayer){
		if (!GameCrazyChessActivity.Instance.isGameOver) {
			switch(pPlayer){
				case 0:
					spriteFlagTop.registerEntityModifier(new AlphaModifier(1.5f, 0.05f, 1.0f, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						}
							
					} ));
					
					spriteFlagBottom.registerEntityModifier(new AlphaModifier(1.5f, 1.0f, 0.05f, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {					
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						}
							
					} ));
					break;
				case 1:
					spriteFlagTop.registerEntityModifier(new AlphaModifier(1.5f, 1.0f, 0.05f, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						}
							
					} ));
					
					spriteFlagBottom.registerEntityModifier(new AlphaModifier(1.5f, 0.05f, 1.0f, new IEntityModifier.IEntityModifierListener() {
						
						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {					
						}
						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
						}
							
					} ));
					break;
				default:
					break;
			}
		}
		
	}
	
	/**
	 * This runs even after game over. A later showFlag changes only alpha, so it does not make
	 * hidden flags visible again.
	 */
	public void hideFlags(){
		spriteFlagTop.setVisible(false);
		spriteFlagBottom.setVisible(false);
	}
	
	
}
