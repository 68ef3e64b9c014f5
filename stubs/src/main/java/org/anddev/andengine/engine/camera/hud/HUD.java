// Stand-in for the AndEngine (GLES1) class HUD: a camera scene over the game; Camera.setHUD gives
// it its camera.
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.CameraScene;

public class HUD extends CameraScene {
	public HUD() {
		super(null);
	}
}
