/*
 * Shows a full-screen help image over a parent scene. showChooseScene(true) attaches this scene as
 * a child and slides the image in from the left over 0.1 seconds. A tap on the image slides it
 * back out to the left, plays a sound, hides the image and calls back() to leave the scene. All
 * textures load in the constructor, so the home activity's Instance must already be set when it is
 * built.
 */
package com.dorronor.crazychess;

import org.anddev.andengine.entity.IEntity;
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

public class HelpScene extends CameraScene implements CrazyChessConstants {
	private Sprite spriteMenuBgr;
	private Scene mParentScene;
	
	/**
	 * Builds the scene on the shared camera and keeps the parent so showChooseScene can attach to
	 * it.
	 */
	public HelpScene(final Scene pParentScene) {
		super(HomeActivity.Instance.mBoundChaseCamera);
		
		mParentScene = pParentScene;		
		
		// With no background, the parent scene stays visible around and behind the image.
		setBackgroundEnabled(false);
		
		// The 512x1024 atlas holds help.jpg at its origin, and the image is then stretched to the
		// camera size.
		BitmapTextureAtlas textureMenuBgr = new BitmapTextureAtlas(512, 1024, TextureOptions.DEFAULT);
		TextureRegion regionMenuBgr = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureMenuBgr, HomeActivity.Instance, "help.jpg", 0, 0);		
		HomeActivity.Instance.getEngine().getTextureManager().loadTexture(textureMenuBgr);
		
		spriteMenuBgr = new Sprite(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, regionMenuBgr) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// A touch down slides the image from x = 0 to x = -CAMERA_WIDTH in 0.1
					// seconds. back() runs only once that slide has finished.
					spriteMenuBgr.registerEntityModifier(new MoveModifier(0.1f, 0, -CAMERA_WIDTH, 0, 0, new IEntityModifier.IEntityModifierListener() {
						public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
							HomeActivity.Instance.mChpok.play();
						}
						
						public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
							spriteMenuBgr.setVisible(false);
							HelpScene.this.back();
						}
					}));
				}
				
				// Every touch on the image is consumed, whatever its action.
				return true;
			}
		};
		// Hidden until the slide-in starts, so it never flashes at x = 0 before moving.
		spriteMenuBgr.setVisible(false);
		
		attachChild(spriteMenuBgr);
		
		registerTouchArea(spriteMenuBgr);
	}
	
	public void showChooseScene(boolean pShow) {
		if (pShow) {			
			// The last three flags block the parent scene's updates and touches while it is still
			// drawn underneath.
			mParentScene.setChildScene(this, false, true, true);     
			
			// Slides in from -CAMERA_WIDTH to 0, and the image becomes visible when the slide
			// starts.
			spriteMenuBgr.registerEntityModifier(new MoveModifier(0.1f, -CAMERA_WIDTH, 0, 0, 0, new IEntityModifier.IEntityModifierListener() {
				public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
					spriteMenuBgr.setVisible(true);
				}
				
				public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {}
			}));
		} else {
			back();
		}
	}
}
