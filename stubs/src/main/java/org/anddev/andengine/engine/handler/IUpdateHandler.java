// Stand-in for the AndEngine (GLES1) interface IUpdateHandler: called on every frame.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
