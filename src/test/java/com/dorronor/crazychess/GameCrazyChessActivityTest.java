package com.dorronor.crazychess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class GameCrazyChessActivityTest {
	private GameCrazyChessActivity mActivity;
	private Player mPlayer;

	private final List<Runnable> mBackgroundWork = new ArrayList<Runnable>();

	/** Starts the game with the extras HomeActivity sends, up to its loading scene. */
	private Scene startGame(final int pGameType, final int pArmyBottom, final int pBattleType) {
		ShadowPausedAsyncTask.overrideExecutor(mBackgroundWork::add);
		final Intent intent = new Intent().putExtra("music", true).putExtra("sounds", true).putExtra("army_bottom", pArmyBottom).putExtra("gametype", pGameType).putExtra("battletype", pBattleType);
		mActivity = Robolectric.buildActivity(GameCrazyChessActivity.class, intent).setup().get();
		mPlayer = new Player(mActivity.findViewById(R.id.xmllayoutexample_rendersurfaceview), mActivity.mBoundChaseCamera);
		return mActivity.getEngine().getScene();
	}

	/** Runs the loader's background work, then its completion on the UI thread. */
	private void loadBattlefield() {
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
		assertEquals(1f, (Float) Player.field(Player.field(hud, "spriteFlagBottom"), "mAlpha"), 0.001f);
		assertEquals(0.05f, (Float) Player.field(Player.field(hud, "spriteFlagTop"), "mAlpha"), 0.001f);
		assertEquals(View.GONE, mActivity.findViewById(R.id.banner_adview).getVisibility());
	}
}
