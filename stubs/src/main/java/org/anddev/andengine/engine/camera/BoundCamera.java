// Stand-in for the AndEngine (GLES1) class BoundCamera: a camera that, with its bounds enabled,
// keeps its view inside them.
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;
	private boolean mBoundsEnabled;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		if (!this.mBoundsEnabled) {
			super.setCenter(pCenterX, pCenterY);
			return;
		}
		final float halfWidth = this.getWidth() * 0.5f;
		final float halfHeight = this.getHeight() * 0.5f;
		// Bounds narrower than the view pin it to the minimum bound here; AndEngine's BoundCamera
		// centres the view on the bounds instead.
		super.setCenter(Math.max(this.mBoundsMinX + halfWidth, Math.min(pCenterX, this.mBoundsMaxX - halfWidth)),
				Math.max(this.mBoundsMinY + halfHeight, Math.min(pCenterY, this.mBoundsMaxY - halfHeight)));
	}
}
