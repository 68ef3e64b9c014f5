// Stand-in for the AndEngine (GLES1) interface IResolutionPolicy: how the view is sized.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
