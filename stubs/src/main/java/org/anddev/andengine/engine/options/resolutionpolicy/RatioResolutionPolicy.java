// Stand-in for the AndEngine (GLES1) class RatioResolutionPolicy: the layout sizes the view here,
// and the whole view maps onto the camera.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
