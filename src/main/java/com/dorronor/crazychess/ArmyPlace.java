/*
 * Three placements for an army: TOP, BOTTOM or NOTHING.
 */
package com.dorronor.crazychess;

public enum ArmyPlace {
	TOP,
	BOTTOM,
	NOTHING;
}
