/*
 * Runs one match on top of the shared loading activity. onAssetsLoaded loads the music and sound
 * clips, builds a zero-gravity fixed-step physics world, the aim line, the font, the battlefield
 * with its HUD and menus, and a per-frame handler on the level scene, then returns that scene.
 * Touches drive play: a drag from a selectable figure aims, and release turns the drag into the
 * figure's velocity and passes the turn; a drag elsewhere pans the camera. In a match against the
 * computer, timers wait until every tagged body is at rest before the computer kicks. Figures and
 * sprites queued in mDeletableFigures and mDetachable are removed on the next frame.
 */
package com.dorronor.crazychess;

import android.content.SharedPreferences;
import android.opengl.GLES10;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

public class GameCrazyChessActivity extends LoadingGameActivity implements MenuScene.IOnMenuItemClickListener, Scene.IOnSceneTouchListener, MobclixAdViewListener {
    
	/**
	 * Assigned in assetsToLoad, and it must be set before onAssetsLoaded runs, because the font
	 * creation and the ad view lookup there go through it.
	 */
	public static GameCrazyChessActivity Instance;
	private MenuScene mCurrentMenuScene;
	public boolean mGamePaused = false;
	
	/**
	 * Drawn from the center of the figure being aimed to the finger during a drag, and hidden
	 * again on release.
	 */
	protected Line AIM;

	public Font mGameFont;
	public PhysicsWorld mPhysicsWorld;
	
	protected BattleFieldBase battlefield;
	/**
	 * The figure currently being aimed. Every release that reaches it sets it back to null.
	 */
	protected Figure tmpFigure = null;
	/**
	 * When false, a drag that is not aiming neither pans nor is consumed. Every ACTION_UP sets it
	 * back to true.
	 */
	protected boolean isCanMove = true;
	protected boolean isGameOver = false;
	
	/**
	 * The touch-down point. Camera panning is measured from it.
	 */
	private float startX, startY;
	
	/**
	 * Removal queues that the per-frame handler drains completely on each update.
	 */
	protected ArrayList<Figure> mDeletableFigures = new ArrayList<Figure>();
	protected ArrayList<Sprite> mDetachable = new ArrayList<Sprite>();
	
	/**
	 * Set after a kick. The frame handler then slides the camera back to x = 400 and clears it.
	 */
	private boolean returnCamera = false;
	
	private Music mMusic;
	/**
	 * The master volumes saved when music or sound is muted, so that turning them back on restores
	 * the level.
	 */
	private float musicVol, soundVol;
	
	/**
	 * Volumes saved in onPause and restored in onResume.
	 */
	private float oldSoundVolume;
	private float oldMusicVolume;
	
	/**
	 * Indices 0 to 49 hold the numbered clips 1 to 50, and index 50 holds the whoosh.
	 * playRandomSound and playWhooshSound depend on this load order.
	 */
	private ArrayList<Sound> mGameSounds = new ArrayList<Sound>();
	private ArrayList<Sound> mGameWaitSounds = new ArrayList<Sound>();
	
	protected Sound soundPlum, soundCrowd, soundFirework, soundClick;
	
	private MenuInGame menuInGame;
	protected MenuEndGame menuEndGame;
	
	/**
	 * Guards the one-time check for an opening computer kick.
	 */
	private boolean FirstMove = false;
	
	/**
	 * Becomes true once an ad has loaded.
	 */
	protected boolean isAdsEnabled = false;
	
	public boolean isGamePaused() {
		return mGamePaused;
	}

	public void setGamePaused(boolean pGamePaused) {
		this.mGamePaused = pGamePaused;
	}
	
