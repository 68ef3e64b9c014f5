// Stand-in for the AndEngine (GLES1) class Camera: the part of the scene that fills the screen.
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;

public class Camera {
	private float mMinX;
	private float mMinY;
	private final float mWidth;
	private final float mHeight;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMinY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getCenterX() {
		return this.mMinX + this.mWidth * 0.5f;
	}

	public float getCenterY() {
		return this.mMinY + this.mHeight * 0.5f;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mMinX = pCenterX - this.mWidth * 0.5f;
		this.mMinY = pCenterY - this.mHeight * 0.5f;
	}

	/** The HUD is laid out in this camera's coordinates. */
	public void setHUD(final HUD pHUD) {
		pHUD.setCamera(this);
	}
}
