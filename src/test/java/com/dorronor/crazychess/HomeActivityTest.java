/*
 * Exercises HomeActivity's main menu under Robolectric by tapping its buttons through Player. It
 * covers the staged appearance of the buttons, music and sound toggles stored in the default
 * shared preferences, help, exit, the web link, and the two game modes. In those modes a
 * choose-army child scene decides the extras of the GameCrazyChessActivity intent. Buttons are
 * picked from the scene's mTouchAreas list by the index constants, so those constants depend on
 * the order in which the activity registers its touch areas. Most tests first call startMenu,
 * which passes 3.5 before any tap.
 */
package com.dorronor.crazychess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.util.List;
import java.util.function.Supplier;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Positions in the main scene's mTouchAreas list.
	 */
	private static final int VS_ANDROID = 0, VS_HUMAN = 1, MUSIC = 2, SOUND = 3, HELP = 4, EXIT = 5, WEB_LINK = 6;

	private ActivityController<HomeActivity> mController;
	private HomeActivity mActivity;
	private Scene mScene;
	private List<Shape> mButtons;
	private Player mPlayer;

	private void start() {
		mController = Robolectric.buildActivity(HomeActivity.class).setup();
		mActivity = mController.get();
		mScene = mActivity.getEngine().getScene();
		// Registered in the order vs android, vs human, music, sound, help, exit, web link.
		mButtons = Player.field(mScene, "mTouchAreas");
		mPlayer = new Player(mActivity.findViewById(R.id.xmllayoutexample_rendersurfaceview), mActivity.mBoundChaseCamera);
	}

	private void startMenu() {
		start();
		Player.pass(3.5f);
	}

	@Test
	public void startShowsMainMenu() {
		start();
		// At start none of the six buttons up to EXIT is visible; WEB_LINK is left out of both
		// loops.
		for (int i = VS_ANDROID; i <= EXIT; i++) {
			assertFalse(mButtons.get(i).isVisible());
		}
		// After 1.1 the buttons are only partly up: vs android and sound show, while vs human is
		// still hidden.
		Player.pass(1.1f);
		assertTrue(mButtons.get(VS_ANDROID).isVisible());
		assertTrue(mButtons.get(SOUND).isVisible());
		assertFalse(mButtons.get(VS_HUMAN).isVisible());
		// By a total of 3.6, every button is visible at scale 1.
		Player.pass(2.5f);
		for (int i = VS_ANDROID; i <= EXIT; i++) {
			assertTrue(mButtons.get(i).isVisible());
			assertEquals(1, mButtons.get(i).getScale(), 0.0001f);
		}
	}

	/** A touch turns the setting off and on, shows the cross and mutes; a new start remembers it. */
	private void checkToggle(final int pButton, final String pKey, final String pCross, final Supplier<Float> pVolume) {
		startMenu();
		mPlayer.tap(mButtons.get(pButton));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean(pKey, true));
		assertTrue(((Entity) Player.field(mActivity, pCross)).isVisible());
		assertEquals(0, pVolume.get(), 0);
		mPlayer.tap(mButtons.get(pButton));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean(pKey, false));
		assertFalse(((Entity) Player.field(mActivity, pCross)).isVisible());
		assertEquals(1, pVolume.get(), 0);
		// The third tap leaves the setting off, so the new start has to read it back from the
		// preferences to show the cross and mute.
		mPlayer.tap(mButtons.get(pButton));
		// startMenu builds a new activity, and mActivity then refers to it.
		startMenu();
		assertTrue(((Entity) Player.field(mActivity, pCross)).isVisible());
		assertEquals(0, pVolume.get(), 0);
	}

	@Test
	public void musicButtonTurnsMusicOffAndOn() {
		checkToggle(MUSIC, "music", "spriteCrossMusic", () -> mActivity.getMusicManager().getMasterVolume());
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() {
		checkToggle(SOUND, "sounds", "spriteCrossSound", () -> mActivity.getSoundManager().getMasterVolume());
	}

	@Test
	public void soundTurnedOnAfterAPauseWhileMutedPlaysAgain() {
		startMenu();
		// Sound is muted, the activity is paused and resumed, and sound is unmuted; the master
		// volume must come back to 1.
		mPlayer.tap(mButtons.get(SOUND));
		mController.pause().resume();
		mPlayer.tap(mButtons.get(SOUND));
		assertEquals(1, mActivity.getSoundManager().getMasterVolume(), 0);
	}

	@Test
	public void helpSlidesInAndATouchClosesIt() {
		startMenu();
		mPlayer.tap(mButtons.get(HELP));
		final Scene help = mScene.getChildScene();
		assertTrue(help instanceof HelpScene);
		// The help page slides in and is visible at x = 0 after 0.2. A touch anywhere sends it
		// out, and 0.2 later it sits at -480, hidden, with the help scene gone.
		Player.pass(0.2f);
		final Shape page = Player.field(help, "spriteMenuBgr");
		assertTrue(page.isVisible());
		assertEquals(0, page.getX(), 0);
		mPlayer.touch(MotionEvent.ACTION_DOWN, 240, 400);
		Player.pass(0.2f);
		assertEquals(-480, page.getX(), 0);
		assertFalse(page.isVisible());
		assertFalse(mScene.hasChildScene());
	}

	@Test
	public void exitFinishes() {
		startMenu();
		mPlayer.tap(mButtons.get(EXIT));
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void webLinkOpensTheAddress() {
		startMenu();
		// Only the intent's action and data string are checked.
		mPlayer.tap(mButtons.get(WEB_LINK));
		final Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.gamestudio.example/", intent.getDataString());
	}

	private void assertGameStarted(final int pArmyBottom, final int pGameType) {
		// The fade sprite shows 0.1 after the choice, but no activity starts until a further pass
		// of 1.
		Player.pass(0.1f);
		assertTrue(((Entity) Player.field(mActivity, "spriteFade")).isVisible());
		assertNull(shadowOf(mActivity).peekNextStartedActivity());
		Player.pass(1);
		final Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(GameCrazyChessActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("music", false));
		assertTrue(intent.getBooleanExtra("sounds", false));
		// Bottom army and game type come from the choice; battletype is 0 in both modes checked
		// here.
		assertEquals(pArmyBottom, intent.getIntExtra("army_bottom", -1));
		assertEquals(pGameType, intent.getIntExtra("gametype", -1));
		assertEquals(0, intent.getIntExtra("battletype", -1));
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void vsAndroidWithTheYellowArmyStartsTheGame() {
		startMenu();
		mPlayer.tap(mButtons.get(VS_ANDROID));
		assertTrue(mScene.hasChildScene());
		// The choose-army scene takes every touch: the music button under it does nothing.
		mPlayer.tap(mButtons.get(MUSIC));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("music", true));
		// The yellow army keeps the gesture that started on it, wherever it ends.
		final Shape yellow = Player.field(mActivity, "spriteChooseYellow");
		// The DOWN lands 100 inside the yellow sprite and lights spriteHilight3. The MOVE and UP
		// far away still pick yellow, giving army_bottom 1 and gametype 0 for vs android.
		mPlayer.touch(MotionEvent.ACTION_DOWN, yellow.getX() + 100, yellow.getY() + 100);
		assertTrue(((Entity) Player.field(mActivity, "spriteHilight3")).isVisible());
		mPlayer.touch(MotionEvent.ACTION_MOVE, 400, 750);
		mPlayer.touch(MotionEvent.ACTION_UP, 400, 750);
		assertFalse(mScene.hasChildScene());
		assertGameStarted(1, 0);
	}

	@Test
	public void vsHumanWithTheBlueArmyStartsTheGame() {
		startMenu();
		mPlayer.tap(mButtons.get(VS_HUMAN));
		// Blue with vs human gives army_bottom 0 and gametype 1.
		mPlayer.tap((Shape) Player.field(mActivity, "spriteChooseBlue"));
		assertGameStarted(0, 1);
	}

	@Test
	public void homeClosesTheArmyChoiceAndADragOntoAButtonStartsNothing() {
		startMenu();
		mPlayer.tap(mButtons.get(VS_ANDROID));
		final Scene choice = mScene.getChildScene();
		final List<Shape> choiceButtons = Player.field(choice, "mTouchAreas");
		// Touch area 2 of the choice scene is its home button, which closes the choice.
		mPlayer.tap(choiceButtons.get(2));
		assertFalse(mScene.hasChildScene());
		// An UP on a choice button that got no DOWN does nothing.
		mPlayer.tap(mButtons.get(VS_HUMAN));
		final Shape blue = Player.field(mActivity, "spriteChooseBlue");
		mPlayer.touch(MotionEvent.ACTION_DOWN, 5, 5);
		mPlayer.touch(MotionEvent.ACTION_UP, blue.getX() + 100, blue.getY() + 100);
		// The choice stays open, so its home button is tapped again to close it.
		assertTrue(mScene.hasChildScene());
		mPlayer.tap(choiceButtons.get(2));
		// The menu takes touches again, and a drag from outside onto a button starts nothing.
		final Shape vsHuman = mButtons.get(VS_HUMAN);
		mPlayer.touch(MotionEvent.ACTION_DOWN, 5, 5);
		mPlayer.touch(MotionEvent.ACTION_MOVE, vsHuman.getX() + 50, vsHuman.getY() + 40);
		mPlayer.touch(MotionEvent.ACTION_UP, vsHuman.getX() + 50, vsHuman.getY() + 40);
		assertFalse(mScene.hasChildScene());
		// No game starts, even after a pass of 1.1, as long as the passes in assertGameStarted.
		// The music button then works again, showing that the menu takes touches.
		Player.pass(1.1f);
		assertNull(shadowOf(mActivity).getNextStartedActivity());
		mPlayer.tap(mButtons.get(MUSIC));
		assertFalse(PreferenceManager.getDefaultSharedPreferences(mActivity).getBoolean("music", true));
	}
}
