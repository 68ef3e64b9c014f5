/*
 * Pause-menu overlay that sits on top of a running game scene and lets the player resume, toggle
 * music or sound, or go back to the home screen. The constructor packs all images into one texture
 * atlas, builds the sprites hidden, attaches them and registers the four buttons as touch areas.
 * showChooseScene(true) hooks the menu onto the parent scene as its child. It then fades the
 * background in and slides the buttons into place. Both the music and sound flags and the click
 * and whoosh sounds live on GameCrazyChessActivity.Instance, so that instance must exist before
 * this class is constructed.
 */
package com.dorronor.crazychess;

import android.content.Intent;
import android.opengl.GLES10;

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

public class MenuInGame extends CameraScene implements CrazyChessConstants{
	// ===========================================================
	// Fields
	// ===========================================================

	private Scene mParentScene;

	private TextureRegion regionMenuBgr;
	private Sprite spriteMenuBgr;

	private TextureRegion regionSound;
	private TextureRegion regionMusic;
	private TextureRegion regionCross;
	private TextureRegion regionHomeButton;
	private TextureRegion regionResume;
	private Sprite spriteBackButton;
	private Sprite spriteMusic;
	private Sprite spriteSound;
	/**
	 * Cross sprites are children of the music and sound buttons, so they move, rotate and hide
	 * together with them.
	 */
	private Sprite spriteCrossMusic;
	private Sprite spriteCrossSound;
	private Sprite spriteHomeButton;

