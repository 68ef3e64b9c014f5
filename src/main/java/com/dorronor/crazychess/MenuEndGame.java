/*
 * End-of-game overlay scene drawn through the shared camera on top of a parent scene. The
 * constructor loads its own texture atlas, builds every sprite hidden, and wires touch handlers on
 * two buttons. showChooseScene attaches the overlay and fades in the backdrop. It then slides both
 * buttons in, plays a whoosh, and reveals the banner ad view, which may drop a request sprite
 * below it. Replay relaunches GameCrazyChessActivity with the current settings re-encoded as
 * extras, and home opens HomeActivity. Both buttons finish the current activity. Every step reads
 * GameCrazyChessActivity.Instance, so it must be set before construction.
 */
package com.dorronor.crazychess;

import android.content.Intent;
import android.opengl.GLES10;
import android.view.View;

import com.mobclix.android.sdk.MobclixMMABannerXLAdView;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.scene.CameraScene;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseElasticOut;

public class MenuEndGame extends CameraScene implements CrazyChessConstants {
	private TextureRegion regionMenuBgr;
	private TextureRegion regionHomeButton;
	private TextureRegion regionReplay;
	private TextureRegion regionRequest;
	
	private Sprite spriteMenuBgr;
	private Sprite spriteRequest;
	
	Sprite spriteReplayButton;
	Sprite spriteHomeButton;
	
	/**
	 * The scene this overlay is attached to as a child in showChooseScene.
	 */
	private Scene mParentScene;

