// Stand-in for the AndEngine (GLES1) class Font: a font of a size; nothing is drawn.
package org.anddev.andengine.opengl.font;

public class Font {
	private final float mSize;

	Font(final float pSize) {
		this.mSize = pSize;
	}

	public int getLineHeight() {
		return (int) Math.ceil(this.mSize);
	}
}
