// Stand-in for the AndEngine (GLES1) interface IEaseFunction: shapes a modifier's progress.
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** Maps linear progress 0..1 onto eased progress (0 at the start, 1 at the end). */
	public float getPercentage(final float pPercentage);
}
