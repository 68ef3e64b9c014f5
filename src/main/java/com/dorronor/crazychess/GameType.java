/*
 * Opponent kinds. VS_ANDROID turns on computer kicks in the game.
 */
package com.dorronor.crazychess;

public enum GameType {
	VS_HUMAN,
	VS_ANDROID;
}
