// Stand-in for the AndEngine (GLES1) class TMXObject: an object of a Tiled object group.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXObject {
	/**
	 * Position and size are floats here; AndEngine's TMXObject holds them as ints.
	 */
	private final float mX;
	private final float mY;
	private final float mWidth;
	private final float mHeight;
	private final TMXProperties mTMXObjectProperties = new TMXProperties();

	public TMXObject(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mX = pX;
		this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public TMXProperties getTMXObjectProperties() {
		return this.mTMXObjectProperties;
	}
}
