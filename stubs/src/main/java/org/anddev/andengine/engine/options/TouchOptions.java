// Stand-in for the AndEngine (GLES1) class TouchOptions: touches already run on the update thread,
// which is the main thread here.
package org.anddev.andengine.engine.options;

public class TouchOptions {
	public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) {
		return this;
	}
}
