package com.dorronor.crazychess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	private HomeActivity mActivity;
	private Scene mScene;
	private List<Shape> mButtons;

	private void start() {
		mActivity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		mScene = mActivity.getEngine().getScene();
		// Registered in the order vs android, vs human, music, sound, help, exit, web link.
		mButtons = Player.field(mScene, "mTouchAreas");
	}

	@Test
	public void startShowsMainMenu() {
		start();
		for (int i = 0; i < 6; i++) {
			assertFalse(mButtons.get(i).isVisible());
		}
		Player.pass(1.1f);
		assertTrue(mButtons.get(0).isVisible());
		assertTrue(mButtons.get(3).isVisible());
		assertFalse(mButtons.get(1).isVisible());
		Player.pass(2.5f);
		for (int i = 0; i < 6; i++) {
			assertTrue(mButtons.get(i).isVisible());
			assertEquals(1, mButtons.get(i).getScale(), 0.0001f);
		}
	}
}
