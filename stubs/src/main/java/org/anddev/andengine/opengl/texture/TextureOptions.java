// Stand-in for the AndEngine (GLES1) class TextureOptions: how a texture is filtered; nothing is
// drawn, so only the names are kept.
package org.anddev.andengine.opengl.texture;

public enum TextureOptions {
	DEFAULT,
	NEAREST,
	BILINEAR_PREMULTIPLYALPHA;
}
