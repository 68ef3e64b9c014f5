/*
 * Abstract base activity that reads match settings from the launch intent, builds a portrait
 * engine with a fixed camera, and shows a loading screen while a subclass loads its own assets.
 * onCreate fills the game type, battle type and both armies before onLoadResources runs, and
 * onLoadResources reads mArmy_Top to pick the clock colour. onLoadScene shows the background and
 * clock, then hands a callback to AsyncTaskLoader. The callback's workToDo calls assetsToLoad, and
 * its onComplete installs the scene returned by onAssetsLoaded. Subclasses supply those two
 * methods.
 */
package com.dorronor.crazychess;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Display;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public abstract class LoadingGameActivity extends LayoutGameActivity implements CrazyChessConstants {
	// ===========================================================
	// Fields
	// ===========================================================
	public static LoadingGameActivity Instance = null;
	/**
	 * After onLoadEngine these hold CAMERA_WIDTH and CAMERA_HEIGHT whatever the display size is.
	 */
	public int CAMERA_W;
	public int CAMERA_H;
	protected boolean musicOn = true;
	protected boolean soundOn = true;
	
	protected GameType mGameType;
	protected BattleTypes mBattleType;
	protected Army mArmy_Bottom;
	protected Army mArmy_Top;

	/** The main Level scene */
	protected Scene levelScene;
	protected CrazyGameHud mHud;
	public BoundCamera mBoundChaseCamera;

	@Override
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		// Bundle.getBoolean returns false for a missing key, so absent extras turn music and sound
		// off.
		musicOn = getIntent().getExtras().getBoolean("music");
		soundOn = getIntent().getExtras().getBoolean("sounds");

		// A missing "gametype" reads as 0 and selects VS_ANDROID; any value other than 0 or 1
		// leaves mGameType null.
		int type = getIntent().getExtras().getInt("gametype");
		switch (type) {
		case 0:
			mGameType = GameType.VS_ANDROID;
			break;
		case 1:
			mGameType = GameType.VS_HUMAN;
			break;
		}
		
		type = getIntent().getExtras().getInt("battletype");
		switch (type) {
		case 0:
			mBattleType = BattleTypes.KILL_KING;
			break;
		case 1:
			mBattleType = BattleTypes.KILL_EM_ALL;
			break;
		}
		
		// 0 puts orange at the bottom and blue on top, and 1 swaps them; MenuEndGame writes this
		// same encoding when replaying.
		type = getIntent().getExtras().getInt("army_bottom");
		switch (type) {
		case 0:
			mArmy_Bottom = Army.ARMY_ORANGE;
			mArmy_Top = Army.ARMY_BLUE;
			break;
		case 1:
			mArmy_Bottom = Army.ARMY_BLUE;
			mArmy_Top = Army.ARMY_ORANGE;
			break;
		}
	}

	@Override
	public Engine onLoadEngine() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Display display = this.getWindowManager().getDefaultDisplay();
		this.CAMERA_W = display.getWidth();
		this.CAMERA_H = display.getHeight();

		if (CAMERA_W > CAMERA_H) {
			// Landscape
			this.CAMERA_W = CAMERA_WIDTH;
			this.CAMERA_H = CAMERA_HEIGHT;
			this.mBoundChaseCamera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		} else {
			// Portrait
			this.CAMERA_W = CAMERA_WIDTH;
			this.CAMERA_H = CAMERA_HEIGHT;
			this.mBoundChaseCamera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		}

		// RatioResolutionPolicy keeps the CAMERA_WIDTH:CAMERA_HEIGHT aspect ratio on any screen.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT , new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mBoundChaseCamera);
		// Touch events are delivered on the update thread, so touch handlers can change entities
		// without racing the game loop.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);

		final Engine engine = new Engine(engineOptions);
		engine.enableVibrator(this);
		return engine;
	}

	/**
	 * Filled in onLoadResources and read in onLoadScene, so the engine's resource-then-scene call
	 * order is required.
	 */
	private TextureRegion regionBgr,regionClock;
	
	@Override
	public void onLoadResources() {
		Instance = this;
		/* BACKGROUND */
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("");
		// Both images share this 512x1024 atlas: the background at y=0 and the clock at y=800, so
		// each must fit its slot.
		BitmapTextureAtlas textureLoading = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		this.regionBgr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureLoading, this, "gfx/menubgr.png", 0, 0);
		
		String asset = "gfx/hud/clockyellow.png";
		
		// The clock is yellow by default and blue only when the top army is blue.
		if (mArmy_Top == Army.ARMY_BLUE) {
			asset = "gfx/hud/clockblue.png";
		}
		
		this.regionClock = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureLoading, this, asset, 0, 800);
		
		
		this.mEngine.getTextureManager().loadTexture(textureLoading);
	}

	@Override
	public Scene onLoadScene() {
		final Scene scene = new Scene();
		final Sprite bgr	  = new Sprite(0,0, regionBgr);
		// Centres the clock on the background: a 480-wide background and a 100-wide clock give x =
		// (480 - 100) * 0.5 = 190.
		final Sprite spriteClock = new Sprite((bgr.getWidth() - regionClock.getWidth()) * 0.5f, (bgr.getHeight() - regionClock.getHeight()) * 0.5f, regionClock);
		scene.attachChild(bgr);
		scene.attachChild(spriteClock);

		IAsyncCallback callback = new IAsyncCallback() {
			public void workToDo() {
				assetsToLoad();
			}

			public void onComplete() {
				unloadLoadingScene();
				// The scene from onAssetsLoaded replaces this loading scene as the engine's active
				// scene.
				getEngine().setScene(onAssetsLoaded());
				// mHud is never assigned in this class, so a subclass must set it before
				// onComplete runs.
				mHud.fadeOut();
			}
		};

		AsyncTaskLoader loader = new AsyncTaskLoader();
		loader.execute(callback);

		return scene;
	}

	private void unloadLoadingScene() {
		
	}

	@Override
	protected int getLayoutID() {
		// The layout must contain the view whose id getRenderSurfaceViewID returns.
		return R.layout.sad;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutexample_rendersurfaceview;
	}

	protected abstract void assetsToLoad();

	protected abstract Scene onAssetsLoaded();

	
}
