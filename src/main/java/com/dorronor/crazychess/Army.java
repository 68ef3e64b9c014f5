/*
 * Three army values; the HUD chooses flag and player images by ARMY_ORANGE or ARMY_BLUE.
 */
package com.dorronor.crazychess;

public enum Army {
	ARMY_ORANGE,
	ARMY_BLUE,
	ARMY_ZOMBIES;
}
