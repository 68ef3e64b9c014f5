/*
 * Runs the home menu of the chess game on AndEngine. The engine calls onLoadEngine,
 * onLoadResources and onLoadScene in turn: the first fixes a portrait camera, the second packs
 * every image into texture atlases and starts the looping music, and the third builds the main
 * scene, whose buttons pop in one after another. A versus button stores the game and battle type
 * and overlays the army-choice child scene. Picking an army fades the screen and starts
 * GameCrazyChessActivity with those choices as intent extras. The music and sound toggles persist
 * to the default SharedPreferences and work by muting the engine's master volumes, keeping the old
 * volume so it can be restored.
 */
package com.dorronor.crazychess;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;

import java.io.IOException;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.FadeInModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.ScaleModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class HomeActivity extends LayoutGameActivity implements
		CrazyChessConstants {

	/**
	 * Toggle states. onCreate loads them from the preference keys "music" and "sounds", and they
	 * are copied into the game's intent extras; the true defaults hold only until preferences are
	 * read.
	 */
	private boolean musicOn = true, soundOn = true;
	/**
	 * Master volumes saved at the moment a channel is muted, so turning the channel back on can
	 * restore them; they stay 0 until that channel has been muted once.
	 */
	private float soundVol, musicVol;
	/**
	 * Volumes captured in onPause so onResume can bring them back after both channels are
	 * silenced.
	 */
	private float oldSoundVolume, oldMusicVolume;
	/**
	 * Set to the running activity in onLoadResources, so it is null before resources load.
	 */
	public static HomeActivity Instance;
	
    public Camera mBoundChaseCamera;		//Camera variables
    public int CAMERA_W, CAMERA_H; 			//Camera dimensions

	/**
	 * One 2048x2048 atlas holds all home-page images at hand-picked pixel offsets; any resized
	 * image must still fit its slot without overlapping its neighbours.
	 */
	private BitmapTextureAtlas textureHomePage;
	private TextureRegion regionHomePage;
	private TextureRegion regionVsAndroid;
	private TextureRegion regionVsHuman;
	private TextureRegion regionHelp;
	private TextureRegion regionExp;
	private TextureRegion regionFacebook;
	private TextureRegion regionHiLight3;
	private TextureRegion regionHiLightSmall;
	private TextureRegion regionHiLightBig;
	private TextureRegion regionExit;
	private TextureRegion regionSound;
	private TextureRegion regionMusic;
	private TextureRegion regionCross;
	private TextureRegion regionLogo;
	private TextureRegion regionChooseYellow;
	private TextureRegion regionChooseBlue;
	private TextureRegion regionMenuBgr;
	private TextureRegion regionHomeButton;
	private TextureRegion regionFade;

	/**
	 * Tile sheet of eye frames, cut 3 columns by 2 rows into tile indices 0 to 5.
	 */
	private TiledTextureRegion regionEyes;

	// ON_TOP sprites
	private Sprite spriteHilightSmall;
	private Sprite spriteHilightBig;
	private Sprite spriteHilight3;
	private Sprite spriteCrossSound;
	private Sprite spriteCrossMusic;
	/**
	 * Army-choice buttons on sceneSelectArmy; each carries one animated eye as a child.
	 */
	private Sprite spriteChooseYellow;
	private Sprite spriteChooseBlue;
	/**
	 * Full-camera overlay that fades in over everything before the game activity starts.
	 */
	private Sprite spriteFade;

	
	/**
	 * mChpok plays as each menu button pops in; mClick plays on presses and toggles.
	 */
	protected Sound mChpok;
	protected Sound mClick;  
	
	/**
	 * Written by the versus buttons before the army scene opens and read by the army buttons to
	 * fill the intent extras.
	 */
	private GameType selectedGameType;
	private BattleTypes selectedBattleTypes;
	
	private Music mMusic;
	
    protected Font mGameFont;
    
    /**
     * Child scene for picking an army; showChooseScene sets it on the main scene and back()
     * removes it.
     */
    private Scene sceneSelectArmy;

	
	@Override
	public Engine onLoadEngine() {
		
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Display d = getWindowManager().getDefaultDisplay();
	    CAMERA_W = d.getWidth();
	    CAMERA_H = d.getHeight();

	    if(CAMERA_W > CAMERA_H){
	    	CAMERA_W = CAMERA_WIDTH;
	    	CAMERA_H = CAMERA_HEIGHT;
	        mBoundChaseCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);   //Creating camera
	    }else{
	    	CAMERA_W = CAMERA_WIDTH;
	    	CAMERA_H = CAMERA_HEIGHT;
	        mBoundChaseCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);   //Creating camera
	    }

		// The camera is 480x800 whichever branch ran above. The ratio policy letterboxes that
		// 480x800 area onto the real display.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),mBoundChaseCamera);
		// Touch handlers then run on the engine's update thread, so they can move, show and hide
		// entities and register modifiers without racing the frame update.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		
		// Both flags are needed so the engine has the music and sound managers that
		// onLoadResources uses.
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Published here rather than in onCreate, so Instance is only set once resources are
		// loading.
		HomeActivity.Instance = this;
		textureHomePage = new BitmapTextureAtlas(2048, 2048,
				TextureOptions.DEFAULT);
		// All asset names below are relative to this base path, and every later createFromAsset
		// call relies on it.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/");
		regionHomePage = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/homebgr.jpg", 0, 0);
		// Buttons start at x 480, which leaves columns 0 to 479 of the atlas for the background
		// image at 0,0.
		regionVsAndroid = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/vsandroidbutt.png", 480, 0);
		regionVsHuman = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/vshumanbutt.png", 480, 150);
		regionSound = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/soundonbutt.png", 480, 300);
		regionMusic = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/musiconbutt.png", 670, 300);
		regionCross = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/cross.png", 860, 300);
		regionHiLightBig = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/onpressbutt1.png", 480, 450);
		regionHiLightSmall = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/onpressbutt2.png", 480, 636);
		regionHelp = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/helpbutt.png", 895, 636);
		regionExit = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/exitbutt.png", 480, 822);
		regionLogo = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(textureHomePage, this, "homepage/logo.png", 0, 972);
		// The last two arguments split the image into 3 columns and 2 rows, giving the six tiles
		// the eye animation cycles through.
		regionEyes = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(textureHomePage, this, "homepage/eyes.png",0, 1368, 3, 2);
		regionChooseYellow = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(textureHomePage, this, "homepage/choosearmyyellow.png", 0, 1478);
		regionChooseBlue = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(textureHomePage, this, "homepage/choosearmyblue.png", 220, 1478);
		regionFacebook = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(textureHomePage, this, "homepage/fblogo.png", 0, 1698);
		regionExp = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(textureHomePage, this, "homepage/exp107.png", 0, 1778);
		regionHiLight3 = BitmapTextureAtlasTextureRegionFactory
		.createFromAsset(textureHomePage, this, "homepage/onpressbutt3.png", 284, 1778);
		
		BitmapTextureAtlas textureMenuBgr = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		regionMenuBgr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, this, "menubgr.png", 0, 0);
		regionHomeButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, this, "home.png", 0, 800);
		// Uploads both atlases to the GPU; regions created above cannot be drawn until their atlas
		// is loaded.
		getTextureManager().loadTextures(textureHomePage, textureMenuBgr);
		
		// The premultiplied-alpha option keeps the gradient's transparent edges from showing dark
		// fringes when it is scaled and blended.
		BitmapTextureAtlas textureFade = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		regionFade = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureFade, this, "fadebackground.png", 0, 0);
		getTextureManager().loadTexture(textureFade);

		MusicFactory.setAssetBasePath("mfx/");
		try
		{
			// Playback starts right away. If the file fails to load, the error is only logged and
			// mMusic stays null.
			mMusic = MusicFactory.createMusicFromAsset(this.getEngine().getMusicManager(), this, "polka.mp3");
			mMusic.setLooping(true);
			mMusic.play();
			
		} catch (IOException e)
		{
			Debug.e(e);
		}
		
		SoundFactory.setAssetBasePath("mfx/sounds/");
		try
		{
			// A failure on the first sound skips the second, since both calls share one try block.
			this.mChpok = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "23.ogg");
			this.mClick = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "20.ogg");
		} catch (IOException e)
		{
			Debug.e(e);
		}
		//If setting music off
		if (!musicOn) {
			// Saving the volume before zeroing it lets a later setMusicOn(true) restore it; this
			// branch depends on onCreate having loaded musicOn first.
			musicVol = getMusicManager().getMasterVolume();
			this.getMusicManager().setMasterVolume(0);
		}

		//If setting sound off
		if (!soundOn) {
			soundVol = getSoundManager().getMasterVolume();
			this.getSoundManager().setMasterVolume(0);
		}

	}

	@Override
	public Scene onLoadScene() {
		
		//=========================================
		// Main scene 

		Scene scene = new Scene();
		
        // The font needs its own atlas; it is registered with both the font manager and the
        // texture manager so its glyphs can be rendered.
        final BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        FontFactory.setAssetBasePath("font/");
        mGameFont = FontFactory.createFromAsset(fontTexture, this, "drsoos.ttf", 48, true, Color.LTGRAY);
        this.mEngine.getFontManager().loadFont(mGameFont);
        this.mEngine.getTextureManager().loadTexture(fontTexture);
		
		//Setting background
		Sprite bgr = new Sprite(0, 0, regionHomePage);
		
		//Setting Facebook button
		Sprite spriteFacebook = new Sprite(10, 665, regionFacebook.getWidth() * 0.65f,  regionFacebook.getHeight() * 0.65f, regionFacebook){
			
			// Opens the web page on the press itself, not on release, and always returns true so
			// the touch is consumed.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					Intent i = new Intent(android.content.Intent.ACTION_VIEW);
					i.setData(Uri.parse("http://www.gamestudio.example/"));
					startActivity(i);
				}
				return true;		
			}
		};
		
		//Setting exp'107 logo
		Sprite spriteExp107 = new Sprite(spriteFacebook.getX() + spriteFacebook.getWidth() + 10, 665, regionExp.getWidth() * 0.65f, regionExp.getHeight() * 0.65f, regionExp);
				
		//Setting VsAndroid button
		Sprite spriteVsAndroid = new Sprite(40, 290, regionVsAndroid.getWidth() * 0.65f,  regionVsAndroid.getHeight() * 0.65f, regionVsAndroid){
			
			// isDown records that the press began on this button. A release that did not start
			// here returns false and does nothing, so sliding a finger onto the button and lifting
			// never starts a game.
			private boolean isDown = false;
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					makeHiLightBig(this, true);
					isDown = true;
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(!isDown) return false;
					isDown = false;
					// The choice is only stored here; the army scene's buttons read it when the
					// game starts.
					selectedGameType = GameType.VS_ANDROID;
					selectedBattleTypes = BattleTypes.KILL_KING;
					showChooseScene(true);
				}
					
				return true;		
			}
		};
		spriteVsAndroid.setRotation(-7);
		
		//Setting VsHuman button
		Sprite spriteVsHuman = new Sprite(200, 310 + (regionVsHuman.getHeight() * 0.65f) - 10 , regionVsHuman.getWidth() * 0.65f,  regionVsHuman.getHeight() * 0.65f, regionVsHuman){
			
			private boolean isDown = false;
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					makeHiLightBig(this, true);
					isDown = true;
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(!isDown) return false;
					isDown = false;
					selectedGameType = GameType.VS_HUMAN;
					selectedBattleTypes = BattleTypes.KILL_KING;
					showChooseScene(true);
				}
					
				return true;		
			}
		};
		spriteVsHuman.setRotation(7);

		
		//Setting Music button
		Sprite spriteMusic = new Sprite(120, spriteVsHuman.getY() + spriteVsHuman.getHeight() + 30, regionMusic.getWidth() * 0.65f,  regionMusic.getHeight() * 0.65f, regionMusic){
					
			// Toggles on ACTION_DOWN, so each press flips the state exactly once whatever happens
			// on release.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					setMusicOn(!musicOn);
				}
				return true;		
			}
		};
		spriteMusic.setRotation(15);

		//Setting Sound button
		Sprite spriteSound = new Sprite(260, spriteMusic.getY(), regionSound.getWidth() * 0.65f,  regionSound.getHeight() * 0.65f, regionSound){
			
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					setSoundOn(!soundOn);
				}
				return true;		
			}
		};
		spriteSound.setRotation(5);
		
		//Setting Exit button
		Sprite spriteExit = new Sprite(340, 630, regionExit.getWidth() * 0.65f,  regionExit.getHeight() * 0.65f, regionExit){
			
			private boolean isDown = false;
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					makeHiLightSmall(this, true);
					isDown = true;
				}

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(!isDown) return false;
					isDown = false;
					finish();
				}
					
				return true;		
			}
		};
		spriteExit.setRotation(-10);
		
		// Creating help scene class object
		final HelpScene helpScene = new HelpScene(scene);	
		
		//Setting Help button
		Sprite spriteHelp = new Sprite(35, 417, regionHelp.getWidth() * 0.65f,  regionHelp.getHeight() * 0.65f, regionHelp){
			// Same press-then-release guard as the versus buttons, but it opens the help scene
			// instead.
			private boolean isDown = false;
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					makeHiLightSmall(this, true);
					isDown = true;
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(!isDown) return false;
					isDown = false;
					helpScene.showChooseScene(true);
				}
					
				return true;		
			}
		};
		spriteHelp.setRotation(-3);
		
		 // Init Sprites that are used later, but only on events
		spriteHilightBig = new Sprite(0, 0, regionHiLightBig.getWidth() * 0.65f, regionHiLightBig.getHeight() * 0.65f, regionHiLightBig);
		spriteHilightSmall = new Sprite(0, 0, regionHiLightSmall.getWidth() * 0.65f, regionHiLightSmall.getHeight() * 0.65f, regionHiLightSmall);
		spriteHilight3 = new Sprite(0, 0, regionHiLight3.getWidth(), regionHiLight3.getHeight(), regionHiLight3);

		spriteHilightBig.setVisible(false);
		spriteHilightSmall.setVisible(false);
		spriteHilight3.setVisible(false);
		
		// Red cross in the middle of Music and Sound buttons
		spriteCrossMusic = new Sprite((spriteMusic.getWidth() - regionCross.getWidth()) * 0.5f, (spriteMusic.getHeight() - regionCross.getHeight()) * 0.5f, regionCross);
		spriteCrossSound = new Sprite((spriteSound.getWidth() - regionCross.getWidth()) * 0.5f, (spriteSound.getHeight() - regionCross.getHeight()) * 0.5f, regionCross);
		
		// Black gradient background sprite used for 'fade-out' effect
		spriteFade = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionFade);
		spriteFade.setVisible(false);
		
		//Toggle visibility of cross on music button
		spriteCrossMusic.setVisible(!musicOn);
		spriteCrossSound.setVisible(!soundOn);
		
		//Choose Army Yellow button
		spriteChooseYellow = new Sprite(10, 290, regionChooseYellow){
			// On release after a press this hides the army scene, stops the music and builds the
			// game intent. Yellow sends army_bottom 1, blue sends 0; gametype is 0 for VS_ANDROID
			// and 1 otherwise; battletype is 0 for KILL_KING and 1 otherwise.
			private boolean isDown = false;
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					makeHiLight3(this, true);
					isDown = true;
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(!isDown) return false;
					isDown = false;
					showChooseScene(false);
					mMusic.stop();
					final Intent intent = new Intent();
					intent.putExtra("music", musicOn);	
					intent.putExtra("sounds", soundOn);
					intent.putExtra("army_bottom", 1);
					if(selectedGameType == GameType.VS_ANDROID){
						intent.putExtra("gametype", 0);
					}else{
						intent.putExtra("gametype", 1);
					}
					
					if(selectedBattleTypes == BattleTypes.KILL_KING){
						intent.putExtra("battletype", 0);
					}else{
						intent.putExtra("battletype", 1);
					}
					
					intent.setClass(HomeActivity.this, GameCrazyChessActivity.class);
					// The one-second fade runs first, and the game activity is started and this
					// one finished only in onModifierFinished, so the fade is fully shown before
					// the switch.
					spriteFade.registerEntityModifier(new FadeInModifier(1, new IEntityModifierListener(){

						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							spriteFade.setVisible(true);
						}

						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							startActivity(intent);
							finish();
						}
					}));
					
				}
				return true;		
			}
		};
		spriteChooseYellow.setRotation(-10);
		
		//Choose Army Blue button
		spriteChooseBlue = new Sprite(240, 215, regionChooseBlue){
			private boolean isDown = false;
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
					makeHiLight3(this, true);
					isDown = true;
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					if(!isDown) return false;
					isDown = false;
					showChooseScene(false);
					mMusic.stop();

					final Intent intent = new Intent();
					intent.putExtra("music", musicOn);	
					intent.putExtra("sounds", soundOn);
					intent.putExtra("army_bottom", 0);
					if(selectedGameType == GameType.VS_ANDROID){
						intent.putExtra("gametype", 0);
					}else{
						intent.putExtra("gametype", 1);
					}
					
					if(selectedBattleTypes == BattleTypes.KILL_KING){
						intent.putExtra("battletype", 0);
					}else{
						intent.putExtra("battletype", 1);
					}
					
					intent.setClass(HomeActivity.this, GameCrazyChessActivity.class);
					spriteFade.registerEntityModifier(new FadeInModifier(1, new IEntityModifierListener(){

						public void onModifierStarted(
								IModifier<IEntity> pModifier, IEntity pItem) {
							spriteFade.setVisible(true);
						}

						public void onModifierFinished(
								IModifier<IEntity> pModifier, IEntity pItem) {
							startActivity(intent);
							finish();
						}
					}));
					
				}
				return true;		
			}
		};
		spriteChooseBlue.setRotation(8);
		
		// =========================================
		// Creating 'choose army' chase-scene for controlling army puton the top
		
		final Sprite spriteMenuBgr = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionMenuBgr);
		final Sprite spriteHomeButton = new Sprite(CAMERA_WIDTH - regionHomeButton.getWidth() - 60, 
												CAMERA_HEIGHT - regionHomeButton.getHeight() - 80, regionHomeButton)
		{
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					 float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				// Returns to the main menu on release; the menu's own buttons stay untouched
				// because the child scene takes all touches while shown.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP){
					mClick.play();
					sceneSelectArmy.back();
				}
				return true;		
			}
		};
		spriteHomeButton.setRotation(-12);
		
		sceneSelectArmy = new CameraScene(mBoundChaseCamera);
        // With its background off, the camera scene draws only its sprites over the main scene.
        sceneSelectArmy.setBackgroundEnabled(false);
        
		// (CAMERA_WIDTH minus scaled logo width) times 0.5 centres the logo horizontally.
		Sprite spriteLogo = new Sprite((CAMERA_WIDTH - regionLogo.getWidth() * 0.65f) * 0.5f, 30, regionLogo.getWidth() * 0.65f,  regionLogo.getHeight() * 0.65f, regionLogo);
		
		// Animated eyes
		final AnimatedSprite spriteEye1 = new AnimatedSprite(80, 120, regionEyes.getTileWidth() * 0.65f,  regionEyes.getTileHeight() * 0.65f, regionEyes);
		spriteEye1.setRotation(70);
		
		// spriteEye2 to 5 get copies of the tiled region, so each eye keeps its own current tile
		// index.
		AnimatedSprite spriteEye2 = new AnimatedSprite(210, 100, regionEyes.getTileWidth() * 0.65f,  regionEyes.getTileHeight() * 0.65f, regionEyes.deepCopy());
		spriteEye2.setRotation(-25);
		
		AnimatedSprite spriteEye3 = new AnimatedSprite(405, 220, regionEyes.getTileWidth() * 0.65f,  regionEyes.getTileHeight() * 0.65f, regionEyes.deepCopy());
		spriteEye3.setRotation(10);
		
		// These two are children of the army buttons, so the position is local: (220 minus eye
		// size) times 0.5 centres the eye in a 220 by 220 button area.
		AnimatedSprite spriteEye4 = new AnimatedSprite((220 - regionEyes.getTileWidth() * 0.65f) * 0.5f, (220 - regionEyes.getTileHeight() * 0.65f) * 0.5f, regionEyes.getTileWidth() * 0.65f,  regionEyes.getTileHeight() * 0.65f, regionEyes.deepCopy());
		AnimatedSprite spriteEye5 = new AnimatedSprite((220 - regionEyes.getTileWidth() * 0.65f) * 0.5f, (220 - regionEyes.getTileHeight() * 0.65f) * 0.5f, regionEyes.getTileWidth() * 0.65f,  regionEyes.getTileHeight() * 0.65f, regionEyes.deepCopy());

		// Seven durations pair with seven frames: tile 0 holds 1000 to 1500 ms, tiles 1 and 2 hold
		// 2000 to 4000 ms each, then tiles 3, 4, 5 and 1 flash for 80 ms each; -1 loops forever.
		// Each eye draws its own random times, so the eyes blink out of step.
		spriteEye1.animate(new long[]{MathUtils.random(1000, 1500), MathUtils.random(2000, 4000), MathUtils.random(2000, 4000), 80, 80, 80, 80}, new int[]{0,1,2,3,4,5,1}, -1);
		spriteEye2.animate(new long[]{MathUtils.random(1000, 1500), MathUtils.random(2000, 4000), MathUtils.random(2000, 4000), 80, 80, 80, 80}, new int[]{0,1,2,3,4,5,1}, -1);
		spriteEye3.animate(new long[]{MathUtils.random(1000, 1500), MathUtils.random(2000, 4000), MathUtils.random(2000, 4000), 80, 80, 80, 80}, new int[]{0,1,2,3,4,5,1}, -1);
		spriteEye4.animate(new long[]{MathUtils.random(1000, 1500), MathUtils.random(2000, 3000), MathUtils.random(2000, 3000), 80, 80, 80, 80}, new int[]{0,1,2,3,4,5,1}, -1);
		spriteEye5.animate(new long[]{MathUtils.random(1000, 1500), MathUtils.random(2000, 4000), MathUtils.random(2000, 4000), 80, 80, 80, 80}, new int[]{0,1,2,3,4,5,1}, -1);
		
		// Attaching the eyes to the buttons makes them move and rotate with them.
		spriteChooseYellow.attachChild(spriteEye4);
		spriteChooseBlue.attachChild(spriteEye5);
		sceneSelectArmy.attachChild(spriteMenuBgr);
		sceneSelectArmy.attachChild(spriteChooseYellow);
		sceneSelectArmy.attachChild(spriteChooseBlue);
		// Attached after the army buttons so the highlight draws over them; attach order is draw
		// order.
		sceneSelectArmy.attachChild(spriteHilight3);
		sceneSelectArmy.attachChild(spriteHomeButton);
		// Binding sends the later move and up events of a touch to the area that got the down, so
		// a button's isDown guard sees its own release.
		sceneSelectArmy.setTouchAreaBindingEnabled(true);
		sceneSelectArmy.registerTouchArea(spriteChooseYellow);
		sceneSelectArmy.registerTouchArea(spriteChooseBlue);
		sceneSelectArmy.registerTouchArea(spriteHomeButton);
		
		// Hidden until its pop-in modifier starts; each modifier's onModifierStarted makes its
		// button visible again.
		spriteVsAndroid.setVisible(false);
		spriteVsHuman.setVisible(false);
		spriteSound.setVisible(false);
		spriteMusic.setVisible(false);
		spriteHelp.setVisible(false);
		spriteExit.setVisible(false);
		
		// Creating scene
		scene.attachChild(bgr);
		scene.attachChild(spriteExp107);
		scene.attachChild(spriteFacebook);
		scene.attachChild(spriteVsAndroid);
		scene.attachChild(spriteVsHuman);
		scene.attachChild(spriteMusic);
		scene.attachChild(spriteSound);
		scene.attachChild(spriteExit);
		scene.attachChild(spriteHelp);
		// Highlights come after the buttons so they draw on top, and spriteFade comes last so it
		// covers the whole scene.
		scene.attachChild(spriteHilightBig);
		scene.attachChild(spriteHilightSmall);
		scene.attachChild(spriteEye2);
		scene.attachChild(spriteEye3);
		scene.attachChild(spriteLogo);
		scene.attachChild(spriteEye1);
		spriteMusic.attachChild(spriteCrossMusic);
		spriteSound.attachChild(spriteCrossSound);
		scene.attachChild(spriteFade);
		
		// Registering touch events
		scene.registerTouchArea(spriteVsAndroid);
		scene.registerTouchArea(spriteVsHuman);
		scene.registerTouchArea(spriteMusic);
		scene.registerTouchArea(spriteSound);
		scene.registerTouchArea(spriteHelp);
		scene.registerTouchArea(spriteExit);
		scene.registerTouchArea(spriteFacebook);
		
		// Menu buttons pop in one after another
		spriteVsAndroid.registerEntityModifier(new ScaleModifier(1, 0.05f, 1, new IEntityModifierListener(){

			public void onModifierStarted(IModifier<IEntity> pModifier,
					IEntity pItem) {
				spriteVsAndroid.setVisible(true);
				mChpok.play();
			}

			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity pItem) {
				spriteSound.registerEntityModifier(new ScaleModifier(0.5f, 0.05f, 1, new IEntityModifierListener(){

					public void onModifierStarted(IModifier<IEntity> pModifier,
							IEntity pItem) {
						spriteSound.setVisible(true);
						mChpok.play();
					}

					public void onModifierFinished(IModifier<IEntity> pModifier,
							IEntity pItem) {
						spriteHelp.registerEntityModifier(new ScaleModifier(0.5f, 0.05f, 1, new IEntityModifierListener(){
		
							public void onModifierStarted(IModifier<IEntity> pModifier,
									IEntity pItem) {
								spriteHelp.setVisible(true);
								mChpok.play();
							}
		
							public void onModifierFinished(IModifier<IEntity> pModifier,
									IEntity pItem) {
								spriteMusic.registerEntityModifier(new ScaleModifier(0.2f, 0.05f, 1, new IEntityModifierListener(){

									public void onModifierStarted(IModifier<IEntity> pModifier,
											IEntity pItem) {
										spriteMusic.setVisible(true);
										mChpok.play();
									}

									public void onModifierFinished(IModifier<IEntity> pModifier,
											IEntity pItem) {
										spriteVsHuman.registerEntityModifier(new ScaleModifier(0.3f, 0.05f, 1, new IEntityModifierListener(){
	
											public void onModifierStarted(IModifier<IEntity> pModifier,
													IEntity pItem) {
												spriteVsHuman.setVisible(true);
												mChpok.play();
											}
	
											public void onModifierFinished(IModifier<IEntity> pModifier,
													IEntity pItem) {
												spriteExit.registerEntityModifier(new ScaleModifier(0.5f, 0.05f, 1, new IEntityModifierListener(){

													public void onModifierStarted(IModifier<IEntity> pModifier,
															IEntity pItem) {
														spriteExit.setVisible(true);
														mChpok.play();
													}

													public void onModifierFinished(IModifier<IEntity> pModifier,
															IEntity pItem) {
														
													}
													
												},EaseElasticOut.getInstance()));
											}
											
										},EaseElasticOut.getInstance()));
									}
									
								},EaseElasticOut.getInstance()));
							}
							
						},EaseElasticOut.getInstance()));
					}
					
				},EaseElasticOut.getInstance()));
			}
			
		},EaseElasticOut.getInstance()));
		
		return scene;
	}

	@Override
	public void onLoadComplete() {

	}

	@Override
	protected int getLayoutID() {
		// LayoutGameActivity inflates this layout and renders the engine into the view with the id
		// below.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

    //Overriding onCreate to override sound, music values from shared preferences
    @Override
    public void onCreate(Bundle pSavedInstanceState) {
            //This Activity will preload values for sound/music from shared preferences
            super.onCreate(pSavedInstanceState);
            //Refering to the file where the values are stored
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
           
            //retriving boolean values from preferences, second argument is a default value
            musicOn = prefs.getBoolean("music", true);
            // Read after super.onCreate, and consumed later by onLoadResources and onLoadScene for
            // the initial mute and the cross icons.
            soundOn = prefs.getBoolean("sounds", true);
           
    }
   
    //Music on/off
    public void setMusicOn(boolean pMusicOn){
            //Refering to the file where the values are stored
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            //we open file for editing with editor
            SharedPreferences.Editor editor = prefs.edit();
           
            //inserting boolean value to file
            //first argument is the id, second is the value
            editor.putBoolean("music", pMusicOn);
            
            // The cross is shown while music is off, so its visibility is the inverse of the new
            // state.
            spriteCrossMusic.setVisible(!pMusicOn);
            musicOn = pMusicOn;
            
			//Restore the saved volume, or save it and mute
			if (pMusicOn){
				// Restores the volume saved when the channel was muted. Before any mute, musicVol
				// is still 0.
				this.getMusicManager().setMasterVolume(musicVol);
			}
			else{
				musicVol = getMusicManager().getMasterVolume();
				this.getMusicManager().setMasterVolume(0);
			}
            
            //Confirm field to edit
            editor.commit();
            
    		spriteHilightSmall.setVisible(false);
    		spriteHilightBig.setVisible(false);
    		// Both highlights are hidden so a toggle never leaves a highlight showing on another
    		// button.
    		mClick.play();
    }
   
    //Sounds on/off
    public void setSoundOn(boolean pSoundOn){
            //Refering to the file where the values are stored
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            //we open file for editing with editor
            SharedPreferences.Editor editor = prefs.edit();
           
            //inserting boolean value to file
            //first argument is the id, second is the value
            editor.putBoolean("sounds", pSoundOn);
            
            spriteCrossSound.setVisible(!pSoundOn);
            soundOn = pSoundOn;
            
			//Restore the saved volume, or save it and mute
            if (pSoundOn){
				// Restores the volume saved when sound was last muted.
				this.getSoundManager().setMasterVolume(soundVol);
			}
			else{
				soundVol = getSoundManager().getMasterVolume();
				this.getSoundManager().setMasterVolume(0);
			}
           
            //Confirm field to edit
            editor.commit();
            
    		spriteHilightSmall.setVisible(false);
    		spriteHilightBig.setVisible(false);
    		// The click plays after the volume change, so it is silent when sound is turned off
    		// and audible when it is turned back on.
    		mClick.play();
    }
   
	//Overriding methods called when activity losing focus
	@Override
	public void onPause(){
		// Whatever volume is current, including 0 when already muted, is stored before both
		// channels are silenced. These fields are apart from soundVol and musicVol, so
		// setSoundOn(true) and setMusicOn(true) still restore the volume saved when muting.
		oldSoundVolume = this.getSoundManager().getMasterVolume();
		// A channel already muted by a toggle is stored as 0 here, and onResume skips restoring
		// it.
		oldMusicVolume = this.getMusicManager().getMasterVolume();
		this.getSoundManager().setMasterVolume(0);
		this.getMusicManager().setMasterVolume(0);
		
		super.onPause();
		// The engine is stopped after the activity pauses, so no frame updates or touch handling
		// run while the activity is in the background.
		this.mEngine.stop();
	}

	//Overriding methods called when activity getting focus back
	@Override
	public void onResume(){
		super.onResume();

		// A saved 0 means the channel was muted or never paused, so it is left as it is; this
		// keeps a muted toggle muted across pause and resume.
		if(oldSoundVolume != 0){
			this.getSoundManager().setMasterVolume(oldSoundVolume);
		}
		if(oldMusicVolume != 0){
			this.getMusicManager().setMasterVolume(oldMusicVolume);
		}
	    
	    this.mEngine.enableVibrator(this);		
		// Restarts the update loop that onPause stopped.
		this.mEngine.start();
	}

	public void makeHiLightBig(Sprite pHiLightingSprite, boolean isHiLight){
		
		// Centres the highlight on the pressed button and copies its rotation. For a button at x
		// 40 that is 200 wide under a 220-wide highlight, x = 40 + (200 − 220) × 0.5 = 30.
		spriteHilightBig.setPosition(pHiLightingSprite.getX() + (pHiLightingSprite.getWidth() - spriteHilightBig.getWidth()) * 0.5f, pHiLightingSprite.getY() + (pHiLightingSprite.getHeight() - spriteHilightBig.getHeight()) * 0.5f);
		spriteHilightBig.setRotation(pHiLightingSprite.getRotation());
		spriteHilightBig.setVisible(isHiLight);
		// Hiding the small highlight means only one highlight shows on the main scene at a time.
		spriteHilightSmall.setVisible(false);
		
		mClick.play();
	}
	
	public void makeHiLight3(Sprite pHiLightingSprite, boolean isHiLight){
		
		// Same centring as makeHiLightBig. This highlight lives on sceneSelectArmy and is hidden
		// again only when sceneSelectArmy is shown or by another call with false.
		spriteHilight3.setPosition(pHiLightingSprite.getX() + (pHiLightingSprite.getWidth() - spriteHilight3.getWidth()) * 0.5f, pHiLightingSprite.getY() + (pHiLightingSprite.getHeight() - spriteHilight3.getHeight()) * 0.5f);
		spriteHilight3.setRotation(pHiLightingSprite.getRotation());
		spriteHilight3.setVisible(isHiLight);
		
		mClick.play();
	}
	
	public void makeHiLightSmall(Sprite pHiLightingSprite, boolean isHiLight){
		
		spriteHilightSmall.setPosition(pHiLightingSprite.getX() + (pHiLightingSprite.getWidth() - spriteHilightSmall.getWidth()) * 0.5f, pHiLightingSprite.getY() + (pHiLightingSprite.getHeight() - spriteHilightSmall.getHeight()) * 0.5f);
		spriteHilightSmall.setRotation(pHiLightingSprite.getRotation());
		spriteHilightSmall.setVisible(isHiLight);
		// Mirrors makeHiLightBig: showing the small highlight hides the big one.
		spriteHilightBig.setVisible(false);
		
		mClick.play();
	}

	public void showChooseScene(boolean pShow){
		
		// Clears main-scene highlights so a pressed button does not stay lit under or after the
		// army scene.
		spriteHilightBig.setVisible(false);
		spriteHilightSmall.setVisible(false);
		// The flags are modal draw, modal update and modal touch: the main scene keeps drawing and
		// updating behind the overlay, but its buttons get no touches while the army scene is
		// shown.
		if(pShow) this.getEngine().getScene().setChildScene(sceneSelectArmy,false,false,true);
		else sceneSelectArmy.back();
		
	}

}
