/*
 * Battle outcome values: PLAYER_1, PLAYER_2, NOTHING or DRAW, with nothing beyond the shared
 * constants.
 */
package com.dorronor.crazychess;

public enum BattleOverTypes implements CrazyChessConstants{
	PLAYER_1,
	PLAYER_2,
	NOTHING,
	DRAW;
	
}
