/*
 * Two battle kinds, KILL_KING and KILL_EM_ALL, with no data or behaviour attached.
 */
package com.dorronor.crazychess;

public enum BattleTypes {
	KILL_KING,
	KILL_EM_ALL;
}
