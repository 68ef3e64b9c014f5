// Stand-in for the AndEngine (GLES1) class ChangeableText: text whose size follows the font and
// the number of characters.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.font.Font;

public class ChangeableText extends Shape {
	private final Font mFont;
	private final int mMaxLength;
	private String mText;

	public ChangeableText(final float pX, final float pY, final Font pFont, final String pText, final int pMaxLength) {
		super(pX, pY, 0, pFont.getLineHeight());
		this.mFont = pFont;
		this.mMaxLength = pMaxLength;
		this.setText(pText);
	}

	/** Text past the maximum length is cut off. */
	public void setText(final String pText) {
		this.mText = pText.length() > this.mMaxLength ? pText.substring(0, this.mMaxLength) : pText;
		this.mWidth = this.mText.length() * this.mFont.getLineHeight() * 0.5f;
	}
}
