// Stand-in for the AndEngine (GLES1) class EaseCubicIn: starts slowly, t cubed.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicIn implements IEaseFunction {
	private static final EaseCubicIn INSTANCE = new EaseCubicIn();

	public static EaseCubicIn getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pPercentage) {
		return pPercentage * pPercentage * pPercentage;
	}
}
