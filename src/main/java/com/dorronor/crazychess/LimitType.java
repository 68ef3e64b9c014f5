/*
 * Names the four sides: top, bottom, left and right.
 */
package com.dorronor.crazychess;

public enum LimitType {
	TOP,
	BOTTOM,
	LEFT,
	RIGHT;
}