	public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
    }
	
	@Override
	public Engine onLoadEngine() {
		return super.onLoadEngine();
	}

	@Override
	public void onLoadResources() {
		super.onLoadResources();
	}

	@Override
	public Scene onLoadScene() {
		return super.onLoadScene();
	}

	@Override
	public void onLoadComplete() {		
	}

	@Override
	protected Scene onAssetsLoaded() {
		
		// ------------
		// Music
		// ------------
		
		MusicFactory.setAssetBasePath("mfx/");
		try {
			mMusic = MusicFactory.createMusicFromAsset(this.getEngine().getMusicManager(), this, "polka.mp3");
			mMusic.setLooping(true);
			mMusic.play();
			
			// Playback starts even when music is off. The current volume is saved and the master
			// volume is set to 0, so setMusicOn(true) can restore it.
			if (!musicOn) {
				musicVol = this.getMusicManager().getMasterVolume();
				this.getMusicManager().setMasterVolume(0.0f);
			}
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// ------------
		// Sounds
		// ------------
		
		SoundFactory.setAssetBasePath("mfx/");
		try {
			// i runs from 1 to 50, so "sounds/1.ogg" lands at index 0 and "sounds/50.ogg" at index
			// 49.
			for(int i = 1; i <= 50; i++) {
				mGameSounds.add(SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "sounds/" + i + ".ogg"));
			}
			
			for(int i = 1; i <= 4; i++) {
				mGameWaitSounds.add(SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "sounds/wait" + i + ".ogg"));
			}
			
			// Added after the 50 numbered clips, so the whoosh sits at index 50.
			mGameSounds.add(SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "sounds/whoosh.ogg"));
			soundPlum = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "sounds/plum4.ogg");
			soundCrowd = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "crowd.ogg");
			soundFirework = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "firework.ogg");
			soundClick = SoundFactory.createSoundFromAsset(this.getEngine().getSoundManager(), this, "sounds/20.ogg");
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		if (!soundOn) {
			soundVol = this.getSoundManager().getMasterVolume();
			this.getSoundManager().setMasterVolume(0.0f);
		}
		
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// 30 steps per second with a zero gravity vector, so bodies move only from kicks and
		// collisions. Sleeping is allowed, with 3 velocity iterations and 1 position iteration per
		// step.
		mPhysicsWorld = new FixedStepPhysicsWorld(
							30,
							new Vector2(0, 0),
							true,
							3,
							1);
																	
		// A 5-pixel line that is invisible until aiming starts. Alpha blending lets the 0.4 alpha
		// show through, and z-index 3 with the sortChildren call below orders it among the scene's
		// children.
		AIM = new Line(0, 0, 0, 0, 5);
		AIM.setColor(0.69f, 0.94f, 1f);
		AIM.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		AIM.setAlpha(0.4f);
		AIM.setZIndex(3);
		AIM.setVisible(false);
		
		// ------------
		// Sounds
		// ------------
		
		SoundFactory.setAssetBasePath("mfx/");
		try {
			SoundFactory.createSoundFromAsset(this.getSoundManager(), this, "blast.mp3");
		} catch (IOException e) {
			Debug.e(e);
		}		
		
		// ------------
		// Text
		// ------------
		
		final BitmapTextureAtlas fontTexture = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		FontFactory.setAssetBasePath("font/");
		// A 64-pixel anti-aliased font on the 1024x512 atlas. Both the font and its texture must
		// be loaded into the engine's managers before any text is drawn.
		this.mGameFont = FontFactory.createFromAsset(fontTexture, Instance, "drsoos.ttf", 64f, true, 0xFFCCCCCC);
		this.mEngine.getFontManager().loadFont(this.mGameFont);
		this.mEngine.getTextureManager().loadTexture(fontTexture);
				
		// The HUD and the level scene both come from the battlefield, and the menus are attached
		// to that HUD.
		battlefield = new BattleFieldBase(this, mGameType, mBattleType, 1, mArmy_Top, mArmy_Bottom);
		mHud = battlefield.getHud();
		levelScene = battlefield.mScene;
		
		menuInGame = new MenuInGame(mHud);
		menuEndGame = new MenuEndGame(mHud);
		
		// The camera is bounded to 0 to 800 on both axes and centered at (400, 400). The camera
		// logic below treats x = 400 as the horizontal center.
		mBoundChaseCamera.setBounds(0, 800f, 0, 800f);
		mBoundChaseCamera.setBoundsEnabled(true);
		mBoundChaseCamera.setCenter(400, 400);
		
		// As an update handler, the physics world is stepped on every frame of the level scene.
		levelScene.registerUpdateHandler(mPhysicsWorld);		
		levelScene.attachChild(AIM);
		levelScene.sortChildren();
		
		levelScene.setOnSceneTouchListener(this);
		
		levelScene.registerUpdateHandler(new IUpdateHandler(){

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				// Slide the camera back to the horizontal center after a kick
				if (returnCamera) {
					float step;
					
					// The step points toward x = 400. For example, a center at 430 moves 424, 418,
					// 412, 406, 400, then snaps and clears the flag. The speed is per frame, not
					// per second.
					if ((mBoundChaseCamera.getCenterX() - 400.0f) > 0) {
						step = -6.0f;
					} else {
						step = 6.0f;
					}
					
					if (Math.abs(mBoundChaseCamera.getCenterX() - 400.0f) < 6.0f) {
						mBoundChaseCamera.setCenter(400.0f, mBoundChaseCamera.getCenterY()); 
						returnCamera = false;
					} else {
						mBoundChaseCamera.setCenter(mBoundChaseCamera.getCenterX() + step, mBoundChaseCamera.getCenterY());
					}
				}
				
				// Each queued figure loses its touch area, its sprite and its physics body.
				// Removal happens here on the update pass, not where the figure was queued.
				while(mDeletableFigures.size() > 0) {
					Figure deletable = mDeletableFigures.get(0);
					levelScene.unregisterTouchArea(deletable.getFigure());
					levelScene.detachChild(deletable.getFigure());
					mPhysicsWorld.destroyBody(deletable.getBody());			
					mDeletableFigures.remove(deletable);
				}
				
				while(mDetachable.size() > 0) {
					Sprite deletable = mDetachable.get(0);
					levelScene.detachChild(deletable);
					mDetachable.remove(deletable);
				}
				
				// Runs only on the first frame against the computer. When the bottom army is
				// orange, a 3-second timer fires the computer's opening kick if nothing is moving,
				// then passes the turn and updates the flag.
				if (mGameType == GameType.VS_ANDROID && !FirstMove) {
					FirstMove = true;
					if (mArmy_Bottom == Army.ARMY_ORANGE) {
						levelScene.registerUpdateHandler(new TimerHandler(3.0f, new ITimerCallback() {
							public void onTimePassed(final TimerHandler pTimerHandler) {
								if (hasMovementStopped()) {
									battlefield.androidKick();
									battlefield.changeActivePlayer();
									battlefield.getHud().showFlag(battlefield.getActivePlayer());					
									levelScene.unregisterUpdateHandler(pTimerHandler);
								}
							};
						}));
					}
				}
			}
			
		});
		
		// The banner view is looked up and changed on the UI thread, as Android views require. It
		// starts hidden, reports to this activity and then requests an ad.
		runOnUiThread(new Runnable(){
			public void run() {
				MobclixMMABannerXLAdView adView = (MobclixMMABannerXLAdView)Instance.findViewById(R.id.banner_adview);					
				adView.setVisibility(View.GONE);
				adView.addMobclixAdViewListener(GameCrazyChessActivity.this);
				adView.getAd();
		    }
		});
		
		return levelScene;
	}

	@Override
	protected void assetsToLoad() {
		Instance = this;
	}
	
	/**
	 * Bodies with null user data are skipped. Any other body moving faster than 0.2 on either axis
	 * means not stopped. For example, a velocity of (0.1, -0.3) returns false, and an empty world
	 * returns true.
	 */
	public boolean hasMovementStopped() {
		Iterator<Body> bodies = mPhysicsWorld.getBodies();
		
		while (bodies.hasNext()) {
			Body body = bodies.next();
			
			if (body.getUserData() == null) {
				continue;
			}

			if (Math.abs(body.getLinearVelocity().x) > 0.2f || Math.abs(body.getLinearVelocity().y) > 0.2f) {
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Destroys every body, resets the world and drops its physics connectors before the activity
	 * is torn down.
	 */
	@Override
	public void onDestroy() {
		if (mPhysicsWorld != null) {
			for (Body body : (Iterable<Body>) (Iterable) mPhysicsWorld.getBodies()) {
				if (body != null) {
					mPhysicsWorld.destroyBody(body);
				} else {
					Debug.e("One of the bodies was null...");
				}
			}

			mPhysicsWorld.reset();
			mPhysicsWorld.clearPhysicsConnectors();
			
			System.gc();
		}
	
		super.onDestroy();
	}
	
	@Override
    public void onPause() {    	
		// Both volumes are saved before being set to 0, so onResume can restore them.
		oldSoundVolume = this.getSoundManager().getMasterVolume();
		oldMusicVolume = this.getMusicManager().getMasterVolume();
		
		this.getSoundManager().setMasterVolume(0.0f);
		this.getMusicManager().setMasterVolume(0.0f);
		
        super.onPause();
    	setGamePaused(true);
        mEngine.stop();       
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Only non-zero saved volumes are restored. A channel that was already at 0 when paused,
    	// such as music turned off through setMusicOn(false), stays silent.
    	if (oldSoundVolume != 0.0f) {
    		this.getSoundManager().setMasterVolume(oldSoundVolume);
		}
		
    	if (oldMusicVolume != 0.0f) {
    		this.getMusicManager().setMasterVolume(oldMusicVolume);
		}
    	
    	mEngine.enableVibrator(this);
        mEngine.start();
    }
    
	/**
	 * Records which menu scene was clicked and reports the click as handled.
	 */
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
		mCurrentMenuScene = pMenuScene;
		
		return true;
	}
    
    @Override
    public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
    	// MENU toggles the in-game menu, and BACK opens it or closes it. BACK is always consumed
    	// here, so it never reaches super. The loading scene has no HUD yet, so no menu.
    	if (mHud == null && (pKeyCode == KeyEvent.KEYCODE_MENU || pKeyCode == KeyEvent.KEYCODE_BACK)) {
    		return true;
    	}
    	if (pKeyCode == KeyEvent.KEYCODE_MENU && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
    		
    		// MENU shows the in-game menu when the HUD has no child scene, and hides it when that
    		// child is the in-game menu. Any other child, such as the end-game menu, is left as it
    		// is.
    		if (!mHud.hasChildScene()) {
    			menuInGame.showChooseScene(true);
    		} else {
    			if (mHud.getChildScene() instanceof MenuInGame) {
    				menuInGame.showChooseScene(false);
    			}
    		}
    		
			return true;
		} else if (pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			
			if (!mHud.hasChildScene()){
				// BACK opens the menu only while the level scene's child is the game HUD.
				if (levelScene.getChildScene() instanceof CrazyGameHud) {
					menuInGame.showChooseScene(true);
				}
			} else {
				if (mHud.getChildScene() instanceof MenuInGame) {
					menuInGame.showChooseScene(false);
				}
			}
			
			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
    }
    
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
    	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
    		startX = pSceneTouchEvent.getX();
    		startY = pSceneTouchEvent.getY();
    	}
    	
    	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {    		
    		isCanMove = true;
    		
    		if (tmpFigure != null && tmpFigure.isAvailable()) {
    			Shape currentFigure = tmpFigure.getFigure();
    			
    			// The drag vector runs from the figure's center to the release point, divided by
    			// 32. For example, a center at (200, 200) and a release at (296, 152) give (3,
    			// -1.5), which becomes the body's velocity directly.
    			float tmpVecX = ((pSceneTouchEvent.getX() - (currentFigure.getX() + currentFigure.getWidth() * 0.5f)) / 32);
        		float tmpVecY = ((pSceneTouchEvent.getY() - (currentFigure.getY() + currentFigure.getHeight() * 0.5f)) / 32);
    			
        		// Too short a drag does not count as a kick, and lets go of the figure and its aim
        		if (Math.abs(tmpVecX) < 1.2f && Math.abs(tmpVecY) < 1.2f) {
        			AIM.setVisible(false);
        			tmpFigure = null;
        			return true;
        		}
        		
        		playWhooshSound();
        		
        		AIM.setVisible(false);
        		
        		// ------------
        		// Moving
        		// ------------
        		
        		Vector2 vel = Vector2Pool.obtain(tmpVecX, tmpVecY);
        		tmpFigure.getBody().setLinearVelocity(vel);
        		Vector2Pool.recycle(vel);
        		        		
        		// The turn passes as soon as the kick is applied, without waiting for pieces to
        		// stop.
        		battlefield.changeActivePlayer();
    			battlefield.getHud().showFlag(battlefield.getActivePlayer());
        		
    			tmpFigure = null;
        		returnCamera = true;
        		
        		// A repeating 1-second timer polls until every body is at rest. It then kicks for
        		// the computer unless the game has ended, and unregisters itself either way.
        		if (mGameType == GameType.VS_ANDROID && !isGameOver) {
    				levelScene.registerUpdateHandler(new TimerHandler(1.0f, true, new ITimerCallback() {
    						public void onTimePassed(final TimerHandler pTimerHandler) {
    							if (hasMovementStopped()) {
    								if (!isGameOver) {
    									battlefield.androidKick();
        								battlefield.changeActivePlayer();
        								battlefield.getHud().showFlag(battlefield.getActivePlayer());
    								}    								
    								levelScene.unregisterUpdateHandler(pTimerHandler);
    							}
    						};
    				}));
        		}
        		
        	} else {
        		// A release without an aimed figure snaps the camera to (400, 400) only when it is
        		// already within 50 of the horizontal center.
        		if (Math.abs(mBoundChaseCamera.getCenterX() - 400.0f) < 50.0f) {
    				mBoundChaseCamera.setCenter(400.0f, 400.0f);    		
    			}
    		}    		    		
    	}
		    	
    	if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
    		// The camera pans when no figure is selected or the selected one is unavailable. The
    		// pan is the offset from the touch-down point, added to the current center on each
    		// move event.
    		if ((tmpFigure != null && !tmpFigure.isAvailable()) || tmpFigure == null) {
    			if (!isCanMove) return false;
    			Instance.mBoundChaseCamera.setCenter(Instance.mBoundChaseCamera.getCenterX() + (startX - pSceneTouchEvent.getX()),
    					Instance.mBoundChaseCamera.getCenterY() + (startY - pSceneTouchEvent.getY()));
    		}
    		
    		// While aiming, the line runs from the figure's center to the finger.
    		if (tmpFigure != null && tmpFigure.isAvailable()) {
    			AIM.setVisible(true);    			
    			AIM.setPosition(tmpFigure.getFigure().getX() + tmpFigure.getFigure().getWidth() * 0.5f, tmpFigure.getFigure().getY() + tmpFigure.getFigure().getHeight() * 0.5f, pSceneTouchEvent.getX(), pSceneTouchEvent.getY());    			
    		}
    	}
    	
    	return false;
	}
    
    /**
     * Stores the choice under "music" and mutes or unmutes the music. Turning it off saves the
     * current volume in musicVol, and turning it on restores that value. The edit is committed
     * only after the volume change.
     */
    public void setMusicOn(boolean pMusicOn) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putBoolean("music", pMusicOn);
		
		musicOn = pMusicOn;
		if (pMusicOn) {
			this.getMusicManager().setMasterVolume(musicVol);
		} else {
			musicVol = this.getMusicManager().getMasterVolume();
			this.getMusicManager().setMasterVolume(0.0f);
		}
		
		editor.commit();
	}
	
	/**
	 * Works the same way as setMusicOn, but stores the flag under "sounds" and uses soundVol and
	 * the sound manager.
	 */
	public void setSoundOn(boolean pSoundOn) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putBoolean("sounds", pSoundOn);
		
		soundOn = pSoundOn;
		if (pSoundOn) {
			this.getSoundManager().setMasterVolume(soundVol);
		} else {
			soundVol = this.getSoundManager().getMasterVolume();
			this.getSoundManager().setMasterVolume(0.0f);
		}
		
		editor.commit();
	}
	
	public void playRandomSound() {
		// Picks among indices 0 to 49, the numbered clips, so the whoosh at index 50 is never
		// chosen.
		mGameSounds.get(MathUtils.random(0, 49)).play();
	}
	
	public void playRandomWaitSound() {
		// Picks one of the four wait clips, at indices 0 to 3.
		mGameWaitSounds.get(MathUtils.random(0, 3)).play();
	}
	
	public void playWhooshSound() {
		// Index 50 is the whoosh only because it was loaded right after the 50 numbered clips.
		mGameSounds.get(50).play();
	}
	
	public void returnCamera() {
	}
	
	/**
	 * Other code can block camera panning by calling this with false. The next ACTION_UP clears
	 * the block.
	 */
	public void setCanMove(boolean isCanMove) {
		this.isCanMove = isCanMove;
	}
	
	public boolean isCanMove() {
		return isCanMove;
	}
	
	public void onAdClick(MobclixAdView pAdView) {
		;
	}

	public void onCustomAdTouchThrough(MobclixAdView pAdView, String pText) {
		;		
	}

	public void onFailedLoad(MobclixAdView pAdView, int pErrorCode) {
	}

	public boolean onOpenAllocationLoad(MobclixAdView pAdView, int pAllocation) {
		return false;
	}

	/**
	 * Marks ads as enabled. If the end-game menu is already showing on the HUD, it calls
	 * showRequest on that menu.
	 */
	public void onSuccessfulLoad(MobclixAdView pAdView) {
		isAdsEnabled = true;
		
		if (mHud != null) {
			if (mHud.hasChildScene()) {				
				if (mHud.getChildScene() instanceof MenuEndGame) {
					((MenuEndGame)mHud.getChildScene()).showRequest();
				}
			}
		}
	}
	
	public String keywords() {
		return null;
	}
	
	public String query() {
		return null;
	}
}
