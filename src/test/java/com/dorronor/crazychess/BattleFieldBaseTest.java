/*
 * Drives a live BattleFieldBase through GameCrazyChessActivity under Robolectric and checks its
 * rules directly. It covers scoring when figures touch the bounding lines, the geometry of those
 * lines, who wins each battle type, how figures are ranked and which figure the android kicks.
 * Each test starts from the battle that startBattle waits for and reaches the armies, walls and
 * HUD counters by field name through Player.field. It then edits that shared state (army lists,
 * king fields, positions) before calling the battlefield's methods. Contacts are fed straight to
 * the world's contact listener instead of coming from a physics step.
 */
package com.dorronor.crazychess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BattleFieldBaseTest {
	private GameCrazyChessActivity mActivity;
	private BattleFieldBase mBattlefield;
	private List<Figure> mTop;
	private List<Figure> mBottom;

	@Before
	public void startBattle() throws InterruptedException {
		// Bottom army 1, gametype 1 and battletype 0, the same extras the activity test uses for
		// its battles.
		final Intent intent = new Intent().putExtra("music", true).putExtra("sounds", true).putExtra("army_bottom", 1).putExtra("gametype", 1).putExtra("battletype", 0);
		mActivity = Robolectric.buildActivity(GameCrazyChessActivity.class, intent).setup().get();
		// Waits for the activity's battlefield field to be set, polling at most 500 times with a
		// 10 ms sleep and a Player.pass(0) each, about 5 s in all; after that mBattlefield can
		// still be null.
		for (int i = 0; i < 500 && mActivity.battlefield == null; i++) {
			Thread.sleep(10);
			Player.pass(0);
		}
		mBattlefield = mActivity.battlefield;
		// These are the lists the battlefield itself uses, so tests that clear or trim them change
		// the battle: battleOver and androidKick react to them.
		mTop = Player.field(mBattlefield, "mArmyTop");
		mBottom = Player.field(mBattlefield, "mArmyBottom");
	}

	private List<Figure> walls() {
		final List<Figure> walls = new ArrayList<Figure>();
		// Scans every body in the physics world. Bodies with null user data are skipped, and any
		// other user data must be a Figure or the cast throws.
		for (final Iterator<Body> bodies = mActivity.mPhysicsWorld.getBodies(); bodies.hasNext();) {
			final Figure figure = (Figure) bodies.next().getUserData();
			if (figure != null && figure.getFigureType() == FigureType.WALL) {
				walls.add(figure);
			}
		}
		return walls;
	}

	/** Tells the battlefield's contact listener that two figures touch, in this fixture order. */
	private void contact(final Figure pA, final Figure pB) {
		// The listener is held by the inner Box2D World in the physics world's mWorld field, so
		// both are fetched by field name.
		final World world = Player.field(mActivity.mPhysicsWorld, "mWorld");
		final ContactListener listener = Player.field(world, "contactListener");
		// Only the two fixture getters are overridden, so the listener sees the first fixture of
		// each figure's body as A and B.
		listener.beginContact(new Contact(world, 0) {
			@Override
			public Fixture getFixtureA() {
				return pA.getBody().getFixtureList().first();
			}

			@Override
			public Fixture getFixtureB() {
				return pB.getBody().getFixtureList().first();
			}
		});
	}

	private String points(final String pCounter) {
		// Returns the named HUD counter's text, e.g. "5" once a bottom pawn has fallen.
		return Player.field(Player.field(mBattlefield.getHud(), pCounter), "mText");
	}

	@Test
	public void aFallScoresOnceOnTheOtherSidesCounterWhicheverFixtureComesFirst() {
		final Figure wall = walls().get(0), corner = walls().get(1);
		final Figure pawn = mBottom.get(1), rook = mTop.get(8);
		// A fall into a corner touches the second line in the same step.
		contact(pawn, wall);
		// The second contact for the same pawn, now as fixture B, adds nothing: player 2 stays at
		// 5 and player 1 at 0.
		contact(corner, pawn);
		assertEquals("5", points("mPlayer2Points"));
		assertEquals("0", points("mPlayer1Points"));
		// Top rook with the fixture order swapped: its two contacts give player 1 30 points,
		// counted once.
		contact(wall, rook);
		contact(rook, corner);
		assertEquals("30", points("mPlayer1Points"));
		// A top pawn adds 5 more, 30 + 5 = 35. Each fallen figure has left its army: 16 - 1 = 15
		// bottom and 16 - 2 = 14 top.
		contact(mTop.get(0), wall);
		assertEquals("35", points("mPlayer1Points"));
		assertEquals("5", points("mPlayer2Points"));
		assertEquals(15, mBottom.size());
		assertEquals(14, mTop.size());
	}

	@Test
	public void theBoundingLinesSit30PxOutsideTheBoard() {
		final List<Figure> walls = walls();
		// Exactly four edges. A coordinate times 32 gives pixels, so 130 px is about 4.06 and 670
		// px about 20.94, and the threshold of 10 tells the near side from the far one.
		assertEquals(4, walls.size());
		final Vector2 start = new Vector2(), end = new Vector2();
		for (final Figure wall : walls) {
			final EdgeShape edge = (EdgeShape) wall.getBody().getFixtureList().first().getShape();
			edge.getVertex1(start);
			edge.getVertex2(end);
			for (final float coordinate : new float[] { start.x, start.y, end.x, end.y }) {
				assertEquals(coordinate < 10 ? 130 : 670, coordinate * 32, 0.01f);
			}
			// Each line is horizontal or vertical.
			assertEquals(true, start.x == end.x || start.y == end.y);
		}
	}

	@Test
	public void battleOverNamesTheWinnerOfEachBattleType() {
		// With both kings and both armies in place, neither battle type is over.
		assertSame(BattleOverTypes.NOTHING, mBattlefield.battleOver(BattleTypes.KILL_KING));
		assertSame(BattleOverTypes.NOTHING, mBattlefield.battleOver(BattleTypes.KILL_EM_ALL));
		// A null king field counts as that king gone: with the top king gone, KILL_KING goes to
		// PLAYER_1, and with both gone it is a DRAW.
		Player.setField(mBattlefield, "kingArmyTop", null);
		assertSame(BattleOverTypes.PLAYER_1, mBattlefield.battleOver(BattleTypes.KILL_KING));
		Player.setField(mBattlefield, "kingArmyBottom", null);
		assertSame(BattleOverTypes.DRAW, mBattlefield.battleOver(BattleTypes.KILL_KING));

		// Both king fields are still null here, yet KILL_EM_ALL follows the army lists: an empty
		// bottom gives PLAYER_2, both empty give a DRAW, and the bottom restored gives PLAYER_1.
		final List<Figure> bottom = new ArrayList<Figure>(mBottom);
		mBottom.clear();
		assertSame(BattleOverTypes.PLAYER_2, mBattlefield.battleOver(BattleTypes.KILL_EM_ALL));
		mTop.clear();
		assertSame(BattleOverTypes.DRAW, mBattlefield.battleOver(BattleTypes.KILL_EM_ALL));
		mBottom.addAll(bottom);
		assertSame(BattleOverTypes.PLAYER_1, mBattlefield.battleOver(BattleTypes.KILL_EM_ALL));
	}

	@Test
	public void theStrongestFigureGoesByTypeAndTheNextSkipsTheCurrentOne() {
		final Figure queen = mBottom.get(14);
		final Figure king = mBottom.get(15);
		assertSame(queen, mBattlefield.getStrongestFigure(new ArrayList<Figure>(mBottom)));
		// From the queen the next strongest is index 8, the rook worth 30 in the scoring test.
		// From the rook the next one is the queen again.
		assertSame(mBottom.get(8), mBattlefield.getNextStrongestFigure(queen, new ArrayList<Figure>(mBottom)));
		assertSame(queen, mBattlefield.getNextStrongestFigure(mBottom.get(8), new ArrayList<Figure>(mBottom)));
		// In a pawn and the king, the pawn ranks first and the king comes next. A list holding
		// only the king returns the king itself, and an empty list gives null.
		final ArrayList<Figure> pawnAndKing = new ArrayList<Figure>(List.of(king, mBottom.get(0)));
		assertSame(mBottom.get(0), mBattlefield.getStrongestFigure(pawnAndKing));
		assertSame(king, mBattlefield.getNextStrongestFigure(mBottom.get(0), pawnAndKing));
		assertSame(king, mBattlefield.getNextStrongestFigure(king, new ArrayList<Figure>(List.of(king))));
		assertNull(mBattlefield.getStrongestFigure(new ArrayList<Figure>()));
	}

	/** The top figure that the android kicked, stopped again. */
	private Figure kicked() {
		// Returns the first moving top figure and zeroes its velocity, so the next androidKick
		// check starts from a still army; returns null if nothing moves.
		for (final Figure figure : mTop) {
			if (figure.getBody().getLinearVelocity().len() > 0) {
				figure.getBody().setLinearVelocity(0, 0);
				return figure;
			}
		}
		return null;
	}

	@Test
	public void theAndroidKicksOnWithAKingGoneOrNoFigureNearItsTarget() {
		// As in a kill-em-all battle, which goes on after a king falls.
		final Figure topKing = mTop.get(15);
		Player.setField(mBattlefield, "kingArmyTop", null);
		// With the top king field null, androidKick still kicks some top figure.
		mBattlefield.androidKick();
		assertNotNull(kicked());
		// The bottom king gone instead, while the top king stands by the edge.
		Player.setField(mBattlefield, "kingArmyTop", topKing);
		topKing.getFigure().setPosition(401, 141);
		Player.setField(mBattlefield, "kingArmyBottom", null);
		// With the bottom king gone instead, the android kicks the top queen, index 14.
		mBattlefield.androidKick();
		assertSame(mTop.get(14), kicked());
		// The bottom queen in a corner, further than 500 from the one top figure left.
		mBottom.get(14).getFigure().setPosition(620, 620);
		final Figure rook = mTop.get(8);
		// retainAll leaves the rook as the only top figure, so it is the only one that can be
		// moved.
		mTop.retainAll(List.of(rook));
		mBattlefield.androidKick();
		assertSame(rook, kicked());
	}
}
