// Stand-in for the AndEngine (GLES1) class CameraScene: a scene laid out in camera coordinates,
// so a touch in scene coordinates has the camera's position taken off first.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	private Camera mCamera;

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	/** A touch from another camera scene is already in camera coordinates. */
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if (this.mCamera == null || this.getParentScene() instanceof CameraScene) {
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		return super.onSceneTouchEvent(new TouchEvent(pSceneTouchEvent.getAction(), pSceneTouchEvent.getX() - this.mCamera.getMinX(), pSceneTouchEvent.getY() - this.mCamera.getMinY()));
	}
}
