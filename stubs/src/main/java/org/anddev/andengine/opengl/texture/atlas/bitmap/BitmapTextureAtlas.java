// Stand-in for the AndEngine (GLES1) class BitmapTextureAtlas: the texture that regions are laid
// out in; nothing is drawn, so it holds no pixels.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}
}
