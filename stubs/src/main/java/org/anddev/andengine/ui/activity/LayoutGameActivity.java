// Stand-in for the AndEngine (GLES1) class LayoutGameActivity: the content view comes from a
// layout, and its RenderSurfaceView is given the engine.
package org.anddev.andengine.ui.activity;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

public abstract class LayoutGameActivity extends BaseGameActivity {
	@Override
	protected void onSetContentView() {
		this.setContentView(this.getLayoutID());
		((RenderSurfaceView) this.findViewById(this.getRenderSurfaceViewID())).setRenderer(this.mEngine);
	}

	protected abstract int getLayoutID();

	protected abstract int getRenderSurfaceViewID();
}
