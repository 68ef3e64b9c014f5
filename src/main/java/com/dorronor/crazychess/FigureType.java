/*
 * Lists the kinds a Figure stores via setFigureType: six piece kinds plus WALL.
 */
package com.dorronor.crazychess;

public enum FigureType {
	PAWN,
	ROOK,
	KNIGHT,
	BISHOP,
	QUIN,
	KING,
	WALL;
}
