/*
 * Plays GameCrazyChessActivity end to end under Robolectric through Player, which sends touches,
 * drags and taps and is stepped with Player.pass. It covers loading, kicking, camera panning,
 * falls and scoring, the end of the battle, the android's turns, the menus and the activity
 * lifecycle. startGame queues the loader's AsyncTask work in mBackgroundWork rather than running
 * it, so a test can inspect the loading scene first. loadBattlefield then runs that work and
 * checks the switch to levelScene, and startBattle adds a pass of 1.6 for the opening. Figures,
 * HUD counters and sprites are reached by field name through Player.field.
 */
package com.dorronor.crazychess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GameCrazyChessActivityTest {
	private ActivityController<GameCrazyChessActivity> mController;
	private GameCrazyChessActivity mActivity;
	private Player mPlayer;

	/**
	 * Filled by the executor that startGame installs: each AsyncTask's background work waits here
	 * until loadBattlefield runs it.
	 */
	private final List<Runnable> mBackgroundWork = new ArrayList<Runnable>();

	/** Starts the game with the extras HomeActivity sends, up to its loading scene. */
	private Scene startGame(final int pGameType, final int pArmyBottom, final int pBattleType) {
		// Installed before the activity is built, so work started during setup() is queued, not
		// run.
		ShadowPausedAsyncTask.overrideExecutor(mBackgroundWork::add);
		final Intent intent = new Intent().putExtra("music", true).putExtra("sounds", true).putExtra("army_bottom", pArmyBottom).putExtra("gametype", pGameType).putExtra("battletype", pBattleType);
		mController = Robolectric.buildActivity(GameCrazyChessActivity.class, intent).setup();
		mActivity = mController.get();
		mPlayer = new Player(mActivity.findViewById(R.id.xmllayoutexample_rendersurfaceview), mActivity.mBoundChaseCamera);
		// Before loadBattlefield this is the loading scene.
		return mActivity.getEngine().getScene();
	}

	/** Runs the loader's background work, then its completion on the UI thread. */
	private void loadBattlefield() {
		// Runs the queued work in queue order on the test thread. The following Player.pass(0)
		// lets the AsyncTask's onPostExecute run on the main looper before the scene is checked.
		for (final Runnable work : mBackgroundWork) {
			work.run();
		}
		Player.pass(0);
		assertSame(mActivity.levelScene, mActivity.getEngine().getScene());
	}

	private static String text(final Object pChangeableText) {
		return Player.field(pChangeableText, "mText");
	}

	@Test
	public void loadsTheBattlefieldAfterTheLoadingScene() {
		Robolectric.buildActivity(HomeActivity.class).setup();
		final Scene loading = startGame(1, 1, 0);
		assertNull(mActivity.levelScene);
		// The loading scene has exactly two children, and levelScene stays null until the queued
		// work runs.
		assertEquals(2, ((List<?>) Player.field(loading, "mChildren")).size());
		loadBattlefield();
		final BattleFieldBase battlefield = mActivity.battlefield;
		assertEquals(16, ((List<?>) Player.field(battlefield, "mArmyTop")).size());
		assertEquals(16, ((List<?>) Player.field(battlefield, "mArmyBottom")).size());
		final CrazyGameHud hud = battlefield.getHud();
		assertSame(hud, mActivity.levelScene.getChildScene());
		assertEquals("0", text(Player.field(hud, "mPlayer1Points")));
		assertEquals("0", text(Player.field(hud, "mPlayer2Points")));
		Player.pass(1.6f);
		assertFalse(hud.fadeSprite.isVisible());
		// The top army is orange, so the bottom one moves first and its flag shows.
		assertEquals(1, battlefield.getActivePlayer());
		assertEquals(1f, alpha(Player.field(hud, "spriteFlagBottom")), 0.001f);
		assertEquals(0.05f, alpha(Player.field(hud, "spriteFlagTop")), 0.001f);
		// The banner ad stays hidden during the battle; the end-menu test checks when it appears.
		assertEquals(View.GONE, mActivity.findViewById(R.id.banner_adview).getVisibility());
	}

	private List<Figure> army(final String pArmy) {
		return Player.field(mActivity.battlefield, pArmy);
	}

	private static float centreX(final Figure pFigure) {
		// A sprite's position is its top-left corner, as at() in FigureTest shows, so half the
		// size is added to get the centre.
		return pFigure.getFigure().getX() + pFigure.getFigure().getWidth() * 0.5f;
	}

	private static float centreY(final Figure pFigure) {
		return pFigure.getFigure().getY() + pFigure.getFigure().getHeight() * 0.5f;
	}

	/** Drags from the figure's centre to the bottom edge of the screen. */
	private void kickDown(final Figure pFigure) {
		// The end point, 799.9, stays just short of 800, the bottom screen edge.
		mPlayer.dragScene(centreX(pFigure), centreY(pFigure), centreX(pFigure), 799.9f);
	}

	private void kickBy(final Figure pFigure, final float pX, final float pY) {
		mPlayer.dragScene(centreX(pFigure), centreY(pFigure), centreX(pFigure) + pX, centreY(pFigure) + pY);
	}

	private float speed(final Figure pFigure) {
		return pFigure.getBody().getLinearVelocity().len();
	}

	private float alpha(final Object pEntity) {
		return Player.field(pEntity, "mAlpha");
	}

	private Vibrator vibrator() {
		return (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
	}

	private void startBattle(final int pGameType, final int pArmyBottom, final int pBattleType) {
		startGame(pGameType, pArmyBottom, pBattleType);
		loadBattlefield();
		Player.pass(1.6f);
	}

	@Test
	public void aDragFromAFigureOfTheSideToMoveKicksIt() {
		startBattle(1, 1, 0);
		final Figure pawn = army("mArmyBottom").get(3);
		final Figure topPawn = army("mArmyTop").get(3);
		// A 20, -20 drag leaves the bottom pawn still and the turn with player 1. A drag of the
		// top pawn, whose side is not to move, leaves it still too. The vibrator ends up holding
		// the pattern 100, 30, 100, 30.
		kickBy(pawn, 20, -20);
		assertEquals(0, speed(pawn), 0);
		assertEquals(1, mActivity.battlefield.getActivePlayer());
		kickBy(topPawn, 0, 100);
		assertEquals(0, speed(topPawn), 0);
		assertArrayEquals(new long[] { 100, 30, 100, 30 }, shadowOf(vibrator()).getPattern());

		final float x = centreX(pawn), y = centreY(pawn);
		// A drag by 64, -96: while it is held, the aim line runs from the pawn's centre x to the
		// finger's y. On release the velocity is the drag over 32, 64 / 32 = 2 and -96 / 32 = -3,
		// and the turn passes to player 0.
		mPlayer.touchScene(MotionEvent.ACTION_DOWN, x, y);
		mPlayer.touchScene(MotionEvent.ACTION_MOVE, x + 64, y - 96);
		assertTrue(mActivity.AIM.isVisible());
		assertEquals(x, mActivity.AIM.getX(), 0.01f);
		assertEquals(y - 96, mActivity.AIM.getY2(), 0.01f);
		mPlayer.touchScene(MotionEvent.ACTION_UP, x + 64, y - 96);
		assertFalse(mActivity.AIM.isVisible());
		assertEquals(2, pawn.getBody().getLinearVelocity().x, 0.01f);
		assertEquals(-3, pawn.getBody().getLinearVelocity().y, 0.01f);
		assertEquals(0, mActivity.battlefield.getActivePlayer());
		// Nothing is kicked while something still moves, not even by the side to move.
		kickBy(topPawn, 0, 100);
		assertEquals(0, speed(topPawn), 0);
		// After a further pass of 1.6 the flags swap: the top one is at alpha 1 and the bottom one
		// at 0.05.
		Player.pass(1.6f);
		final CrazyGameHud hud = mActivity.battlefield.getHud();
		assertEquals(1, alpha(Player.field(hud, "spriteFlagTop")), 0.001f);
		assertEquals(0.05f, alpha(Player.field(hud, "spriteFlagBottom")), 0.001f);
	}

	@Test
	public void aDragOffTheFiguresPansTheCameraThatSlidesBackAfterAKick() {
		startBattle(1, 1, 0);
		// touch uses screen coordinates: dragging left by 100 moves the camera centre right by
		// 100, from 400 to 500.
		mPlayer.touch(MotionEvent.ACTION_DOWN, 240, 400);
		mPlayer.touch(MotionEvent.ACTION_MOVE, 140, 400);
		mPlayer.touch(MotionEvent.ACTION_UP, 140, 400);
		assertEquals(500, mActivity.mBoundChaseCamera.getCenterX(), 0.01f);
		mPlayer.touch(MotionEvent.ACTION_DOWN, 240, 400);
		// A 240 drag would give 640, but the centre stops at 560.
		mPlayer.touch(MotionEvent.ACTION_MOVE, 0, 400);
		assertEquals(560, mActivity.mBoundChaseCamera.getCenterX(), 0.01f);
		mPlayer.touch(MotionEvent.ACTION_UP, 0, 400);
		// A kick leaves the panned camera where it is; the pass of 1.5 then brings it back to 400.
		kickBy(army("mArmyBottom").get(3), 0, -60);
		assertEquals(560, mActivity.mBoundChaseCamera.getCenterX(), 0.01f);
		Player.pass(1.5f);
		assertEquals(400, mActivity.mBoundChaseCamera.getCenterX(), 0.01f);
	}

	@Test
	public void aFigureThatHitsABoundingLineDies() {
		startBattle(1, 1, 0);
		final Figure rook = army("mArmyBottom").get(8);
		final Figure king = army("mArmyBottom").get(15);
		// Scene children and the body count are taken before the kick, so the rook's removal and
		// the one added sprite can be counted.
		final List<Entity> before = new ArrayList<Entity>((List<Entity>) Player.field(mActivity.levelScene, "mChildren"));
		final int bodies = count(mActivity.mPhysicsWorld.getBodies());
		kickDown(rook);
		Player.pass(2);
		final CrazyGameHud hud = mActivity.battlefield.getHud();
		// A bottom figure's fall scores on player 2's counter, and the rook is worth 30.
		assertEquals("30", text(Player.field(hud, "mPlayer2Points")));
		assertEquals("0", text(Player.field(hud, "mPlayer1Points")));
		assertFalse(army("mArmyBottom").contains(rook));
		// After the rook is lost, the surviving king's linear damping is 0.8 below 6; after the
		// queen is lost in knockOffTheBottomKing, it is 1.2 below.
		assertEquals(6 - 0.8f, king.getBody().getLinearDamping(), 0.001f);
		// The rook's body leaves the world, its sprite is detached and no longer a touch area, and
		// exactly one new visible Sprite joins the scene.
		assertEquals(bodies - 1, count(mActivity.mPhysicsWorld.getBodies()));
		assertNull(rook.getFigure().getParent());
		assertFalse(((List<?>) Player.field(mActivity.levelScene, "mTouchAreas")).contains(rook.getFigure()));
		final List<Entity> added = new ArrayList<Entity>((List<Entity>) Player.field(mActivity.levelScene, "mChildren"));
		added.removeAll(before);
		assertEquals(1, added.size());
		assertTrue(added.get(0) instanceof Sprite && added.get(0).isVisible());
	}

	private static int count(final Iterator<?> pIterator) {
		int count = 0;
		// Drains the iterator, so each count needs a fresh getBodies().
		for (; pIterator.hasNext(); pIterator.next()) {
			count++;
		}
		return count;
	}

	/** The bottom side loses its queen, the top side moves, then the bottom king goes off. */
	private void knockOffTheBottomKing() {
		startBattle(1, 1, 0);
		final Figure king = army("mArmyBottom").get(15);
		kickDown(army("mArmyBottom").get(14));
		Player.pass(3);
		assertEquals(6 - 1.2f, king.getBody().getLinearDamping(), 0.001f);
		// Kicks are only taken from the side to move, so a top kick is needed between the two
		// bottom kicks. isGameOver stays false until the king itself falls.
		kickBy(army("mArmyTop").get(0), 0, 45);
		Player.pass(3);
		assertFalse(mActivity.isGameOver);
		kickDown(king);
		Player.pass(1);
		assertTrue(mActivity.isGameOver);
	}

	@Test
	public void theKingFallingEndsTheBattle() {
		knockOffTheBottomKing();
		final BattleFieldBase battlefield = mActivity.battlefield;
		// spriteWin_Top shows for the top side's win, while spriteWin_Bottom stays hidden.
		final Sprite banner = Player.field(battlefield, "spriteWin_Top");
		assertTrue(banner.isVisible());
		assertFalse(((Sprite) Player.field(battlefield, "spriteWin_Bottom")).isVisible());
		// After 1.5 the banner has turned a full -360 degrees. After 1.5 more, the first salute
		// sprite is on and at least one top figure is scaled above 1.
		Player.pass(1.5f);
		assertEquals(-360, banner.getRotation(), 0.01f);
		Player.pass(1.5f);
		assertTrue(((List<AnimatedSprite>) Player.field(battlefield, "mSalutTop")).get(0).isVisible());
		boolean bouncing = false;
		for (final Figure figure : army("mArmyTop")) {
			bouncing |= figure.getFigure().getScale() > 1;
		}
		assertTrue(bouncing);
		// The end menu only appears after a further pass of 2.
		assertFalse(mActivity.mHud.hasChildScene());
		Player.pass(2);
		assertTrue(mActivity.mHud.getChildScene() instanceof MenuEndGame);
	}

	private void assertStarted(final Class<?> pActivity) {
		// getNextStartedActivity removes the intent it returns, so a later call sees the next
		// started activity; the replay check relies on this.
		final Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(pActivity.getName(), intent.getComponent().getClassName());
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void theEndMenuReplaysOrGoesHomeAndShowsTheAd() {
		knockOffTheBottomKing();
		Player.pass(5);
		final MenuEndGame menu = (MenuEndGame) mActivity.mHud.getChildScene();
		// Five after the king falls, the end menu is up but the ad is still hidden; 2.1 later it
		// is shown.
		assertEquals(View.GONE, mActivity.findViewById(R.id.banner_adview).getVisibility());
		Player.pass(2.1f);
		assertEquals(View.VISIBLE, mActivity.findViewById(R.id.banner_adview).getVisibility());
		final Sprite request = Player.field(menu, "spriteRequest");
		assertTrue(request.isVisible());
		Player.pass(4);
		// After 4 more, the request sprite rests 5 below the banner's height.
		assertEquals(mActivity.findViewById(R.id.banner_adview).getHeight() + 5, request.getY(), 0.01f);
		mPlayer.tap(menu.spriteHomeButton);
		assertStarted(HomeActivity.class);
		// Home is tapped first, then replay. The replay intent repeats the extras this battle
		// started with.
		mPlayer.tap(menu.spriteReplayButton);
		final Intent replay = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(GameCrazyChessActivity.class.getName(), replay.getComponent().getClassName());
		assertTrue(replay.getBooleanExtra("music", false));
		assertTrue(replay.getBooleanExtra("sounds", false));
		assertEquals(1, replay.getIntExtra("army_bottom", -1));
		assertEquals(1, replay.getIntExtra("gametype", -1));
		assertEquals(0, replay.getIntExtra("battletype", -1));
	}

	@Test
	public void theAndroidOpensWhenTheBottomArmyIsOrange() {
		// Gametype 0 with bottom army 0 makes player 0 open. Its kick lands between the passes of
		// 1.3 and 1.6 after the opening, and the turn then goes to player 1.
		startBattle(0, 0, 0);
		assertEquals(0, mActivity.battlefield.getActivePlayer());
		Player.pass(1.3f);
		assertTrue(mActivity.hasMovementStopped());
		Player.pass(0.3f);
		assertFalse(mActivity.hasMovementStopped());
		assertEquals(1, mActivity.battlefield.getActivePlayer());
	}

	@Test
	public void theAndroidAnswersAKickOnceEverythingHasStopped() {
		// Bottom army 1 lets the bottom side open. After its kick the loop allows up to 300 passes
		// of 0.04, 12 in all, for player 0's turn to end.
		startBattle(0, 1, 0);
		Player.pass(3);
		assertTrue(mActivity.hasMovementStopped());
		kickBy(army("mArmyBottom").get(3), 0, -60);
		Player.pass(1.1f);
		assertFalse(mActivity.hasMovementStopped());
		assertEquals(0, mActivity.battlefield.getActivePlayer());
		for (int i = 0; i < 300 && mActivity.battlefield.getActivePlayer() == 0; i++) {
			Player.pass(0.04f);
		}
		assertEquals(1, mActivity.battlefield.getActivePlayer());
		// A top figure faster than 0.2 shows that the android's kick happened.
		boolean topMoves = false;
		for (final Figure figure : army("mArmyTop")) {
			topMoves |= speed(figure) > 0.2f;
		}
		assertTrue(topMoves);
	}

	private void pressKey(final int pKeyCode) {
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, pKeyCode));
		mActivity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, pKeyCode));
	}

	@Test
	public void theInGameMenuOpensClosesAndTogglesMusicAndSound() {
		startGame(1, 1, 0);
		// The loading scene has no menu to open.
		pressKey(KeyEvent.KEYCODE_MENU);
		pressKey(KeyEvent.KEYCODE_BACK);
		// BACK on the loading scene does not finish the activity.
		assertFalse(mActivity.isFinishing());
		loadBattlefield();
		Player.pass(1.6f);
		final CrazyGameHud hud = mActivity.mHud;
		// MENU toggles the in-game menu. BACK closes it when it is open and opens it when it is
		// closed.
		pressKey(KeyEvent.KEYCODE_MENU);
		final MenuInGame menu = (MenuInGame) hud.getChildScene();
		pressKey(KeyEvent.KEYCODE_MENU);
		assertFalse(hud.hasChildScene());
		pressKey(KeyEvent.KEYCODE_MENU);
		pressKey(KeyEvent.KEYCODE_BACK);
		assertFalse(hud.hasChildScene());
		pressKey(KeyEvent.KEYCODE_BACK);
		assertSame(menu, hud.getChildScene());
		Player.pass(1.1f);
		assertTrue(((Sprite) Player.field(menu, "spriteMenuBgr")).isVisible());
		Player.pass(2.1f);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
		// Each toggle writes its preference, sets the manager's master volume to 0 or 1 and shows
		// or hides its cross. Music is turned back on while sound stays off.
		mPlayer.tap((Sprite) Player.field(menu, "spriteMusic"));
		assertFalse(prefs.getBoolean("music", true));
		assertEquals(0, mActivity.getMusicManager().getMasterVolume(), 0);
		assertTrue(((Sprite) Player.field(menu, "spriteCrossMusic")).isVisible());
		mPlayer.tap((Sprite) Player.field(menu, "spriteSound"));
		assertFalse(prefs.getBoolean("sounds", true));
		assertEquals(0, mActivity.getSoundManager().getMasterVolume(), 0);
		assertTrue(((Sprite) Player.field(menu, "spriteCrossSound")).isVisible());
		mPlayer.tap((Sprite) Player.field(menu, "spriteMusic"));
		assertTrue(prefs.getBoolean("music", false));
		assertEquals(1, mActivity.getMusicManager().getMasterVolume(), 0);
		assertFalse(((Sprite) Player.field(menu, "spriteCrossMusic")).isVisible());
		mPlayer.tap((Sprite) Player.field(menu, "spriteBackButton"));
		assertFalse(hud.hasChildScene());
		// Once reopened, the menu gets a pass of 3.2 before the home button is tapped.
		pressKey(KeyEvent.KEYCODE_MENU);
		Player.pass(3.2f);
		mPlayer.tap((Sprite) Player.field(menu, "spriteHomeButton"));
		assertStarted(HomeActivity.class);
	}

	@Test
	public void pauseMutesAndStopsResumeRestoresAndDestroyEmptiesTheWorld() {
		startBattle(1, 1, 0);
		final int[] frames = { 0 };
		// Counts update calls on the level scene, to tell whether the engine runs while paused.
		mActivity.levelScene.registerUpdateHandler(new IUpdateHandler() {
			public void onUpdate(final float pSecondsElapsed) {
				frames[0]++;
			}

			public void reset() {
			}
		});
		// Pause mutes both managers, and no update runs during a pass of 1. Resume sets both
		// volumes back to 1, and more than 20 updates run in a pass of 1.
		mController.pause();
		assertEquals(0, mActivity.getSoundManager().getMasterVolume(), 0);
		assertEquals(0, mActivity.getMusicManager().getMasterVolume(), 0);
		Player.pass(1);
		assertEquals(0, frames[0]);
		mController.resume();
		assertEquals(1, mActivity.getSoundManager().getMasterVolume(), 0);
		assertEquals(1, mActivity.getMusicManager().getMasterVolume(), 0);
		Player.pass(1);
		assertTrue(frames[0] > 20);
		assertTrue(mActivity.mPhysicsWorld.getBodies().hasNext());
		// Destroy leaves the physics world with no bodies.
		mController.pause().stop().destroy();
		assertFalse(mActivity.mPhysicsWorld.getBodies().hasNext());
	}
}
