// Stand-in for the AndEngine (GLES1) class EaseCubicOut: starts fast and slows down.
package org.anddev.andengine.util.modifier.ease;

public class EaseCubicOut implements IEaseFunction {
	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	public static EaseCubicOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pPercentage) {
		final float rest = 1 - pPercentage;
		return 1 - rest * rest * rest;
	}
}
