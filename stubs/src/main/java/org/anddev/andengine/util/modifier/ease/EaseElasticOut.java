// Stand-in for the AndEngine (GLES1) class EaseElasticOut: overshoots the end and springs back.
package org.anddev.andengine.util.modifier.ease;

public class EaseElasticOut implements IEaseFunction {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}

	public float getPercentage(final float pPercentage) {
		if (pPercentage <= 0 || pPercentage >= 1) {
			return pPercentage <= 0 ? 0 : 1;
		}
		return (float) (Math.pow(2, -10 * pPercentage) * Math.sin((pPercentage * 10 - 0.75) * (2 * Math.PI / 3)) + 1);
	}
}