	// ===========================================================
	// Constructors
	// ===========================================================
	public MenuInGame(Scene pParentScene) {
		super(GameCrazyChessActivity.Instance.mBoundChaseCamera);
		this.mParentScene = pParentScene;

		// With no background drawn, the game scene beneath stays visible around the menu.
		this.setBackgroundEnabled(false);

		// Each region sits at its own offset in one shared atlas, so the whole menu needs a single
		// texture upload.
		BitmapTextureAtlas textureMenuBgr = new BitmapTextureAtlas(1024, 1024, TextureOptions.DEFAULT);
		regionMenuBgr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "menubgr.png", 0, 0);
		regionSound = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "homepage/soundonbutt.png", 480, 0);
		regionMusic = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "homepage/musiconbutt.png", 480, 150);
		regionCross = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "homepage/cross.png", 480, 300);
		regionHomeButton = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, GameCrazyChessActivity.Instance, "homepage/homebutt.png", 0, 800);

		regionResume = BitmapTextureAtlasTextureRegionFactory.createFromAsset
				(textureMenuBgr, GameCrazyChessActivity.Instance, "menu/backbutton.png", 480, 326);
		// Loading comes after every createFromAsset call so that the upload includes all six
		// regions.
		GameCrazyChessActivity.Instance.getEngine().getTextureManager().loadTexture(textureMenuBgr);

		spriteMenuBgr = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionMenuBgr);
		// Alpha blending, so the alpha fade in showChooseScene shows through.
		spriteMenuBgr.setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);

		// The x position centres the button horizontally: (CAMERA_WIDTH - width) / 2. The slide-in
		// animation later moves it from x = -190 to this resting x.
		spriteBackButton = new Sprite((CAMERA_WIDTH-regionResume.getWidth())*0.5f, 150, regionResume) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);

				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GameCrazyChessActivity.Instance.soundClick.play();
				}

				// Release hides the visible sprites before back() closes the menu. The crosses
				// need no call because they are children of hidden sprites.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					spriteMenuBgr.setVisible(false);
					spriteMusic.setVisible(false);
					spriteSound.setVisible(false);
					spriteBackButton.setVisible(false);
					spriteHomeButton.setVisible(false);
					back();
				}
				// Returning true consumes every action, so touches never fall through to areas
				// behind the button.
				return true;
			}
		};

		spriteBackButton.setRotation(10);

		// The resting x of 10 matches the end point of the slide-in from 670.
		spriteMusic = new Sprite(10, 400, regionMusic) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GameCrazyChessActivity.Instance.soundClick.play();
					// Toggling happens on press, so one tap gives exactly one toggle. The cross is
					// shown while the flag is off.
					GameCrazyChessActivity.Instance.setMusicOn(!GameCrazyChessActivity.Instance.musicOn);
					spriteCrossMusic.setVisible(!GameCrazyChessActivity.Instance.musicOn);
				}
				return true;
			}
		};

		spriteMusic.setRotation(-5);

		// The resting x of 280 matches the end point of the slide-in from -190.
		spriteSound = new Sprite(280, 350, regionSound) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GameCrazyChessActivity.Instance.soundClick.play();
				}
				// Both press checks fire on the same event, so the click plays before the sound
				// flag is flipped.
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GameCrazyChessActivity.Instance.setSoundOn(!GameCrazyChessActivity.Instance.soundOn);
					spriteCrossSound.setVisible(!GameCrazyChessActivity.Instance.soundOn);
				}
				return true;
			}
		};

		spriteSound.setRotation(8);

		// Coordinates are local to the button, so this centres the cross on it. For example, a
		// 150-wide button and a 100-wide cross give x = 25.
		spriteCrossMusic = new Sprite((spriteMusic.getWidth()-regionCross.getWidth()) * 0.5f,
				(spriteMusic.getHeight()-regionCross.getHeight()) * 0.5f, regionCross);

		spriteCrossSound = new Sprite((spriteSound.getWidth()-regionCross.getWidth()) * 0.5f,
				(spriteSound.getHeight()-regionCross.getHeight()) * 0.5f, regionCross);

		// The initial cross state follows the activity's current flags.
		spriteCrossSound.setVisible(!GameCrazyChessActivity.Instance.soundOn);
		spriteCrossMusic.setVisible(!GameCrazyChessActivity.Instance.musicOn);

		// The button is drawn at 65% size and placed 60 above the bottom edge. Its x is centred
		// and then shifted 50 right. For example, with a 480-wide camera and a 200-wide image, x =
		// 50 + (480 - 130) / 2 = 225.
		spriteHomeButton = new Sprite(50 + (CAMERA_WIDTH - regionHomeButton.getWidth() * 0.65f) * 0.5f,
				(CAMERA_HEIGHT - regionHomeButton.getHeight() * 0.65f - 60) ,
				regionHomeButton.getWidth() * 0.65f, regionHomeButton.getHeight() * 0.65f, regionHomeButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					GameCrazyChessActivity.Instance.soundClick.play();
				}
				if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					// The home screen is started before finish() so the game activity leaves the
					// back stack.
					Intent intent = new Intent();
					intent.setClass(GameCrazyChessActivity.Instance, HomeActivity.class);
					GameCrazyChessActivity.Instance.startActivity(intent);
					GameCrazyChessActivity.Instance.finish();
				}
				return true;
			}

		};

		spriteHomeButton.setRotation(-15);

		// Default should be hidden
		spriteMenuBgr.setVisible(false);
		spriteMusic.setVisible(false);
		spriteSound.setVisible(false);
		spriteBackButton.setVisible(false);
		spriteHomeButton.setVisible(false);

		// Attach order is draw order, so the background is drawn first and the back button last,
		// on top.
		this.attachChild(spriteMenuBgr);
		this.attachChild(spriteSound);
		spriteSound.attachChild(spriteCrossSound);
		spriteMusic.attachChild(spriteCrossMusic);
		this.attachChild(spriteMusic);
		this.attachChild(spriteHomeButton);
		this.attachChild(spriteBackButton);

		// Only these four sprites react to touch; the background and crosses are not registered.
		this.registerTouchArea(spriteHomeButton);
		this.registerTouchArea(spriteMusic);
		this.registerTouchArea(spriteSound);
		this.registerTouchArea(spriteBackButton);
	}

	public void showChooseScene(boolean pShow) {
		if(pShow) {
			// The flags are modalDraw false, modalUpdate true and modalTouch true. The game stays
			// drawn underneath, while its updates and touches are blocked until the menu closes.
			this.mParentScene.setChildScene(this, false, true, true);
			// The flags may have changed since construction, so the crosses are synced again on
			// each showing.
			spriteCrossSound.setVisible(!GameCrazyChessActivity.Instance.soundOn);
			spriteCrossMusic.setVisible(!GameCrazyChessActivity.Instance.musicOn);

			// Over 1 second the background fades from alpha 0 to 0.7. It only becomes visible once
			// the fade starts, so it never flashes at full opacity.
			spriteMenuBgr.registerEntityModifier(new AlphaModifier(1, 0, 0.7f, new IEntityModifier.IEntityModifierListener() {
				@Override
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
					spriteMenuBgr.setVisible(true);
				}

				@Override
				public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
					// Buttons appear only after the fade finishes. Each slides horizontally over 2
					// seconds with an elastic ease, and its y is kept. Music and home start at x =
					// 670, sound and back at x = -190.
					spriteMusic.setVisible(true);
					spriteSound.setVisible(true);
					spriteBackButton.setVisible(true);
					spriteHomeButton.setVisible(true);

					spriteMusic.registerEntityModifier(new MoveModifier(2, 670, 10, spriteMusic.getY(),
							spriteMusic.getY(), EaseElasticOut.getInstance()));

					spriteSound.registerEntityModifier(new MoveModifier(2, -190, 280, spriteSound.getY(),
							spriteSound.getY(), EaseElasticOut.getInstance()));

					spriteBackButton.registerEntityModifier(new MoveModifier(2, -190, spriteBackButton.getX(),
							spriteBackButton.getY(), spriteBackButton.getY(), EaseElasticOut.getInstance()));

					spriteHomeButton.registerEntityModifier(new MoveModifier(2, 670, spriteHomeButton.getX(),
							spriteHomeButton.getY(), spriteHomeButton.getY(), EaseElasticOut.getInstance()));
					// The whoosh plays once, as the slide-in begins.
					GameCrazyChessActivity.Instance.playWhooshSound();
				}
			}));

		} else {
			// back() detaches this menu from the parent scene, so game updates and touches resume.
			this.back();
		}
	}
}
