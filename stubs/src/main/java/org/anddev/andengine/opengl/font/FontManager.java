// Stand-in for the AndEngine (GLES1) class FontManager: nothing is drawn, so a font has no glyphs
// to load.
package org.anddev.andengine.opengl.font;

public class FontManager {
	public void loadFont(final Font pFont) {
	}
}
