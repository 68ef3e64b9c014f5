/*
 * Checks Figure's geometry helpers on figures built by at() from a bare 58 px rectangle: danger by
 * position, where a line towards a target leaves an 800 px field, the nearest other figure, and
 * blocking by a figure in between.
 */
package com.dorronor.crazychess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.junit.Test;

public class FigureTest {
	/** A 58 px figure centred on the point. */
	private static Figure at(final float pX, final float pY) {
		return new Figure(new Rectangle(pX - 29, pY - 29, 58, 58), null, "figure", FigureType.PAWN, ArmyPlace.TOP, 5);
	}

	@Test
	public void dangerIsTheDistanceToTheNearestWallOverHalfTheBoard() {
		// The four values fit the distance to the nearest of the lines at 160 and 640, divided by
		// 240. At (400, 250) that is 90 / 240 = 0.375; at (580, 400) it is 60 / 240 = 0.25; at
		// (160, 400) it is 0.
		assertEquals(1, at(400, 400).getDanger(), 0.0001);
		assertEquals(0.375, at(400, 250).getDanger(), 0.0001);
		assertEquals(0.25, at(580, 400).getDanger(), 0.0001);
		assertEquals(0, at(160, 400).getDanger(), 0.0001);
	}

	@Test
	public void theLineTowardsATargetLeavesTheFieldThroughTheRightBorder() {
		final Figure centre = at(400, 400);
		// Towards (700, 500) the direction is (300, 100). Reaching x = 800 takes 400 / 300 of it,
		// so y = 400 + 133.33 = 533.33. A target on the same point gives (0, 0).
		assertArrayEquals(new float[] { 800, 0 }, centre.getLimitIntersection(at(500, 300)), 0.01f);
		assertArrayEquals(new float[] { 0, 800 }, centre.getLimitIntersection(at(300, 500)), 0.01f);
		assertArrayEquals(new float[] { 800, 533.33f }, centre.getLimitIntersection(at(700, 500)), 0.01f);
		assertArrayEquals(new float[] { 0, 266.67f }, centre.getLimitIntersection(at(100, 300)), 0.01f);
		assertArrayEquals(new float[] { 800, 400 }, centre.getLimitIntersection(at(500, 400)), 0.01f);
		assertArrayEquals(new float[] { 0, 0 }, centre.getLimitIntersection(at(400, 400)), 0.01f);
	}

	@Test
	public void theNearestFigureIsAnotherOneCloserThan500() {
		final Figure me = at(400, 400);
		final Figure near = at(450, 400);
		final Figure far = at(400, 950);
		// me itself is skipped and far is 550 away, past the 500 limit, so near at 50 wins over
		// the figure at 100. With only far left the result is null.
		assertSame(near, me.getNearestFigure(new ArrayList<Figure>(Arrays.asList(me, at(500, 400), near, far))));
		assertNull(me.getNearestFigure(new ArrayList<Figure>(Arrays.asList(me, far))));
	}

	@Test
	public void aFigureBetweenTwoLevelOnesBlocksThemAndOneBehindDoesNot() {
		final Figure me = at(200, 400);
		final Figure target = at(600, 400);
		// A figure at (400, 410) lies between the two at y = 400 and blocks; one at (100, 400) is
		// behind me and does not.
		assertTrue(me.isFigureBlocked(target, new ArrayList<Figure>(Arrays.asList(me, target, at(400, 410)))));
		assertFalse(me.isFigureBlocked(target, new ArrayList<Figure>(Arrays.asList(me, target, at(100, 400)))));
	}
}
