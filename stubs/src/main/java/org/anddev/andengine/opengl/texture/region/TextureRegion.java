// Stand-in for the AndEngine (GLES1) class TextureRegion: an image's size and flip flags.
package org.anddev.andengine.opengl.texture.region;

/**
 * Flip flags change nothing here; AndEngine's flips the region's texture coordinates.
 */
public class TextureRegion {
	private final int mWidth;
	private final int mHeight;
	protected boolean mFlippedHorizontal;
	protected boolean mFlippedVertical;

	public TextureRegion(final int pWidth, final int pHeight) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public void setFlippedHorizontal(final boolean pFlippedHorizontal) {
		this.mFlippedHorizontal = pFlippedHorizontal;
	}

	public void setFlippedVertical(final boolean pFlippedVertical) {
		this.mFlippedVertical = pFlippedVertical;
	}
}
