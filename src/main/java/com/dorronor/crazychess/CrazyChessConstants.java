/*
 * Shared constants for any class that implements this interface: menu item ids, default values for
 * life, damage, defence, bullets, bombs, money, skills and immunitets, layer indices, two stage
 * values and the camera size.
 */
package com.dorronor.crazychess;

public interface CrazyChessConstants {
	
	/**
	 * Each menu id is an offset from MENU_NEW_GAME, so the ids run 0 to 19 with no gaps. Changing
	 * MENU_NEW_GAME shifts all of them except MENU_SUBMIT_NO, which is fixed at -1, outside that
	 * range.
	 */
	public static final int MENU_NEW_GAME 						= 0;
	public static final int MENU_QUIT 							= MENU_NEW_GAME + 1;
	public static final int MENU_I_DID_IT 						= MENU_NEW_GAME + 2;
	public static final int MENU_CHECK_STATUS 					= MENU_NEW_GAME + 3;
	public static final int MENU_REPLAY_NOW						= MENU_NEW_GAME + 4;
	public static final int MENU_REPLAY_LATER					= MENU_NEW_GAME + 5;
	public static final int MENU_SUBMIT_QUIT_MAIN_MENU			= MENU_NEW_GAME + 6;
	public static final int MENU_CONTINUE						= MENU_NEW_GAME + 7;
	public static final int MENU_SUBMIT_MAIN_MENU_NEW_GAME		= MENU_NEW_GAME + 8;
	public static final int MENU_RESUME							= MENU_NEW_GAME + 9;
    public static final int MENU_STATUS                         = MENU_NEW_GAME + 10;
    public static final int MENU_SETTINGS                       = MENU_NEW_GAME + 11;
    public static final int MENU_RETURN                         = MENU_NEW_GAME + 12;
    public static final int MENU_SUBMIT_RETURN                	= MENU_NEW_GAME + 13;
    public static final int MENU_MAIN_MENU                	    = MENU_NEW_GAME + 14;
    public static final int MENU_SUBMIT_MAIN_MENU               = MENU_NEW_GAME + 15;
    public static final int MENU_SAVE                           = MENU_NEW_GAME + 16;
    public static final int MENU_HELP                           = MENU_NEW_GAME + 17;
    public static final int MENU_BACK                           = MENU_NEW_GAME + 18;
    public static final int MENU_NOTHING                        = MENU_NEW_GAME + 19;
    public static final int MENU_SUBMIT_NO                      = -1;

	/**
	 * Life starts equal to its maximum, both 25, and minimum and maximum damage are both 10.
	 */
	public static final float DEFAULT_LIFE						= 25;
	public static final float DEFAULT_MAX_LIFE				    = 25;
	public static final float DEFAULT_MIN_DAMAGE				= 10;
	public static final float DEFAULT_MAX_DAMAGE				= 10;
	public static final float DEFAULT_DEFENCE					= 50;
	public static final int DEFAULT_BULLETS						= 1000;
	public static final int DEFAULT_BOMBS						= 0;
	public static final int DEFAULT_MONEY						= 10000;
	public static final int DEFAULT_SKILLS						= 0;
	public static final int DEFAULT_IMMUNITETS					= 0;
		
	/**
	 * Layer indices run 0 to 11 in the order listed, each one distinct.
	 */
	public static final int LAYER_BACKGROUND 					= 0;
	public static final int LAYER_BACKGROUND_S 					= 1;
	public static final int LAYER_BACKGROUND_S1 				= 2;
	public static final int LAYER_BACKGROUND_S2 				= 3;
	public static final int LAYER_PLATFORMS						= 4;
	public static final int LAYER_BACKGROUND_2 					= 5;
	public static final int LAYER_WALLS 						= 6;
	public static final int LAYER_ACTION 						= 7;
	public static final int LAYER_ACTION_BOT					= 8;
	public static final int LAYER_PARTICLES						= 9;
	public static final int LAYER_WALLS_FRONT					= 10;
	public static final int LAYER_FRONT							= 11;

	public static final float STAGE_CONST						= -135f;
	public static final float SCALE_VALUE						= 0.7f;

	/**
	 * The HUD lays itself out against this 480 by 800 portrait size. CAMERA_HEIGHT / 5 = 160 is
	 * the line the top sprites end above, and CAMERA_HEIGHT - 150 = 650 is where the bottom row
	 * starts.
	 */
	public static final int CAMERA_WIDTH						= 480;
	public static final int CAMERA_HEIGHT						= 800;

}