	/** Constructor */
	public MenuEndGame(Scene pParentScene) {
		super(GameCrazyChessActivity.Instance.mBoundChaseCamera);

		mParentScene = pParentScene;

		// With its background off, the overlay lets the parent scene show through behind the
		// fading sprites.
		this.setBackgroundEnabled(false);

		// The backdrop sits at (0,0), and the three smaller images stack at x=480 with y offsets
		// of 0, 150 and 300; resized assets must still fit without overlapping.
		BitmapTextureAtlas textureMenuBgr = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		regionMenuBgr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "menubgr.png", 0, 0);
		regionHomeButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "homepage/homebutt.png", 480, 0);
		regionReplay = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "homepage/replaybutt.png", 480, 150);
		regionRequest = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "request.png", 480, 300);
		GameCrazyChessActivity.Instance.getEngine().getTextureManager().loadTexture(textureMenuBgr);
		
		// Stretched to the full camera size whatever the texture's own size is.
		spriteMenuBgr = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionMenuBgr) ;
		// Standard alpha blending lets the AlphaModifier fades show as transparency.
		spriteMenuBgr.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

		spriteRequest = new Sprite((CAMERA_WIDTH - regionRequest.getWidth()) * .5f, 70, regionRequest);
		
		spriteRequest.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);
		
		spriteReplayButton = new Sprite((CAMERA_WIDTH	- regionReplay.getWidth()) * 0.5f, 300, regionReplay) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// ACTION_DOWN only plays the click, and ACTION_UP performs the action; returning
				// true consumes every touch on the button.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GameCrazyChessActivity.Instance.soundClick.play();
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// Extras mirror what LoadingGameActivity.onCreate reads. Orange maps to 0 and
					// VS_ANDROID to 0, and KILL_KING maps to 0; every other value, null included,
					// is sent as 1.
					Intent i = new Intent();

					i.putExtra("music", GameCrazyChessActivity.Instance.musicOn);
					i.putExtra("sounds", GameCrazyChessActivity.Instance.soundOn);
					
					if (GameCrazyChessActivity.Instance.mArmy_Bottom == Army.ARMY_ORANGE) {
						i.putExtra("army_bottom", 0);
					} else {
						i.putExtra("army_bottom", 1);	
					}
					
					if (GameCrazyChessActivity.Instance.mGameType == GameType.VS_ANDROID) {
						i.putExtra("gametype", 0);
					} else {
						i.putExtra("gametype", 1);
					}
					
					if (GameCrazyChessActivity.Instance.mBattleType == BattleTypes.KILL_KING) {
						i.putExtra("battletype", 0);
					} else {
						i.putExtra("battletype", 1);
					}
					
					i.setClass(GameCrazyChessActivity.Instance, GameCrazyChessActivity.class);
					GameCrazyChessActivity.Instance.startActivity(i);
					// Finishing closes this game activity once the new one is started.
					GameCrazyChessActivity.Instance.finish();
				}
				return true;
			}
		};
		spriteReplayButton.setRotation(5);
		
		// Placed 15 px right of centre and 25 px below the replay button's height offset: a
		// 120-high home image gives y = 300 + 120 + 25 = 445.
		spriteHomeButton = new Sprite((CAMERA_WIDTH	- regionHomeButton.getWidth()) * 0.5f + 15, spriteReplayButton.getY() + regionHomeButton.getHeight() + 25, regionHomeButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GameCrazyChessActivity.Instance.soundClick.play();
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					Intent i = new Intent();
					i.setClass(GameCrazyChessActivity.Instance, HomeActivity.class);
					GameCrazyChessActivity.Instance.startActivity(i);
					GameCrazyChessActivity.Instance.finish(); 
				}
				return true;
			}
		};


		spriteHomeButton.setRotation(-5);
		
		// Everything stays hidden until showChooseScene reveals it.
		spriteMenuBgr.setVisible(false);
		spriteReplayButton.setVisible(false);
		spriteHomeButton.setVisible(false);
		spriteRequest.setVisible(false);
		
		this.attachChild(spriteMenuBgr);
		this.attachChild(spriteReplayButton);
		this.attachChild(spriteHomeButton);
		this.attachChild(spriteRequest);
		
		// Only the two buttons receive touches; the request sprite is not a touch area.
		this.registerTouchArea(spriteHomeButton);
		this.registerTouchArea(spriteReplayButton);
	}

	public void showChooseScene(boolean pShow) {
		if (pShow) {
			// AndEngine's setChildScene flags here mean the parent keeps drawing but stops
			// updating and receiving touches while this overlay is shown.
			mParentScene.setChildScene(this, false, true, true);
			// A 2-second fade from alpha 0 to 1; the backdrop becomes visible when the fade
			// starts, and the buttons appear only when it finishes.
			spriteMenuBgr.registerEntityModifier(new AlphaModifier(2, 0, 1, new IEntityModifier.IEntityModifierListener() {
				
				@Override
				public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
					spriteMenuBgr.setVisible(true);
				}
				
				@Override
				public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
					spriteReplayButton.setVisible(true);
					spriteHomeButton.setVisible(true);
					// The replay button slides in from x=-190 and the home button from x=670 to
					// their set positions. Each moves along x only, with an elastic ease over 2
					// seconds.
					spriteReplayButton.registerEntityModifier(new MoveModifier(2, -190,spriteReplayButton.getX(),spriteReplayButton.getY(),spriteReplayButton.getY(), EaseElasticOut
							.getInstance()));
					spriteHomeButton.registerEntityModifier(new MoveModifier(2, 670,spriteHomeButton.getX(),spriteHomeButton.getY(),spriteHomeButton.getY(), EaseElasticOut
							.getInstance()));
					
					GameCrazyChessActivity.Instance.playWhooshSound();
					
					// Android views may only be changed on the UI thread, so the banner lookup and
					// visibility change are posted there.
					GameCrazyChessActivity.Instance.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							MobclixMMABannerXLAdView adView = (MobclixMMABannerXLAdView)GameCrazyChessActivity.Instance.findViewById(R.id.banner_adview);
							adView.setVisibility(View.VISIBLE);
							if (GameCrazyChessActivity.Instance.isAdsEnabled) {
								// Only when ads are enabled, the request sprite falls from 200 px
								// below its y of 70 to 5 px under the banner's height over 4
								// seconds, while fading in.
								spriteRequest.registerEntityModifier(new MoveModifier(4.0f, spriteRequest.getX(), spriteRequest.getX(), spriteRequest.getY() + 200, adView.getHeight() + 5, 
										EaseElasticOut.getInstance()));
								
								spriteRequest.registerEntityModifier(new AlphaModifier(4, 0, 1, new IEntityModifier.IEntityModifierListener() {
									
									@Override
									public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
										spriteRequest.setVisible(true);
									}
									
									@Override
									public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
										
									}
								}));
							}
						}
					});
					
				}
			}));
		} else {
			// Hiding detaches this overlay from its parent scene.
			this.back();
		}
	}
	
	/**
	 * Drops in the request sprite from 100 px below its position to just under the banner. The
	 * visibility check means repeat calls add no further modifiers. Unlike showChooseScene, it
	 * runs regardless of isAdsEnabled.
	 */
	public void showRequest() {
		GameCrazyChessActivity.Instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				MobclixMMABannerXLAdView adView = (MobclixMMABannerXLAdView)GameCrazyChessActivity.Instance.findViewById(R.id.banner_adview);
				if (!spriteRequest.isVisible()) {
					spriteRequest.setVisible(true);
					spriteRequest.registerEntityModifier(new MoveModifier(4.0f, spriteRequest.getX(), spriteRequest.getX(), spriteRequest.getY() + 100, adView.getHeight() + 5, EaseElasticOut
							.getInstance()));
					
					spriteRequest.registerEntityModifier(new AlphaModifier(4, 0, 1, EaseElasticOut
							.getInstance()));
				}
			}
		});
	}
}
