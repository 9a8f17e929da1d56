/*
 * Holds the layout for every screen as mutable static fields: camera size, font sizes, x/y
 * positions of menu items, dialogs, buttons and game pieces, a row count and the graphics folder
 * prefix. The initializers give a starting layout. initCoords overwrites every field with one
 * table of literal values, chosen by the exact screen size. Nothing is computed from the size, so
 * each supported size is its own block, and readers should use the fields only after that call. No
 * field is final, so any code can still reassign one afterwards.
 */
package com.zaldaren.ninjashooter;

/**
 * All members are static, so there is one shared layout; changing a value here changes it for
 * every reader at once.
 */
public class Crd {
	
	
	
	/**
	 * These starting values do not fully match any branch of initCoords: LAUNCHER_Y is 643 here
	 * but 641 after initCoords(480, 800), and WIN_LOST_OK_Y is 235 here but 385 there.
	 */
	public static int CAMERA_WIDTH = 480;
	public static int CAMERA_HEIGHT = 800;
	
	public static int SCORE_POSITION_Y = 730;
	/**
	 * Only the 320x480 and 240x320 branches change the font sizes (38/22/16 and 20/14/11); the
	 * larger layouts keep 52/28/22.
	 */
	public static int FONT_SIZE = 52;
	public static int FONT_SIZE_SMALL = 28;
	public static int FONT_SIZE_SCORES = 22;
	public static int INDICATOR_X = 323;
	public static int INDICATOR_Y = 730;
	public static int LAUNCHER_X = 183;
	public static int LAUNCHER_Y = 643;
	public static int GAME_MENU_X = 29;
	public static int GAME_MENU_Y = 730;
	
	/**
	 * Win and lost messages share one position in every layout: 57,197 here and 0,0 in each
	 * branch.
	 */
	public static int GAME_MSG_WIN_X = 57;
	public static int GAME_MSG_WIN_Y = 197;
	public static int GAME_MSG_LOST_X = 57;
	public static int GAME_MSG_LOST_Y = 197;
	public static int WIN_LOST_OK_X = 162;
	public static int WIN_LOST_OK_Y = 235;
	
	/**
	 * In the branches these entries are evenly stacked, e.g. 45 apart at 480 height (123, 168, 213
	 * … 348) and 32 apart at 320 height (90, 122, 154 … 250).
	 */
	public static int NEW_GAME_X = 117;
	public static int NEW_GAME_Y = 234;
	public static int CONTINUE_X = 130;
	public static int CONTINUE_Y = 303;
	public static int SETTINGS_X = 131;
	public static int SETTINGS_Y = 436;
	public static int SCORES_X = 97;
	public static int SCORES_Y = 367;
	public static int ABOUT_X = 169;
	public static int ABOUT_Y = 497;
	public static int EXIT_X = 188;
	public static int EXIT_Y = 561;
	public static int LOGO_X = 147;
	public static int LOGO_Y = 620;
	public static int HEAD_X = 97;
	public static int HEAD_Y = 74;

	/**
	 * Every branch sets both the new-game and settings dialog backgrounds to 0,0, while HI_BG
	 * keeps a non-zero offset in every layout.
	 */
	public static int NEW_GAME_BG_X = 57;
	public static int NEW_GAME_BG_Y = 197;
	public static int NEW_GAME_YES_X = 129;
	public static int NEW_GAME_YES_Y = 502;
	public static int NEW_GAME_NO_X = 237;
	public static int NEW_GAME_NO_Y = 501;
	
	public static int SHOOT_BOTTOMLINE = 660;
	public static int BIRD_SIZE = 50;
	
	/**
	 * Every branch gives HI_SPEED a smaller y than MED_SPEED and MED_SPEED a smaller y than
	 * LO_SPEED, e.g. 237 < 284 < 332 at 480x800; these starting values (274, 318, 371) run the
	 * other way.
	 */
	public static int SETTINGS_BG_X = 57;
	public static int SETTINGS_BG_Y = 146;
	public static int LO_SPEED_X = 185;
	public static int LO_SPEED_Y = 274;
	public static int MED_SPEED_X = 165;
	public static int MED_SPEED_Y = 318;
	public static int HI_SPEED_X = 175;
	public static int HI_SPEED_Y = 371;
	public static int CLEAR_X = 121;
	public static int CLEAR_Y = 415;
	public static int SOUND_YES_X = 202;
	public static int SOUND_YES_Y = 558;
	public static int SOUND_NO_X = 220;
	public static int SOUND_NO_Y = 558;
	public static int CLEAR_YES_X = 133;
	public static int CLEAR_YES_Y = 458;
	public static int CLEAR_NO_X = 247;
	public static int CLEAR_NO_Y = 457;
	public static int BACK_X = 368;
	public static int BACK_Y = 740;
	
	/**
	 * These three groups keep exactly these values in both the 480x800 and 480x854 branches.
	 */
	public static int HI_BG_X = 57;
	public static int HI_BG_Y = 196;
	public static int HI_OK_X = 109;
	public static int HI_OK_Y = 540;
	public static int NAME_Y = 500;
	
	/**
	 * The gap SCORES_END_Y − SCORES_START_Y is 500 at 800 and 854 height, 290 at 480, 200 at 320
	 * and 640 at 1024.
	 */
	public static int SCORES_NAME_X = 80;
	public static int SCORES_SCORE_X = 340;
	public static int SCORES_START_Y = 170;
	public static int SCORES_END_Y = 630;
	public static int SCORES_BACK_X = 344;
	public static int SCORES_BACK_Y = 698;
	
	public static int ABOUT_MENU_X = 20;
	public static int ABOUT_MENU_Y = 703;
	public static int ABOUT_DOCTOR_X = 160;
	public static int ABOUT_DOCTOR_Y = 600;
	
	/**
	 * Unlike most initializers, these equal the 480x800 branch exactly.
	 */
	public static int BIRD_COORD_X = 225;
	public static int BIRD_COORD_Y = 639;
	public static int EGG_COORD_X = 175;
	public static int EGG_COORD_Y = 659;
	public static int NEST_COORD_X = 138;
	public static int NEST_COORD_Y = 689;
	
	/**
	 * The branches choose the folder by height (gfx320/, gfx480/, gfx800/, gfx854/), except the
	 * 1024 branch, which also uses gfx800/.
	 */
	public static String gfx = "gfx800/";
	
	/**
	 * BIRDS_ROWS becomes 11 at 320x480 and 10 at 240x320; every other branch keeps 12.
	 */
	public static int BIRDS_ROWS = 12;
	public static int BANNER_Y = 75;
	
	/**
	 * These stay 0 until a matching initCoords call sets them; no initializer gives them another
	 * value.
	 */
	public static int TEXT_LEVEL_X = 0;
	public static int TEXT_LEVEL_Y = 0;
	public static int TEXT_PANDAS_X = 0;
	public static int TEXT_PANDAS_Y = 0;
	
	// Picks the layout coordinates and graphics folder for the given screen size;
	// unknown sizes keep the current values.
	public static void initCoords(int width, int height)
	{
		// Writes to standard output, printing height before width.
		System.out.print("\n ----------- height = " + height + ", whdth = " + width);
		
		// Width and height must both match exactly and in this order, so a landscape 480x320 call
		// falls through every branch. The checks are separate ifs, not else-ifs, but their heights
		// (480, 320, 800, 854, 1024) all differ, so at most one block runs per call.
		if(width == 320 && height == 480)
		{
			CAMERA_WIDTH = 320;
			CAMERA_HEIGHT = 480;
			
			SCORE_POSITION_Y = 442;
			FONT_SIZE = 38;
			FONT_SIZE_SMALL = 22;
			FONT_SIZE_SCORES = 16;
			INDICATOR_X = 215;
			INDICATOR_Y = 443;
			LAUNCHER_X = 125;
			LAUNCHER_Y = 381;
			GAME_MENU_X = 19;
			GAME_MENU_Y = 445;
			GAME_MSG_WIN_X = 0;
			GAME_MSG_WIN_Y = 0;
			GAME_MSG_LOST_X = 0;
			GAME_MSG_LOST_Y = 0;
			WIN_LOST_OK_X = 101;
			WIN_LOST_OK_Y = 311;
			NEW_GAME_X = 50;
			NEW_GAME_Y = 123;
			CONTINUE_X = 54;
			CONTINUE_Y = 168;
			SETTINGS_X = 52;
			SETTINGS_Y = 213;
			SCORES_X = 50;
			SCORES_Y = 258;
			ABOUT_X = 51;
			ABOUT_Y = 303;
			EXIT_X = 52;
			EXIT_Y = 348;
			LOGO_X = 98;
			LOGO_Y = 372;
			HEAD_X = 64;
			HEAD_Y = 44;
			NEW_GAME_BG_X = 0;
			NEW_GAME_BG_Y = 0;
			NEW_GAME_YES_X = 82;
			NEW_GAME_YES_Y = 348;
			NEW_GAME_NO_X = 161;
			NEW_GAME_NO_Y = 347;
			SHOOT_BOTTOMLINE = 396;
			BIRD_SIZE = 33;
			SETTINGS_BG_X = 0;
			SETTINGS_BG_Y = 0;
			LO_SPEED_X = 103;
			LO_SPEED_Y = 160;
			MED_SPEED_X = 108;
			MED_SPEED_Y = 126;
			HI_SPEED_X = 108;
			HI_SPEED_Y = 93;
			CLEAR_X = 52;
			CLEAR_Y = 180;
			SOUND_YES_X = 106;
			SOUND_YES_Y = 317;
			SOUND_NO_X = 105;
			SOUND_NO_Y = 352;
			CLEAR_YES_X = 70;
			CLEAR_YES_Y = 224;
			CLEAR_NO_X = 168;
			CLEAR_NO_Y = 224;
			BACK_X = 17;
			BACK_Y = 390;
			HI_BG_X = 38;
			HI_BG_Y = 117;
			HI_OK_X = 72;
			HI_OK_Y = 324;
			NAME_Y = 300;
			SCORES_NAME_X = 86;
			SCORES_SCORE_X = 233;
			SCORES_START_Y = 114;
			SCORES_END_Y = 404;
			SCORES_BACK_X = 17;
			SCORES_BACK_Y = 388;
			ABOUT_MENU_X = 92;
			ABOUT_MENU_Y = 341;
			ABOUT_DOCTOR_X = 86;
			ABOUT_DOCTOR_Y = 403;
			BIRD_COORD_X = 150;
			BIRD_COORD_Y = 377;
			EGG_COORD_X = 116;
			EGG_COORD_Y = 389;
			NEST_COORD_X = 92;
			NEST_COORD_Y = 407;
			BIRDS_ROWS = 11;
			BANNER_Y = 45;
			
			TEXT_LEVEL_X = 185;
			TEXT_LEVEL_Y = 153;
			TEXT_PANDAS_X = 201;
			TEXT_PANDAS_Y = 301;
			
			gfx = "gfx480/";
		}

		if(width == 240 && height == 320)
		{
			CAMERA_WIDTH = 240;
			CAMERA_HEIGHT = 320;
			
			SCORE_POSITION_Y = 302;
			FONT_SIZE = 20;
			FONT_SIZE_SMALL = 14;
			FONT_SIZE_SCORES = 11;
			INDICATOR_X = 161;
			INDICATOR_Y = 301;
			LAUNCHER_X = 97;
			LAUNCHER_Y = 262;
			GAME_MENU_X = 14;
			GAME_MENU_Y = 300;
			GAME_MSG_WIN_X = 0;
			GAME_MSG_WIN_Y = 0;
			GAME_MSG_LOST_X = 0;
			GAME_MSG_LOST_Y = 0;
			WIN_LOST_OK_X = 81;
			WIN_LOST_OK_Y = 204;
			NEW_GAME_X = 45;
			NEW_GAME_Y = 90;
			CONTINUE_X = 48;
			CONTINUE_Y = 122;
			SETTINGS_X = 47;
			SETTINGS_Y = 154;
			SCORES_X = 45;
			SCORES_Y = 186;
			ABOUT_X = 46;
			ABOUT_Y = 218;
			EXIT_X = 47;
			EXIT_Y = 250;
			LOGO_X = 73;
			LOGO_Y = 248;
			HEAD_X = 48;
			HEAD_Y = 29;
			NEW_GAME_BG_X = 0;
			NEW_GAME_BG_Y = 0;
			NEW_GAME_YES_X = -8;
			NEW_GAME_YES_Y = 228;
			NEW_GAME_NO_X = 111;
			NEW_GAME_NO_Y = 218;
			SHOOT_BOTTOMLINE = 264;
			BIRD_SIZE = 22;
			SETTINGS_BG_X = 0;
			SETTINGS_BG_Y = 0;
			LO_SPEED_X = 80;
			LO_SPEED_Y = 110;
			MED_SPEED_X = 84;
			MED_SPEED_Y = 89;
			HI_SPEED_X = 84;
			HI_SPEED_Y = 66;
			CLEAR_X = 39;
			CLEAR_Y = 130;
			SOUND_YES_X = 82;
			SOUND_YES_Y = 212;
			SOUND_NO_X = 81;
			SOUND_NO_Y = 236;
			CLEAR_YES_X = -6;
			CLEAR_YES_Y = 143;
			CLEAR_NO_X = 123;
			CLEAR_NO_Y = 144;
			BACK_X = 39;
			BACK_Y = 267;
			HI_BG_X = 28;
			HI_BG_Y = 78;
			HI_OK_X = 54;
			HI_OK_Y = 216;
			NAME_Y = 200;
			SCORES_NAME_X = 65;
			SCORES_SCORE_X = 175;
			SCORES_START_Y = 66;
			SCORES_END_Y = 266;
			SCORES_BACK_X = 39;
			SCORES_BACK_Y = 265;
			ABOUT_MENU_X = 84;
			ABOUT_MENU_Y = 234;
			ABOUT_DOCTOR_X = 80;
			ABOUT_DOCTOR_Y = 262;
			BIRD_COORD_X = 115;
			BIRD_COORD_Y = 260;
			EGG_COORD_X = 89;
			EGG_COORD_Y = 266;
			NEST_COORD_X = 69;
			NEST_COORD_Y = 272;
			BIRDS_ROWS = 10;
			BANNER_Y = 30;
			
			TEXT_LEVEL_X = 140;
			TEXT_LEVEL_Y = 98;
			TEXT_PANDAS_X = 150;
			TEXT_PANDAS_Y = 200;			
			
			gfx = "gfx320/";
		}
		
		// This block restates the 480x800 layout instead of relying on the initializers, which
		// differ in several fields. As a result, a 480x800 call made after a call for another size
		// still restores this layout.
		if(width == 480 && height == 800)
		{
			CAMERA_WIDTH = 480;
			CAMERA_HEIGHT = 800;
			
			SCORE_POSITION_Y = 730;
			FONT_SIZE = 52;
			FONT_SIZE_SMALL = 28;
			FONT_SIZE_SCORES = 22;
			INDICATOR_X = 323;
			INDICATOR_Y = 730;
			LAUNCHER_X = 183;
			LAUNCHER_Y = 641;
			GAME_MENU_X = 29;
			GAME_MENU_Y = 734;
			GAME_MSG_WIN_X = 0;
			GAME_MSG_WIN_Y = 0;
			GAME_MSG_LOST_X = 0;
			GAME_MSG_LOST_Y = 0;
			WIN_LOST_OK_X = 152;
			WIN_LOST_OK_Y = 385;
			NEW_GAME_X = 75;
			NEW_GAME_Y = 205;
			CONTINUE_X = 81;
			CONTINUE_Y = 275;
			SETTINGS_X = 79;
			SETTINGS_Y = 350;
			SCORES_X = 75;
			SCORES_Y = 425;
			ABOUT_X = 77;
			ABOUT_Y = 500;
			EXIT_X = 79;
			EXIT_Y = 575;
			LOGO_X = 147;
			LOGO_Y = 620;
			HEAD_X = 97;
			HEAD_Y = 74;
			NEW_GAME_BG_X = 0;
			NEW_GAME_BG_Y = 0;
			NEW_GAME_YES_X = 124;
			NEW_GAME_YES_Y = 497;
			NEW_GAME_NO_X = 242;
			NEW_GAME_NO_Y = 496;
			SHOOT_BOTTOMLINE = 660;
			BIRD_SIZE = 50;
			SETTINGS_BG_X = 0;
			SETTINGS_BG_Y = 0;
			LO_SPEED_X = 140;
			LO_SPEED_Y = 332;
			MED_SPEED_X = 148;
			MED_SPEED_Y = 284;
			HI_SPEED_X = 148;
			HI_SPEED_Y = 237;
			CLEAR_X = 79;
			CLEAR_Y = 351;
			SOUND_YES_X = 145;
			SOUND_YES_Y = 545;
			SOUND_NO_X = 140;
			SOUND_NO_Y = 595;
			CLEAR_YES_X = 128;
			CLEAR_YES_Y = 308;
			CLEAR_NO_X = 247;
			CLEAR_NO_Y = 312;
			BACK_X = 78;
			BACK_Y = 668;
			HI_BG_X = 57;
			HI_BG_Y = 196;
			HI_OK_X = 109;
			HI_OK_Y = 540;
			NAME_Y = 500;
			SCORES_NAME_X = 130;
			SCORES_SCORE_X = 350;
			SCORES_START_Y = 165;
			SCORES_END_Y = 665;
			SCORES_BACK_X = 79;
			SCORES_BACK_Y = 664;
			ABOUT_MENU_X = 168;
			ABOUT_MENU_Y = 586;
			ABOUT_DOCTOR_X = 160;
			ABOUT_DOCTOR_Y = 655;
			BIRD_COORD_X = 225;
			BIRD_COORD_Y = 639;
			EGG_COORD_X = 175;
			EGG_COORD_Y = 659;
			NEST_COORD_X = 138;
			NEST_COORD_Y = 689;
			BIRDS_ROWS = 12;
			BANNER_Y = 75;
			
			TEXT_LEVEL_X = 270;
			TEXT_LEVEL_Y = 192;
			TEXT_PANDAS_X = 280;
			TEXT_PANDAS_Y = 375;			
			
			gfx = "gfx800/";
		}	
		
		// Same as the 480x800 block, except that bottom items move down by the extra 54 units:
		// SCORE_POSITION_Y 730+54=784, LAUNCHER_Y 641+54=695, NEST_COORD_Y 689+54=743.
		// SHOOT_BOTTOMLINE stays at 660.
		if(width == 480 && height == 854)
		{
			CAMERA_WIDTH = 480;
			CAMERA_HEIGHT = 854;
			
			SCORE_POSITION_Y = 784;
			FONT_SIZE = 52;
			FONT_SIZE_SMALL = 28;
			FONT_SIZE_SCORES = 22;
			INDICATOR_X = 323;
			INDICATOR_Y = 784;
			LAUNCHER_X = 183;
			LAUNCHER_Y = 695;
			GAME_MENU_X = 29;
			GAME_MENU_Y = 788;
			GAME_MSG_WIN_X = 0;
			GAME_MSG_WIN_Y = 0;
			GAME_MSG_LOST_X = 0;
			GAME_MSG_LOST_Y = 0;
			WIN_LOST_OK_X = 152;
			WIN_LOST_OK_Y = 385;
			NEW_GAME_X = 75;
			NEW_GAME_Y = 209;
			CONTINUE_X = 81;
			CONTINUE_Y = 284;
			SETTINGS_X = 79;
			SETTINGS_Y = 359;
			SCORES_X = 75;
			SCORES_Y = 434;
			ABOUT_X = 77;
			ABOUT_Y = 509;
			EXIT_X = 79;
			EXIT_Y = 584;
			LOGO_X = 147;
			LOGO_Y = 620;
			HEAD_X = 97;
			HEAD_Y = 74;
			NEW_GAME_BG_X = 0;
			NEW_GAME_BG_Y = 0;
			NEW_GAME_YES_X = 124;
			NEW_GAME_YES_Y = 497;
			NEW_GAME_NO_X = 242;
			NEW_GAME_NO_Y = 496;
			SHOOT_BOTTOMLINE = 660;
			BIRD_SIZE = 50;
			SETTINGS_BG_X = 0;
			SETTINGS_BG_Y = 0;
			LO_SPEED_X = 145;
			LO_SPEED_Y = 342;
			MED_SPEED_X = 148;
			MED_SPEED_Y = 288;
			HI_SPEED_X = 148;
			HI_SPEED_Y = 241;
			CLEAR_X = 79;
			CLEAR_Y = 351;
			SOUND_YES_X = 145;
			SOUND_YES_Y = 555;
			SOUND_NO_X = 145;
			SOUND_NO_Y = 605;
			CLEAR_YES_X = 128;
			CLEAR_YES_Y = 362;
			CLEAR_NO_X = 252;
			CLEAR_NO_Y = 361;
			BACK_X = 82;
			BACK_Y = 682;
			HI_BG_X = 57;
			HI_BG_Y = 196;
			HI_OK_X = 109;
			HI_OK_Y = 540;
			NAME_Y = 500;
			SCORES_NAME_X = 130;
			SCORES_SCORE_X = 350;
			SCORES_START_Y = 219;
			SCORES_END_Y = 719;
			SCORES_BACK_X = 79;
			SCORES_BACK_Y = 718;
			ABOUT_MENU_X = 168;
			ABOUT_MENU_Y = 586;
			ABOUT_DOCTOR_X = 160;
			ABOUT_DOCTOR_Y = 655;
			BIRD_COORD_X = 225;
			BIRD_COORD_Y = 693;
			EGG_COORD_X = 175;
			EGG_COORD_Y = 713;
			NEST_COORD_X = 138;
			NEST_COORD_Y = 743;
			BIRDS_ROWS = 12;
			BANNER_Y = 75;
			
			TEXT_LEVEL_X = 270;
			TEXT_LEVEL_Y = 246;
			TEXT_PANDAS_X = 280;
			TEXT_PANDAS_Y = 429;			
			
			gfx = "gfx854/";
		}		
		
		
		// Only the height is tested, so any width with height 1024 gets CAMERA_WIDTH 600. Many
		// values are the 480x800 ones scaled by 1.25 in x and 1.28 in y, then truncated:
		// INDICATOR_X 323×1.25=403.75→403, SCORE_POSITION_Y 730×1.28=934.4→934, menu spacing
		// 75×1.28=96. Not every value follows this: fonts stay 52/28/22, and BIRD_SIZE is 57
		// rather than 62.
		if(height == 1024)
		{
			CAMERA_WIDTH = 600;
			CAMERA_HEIGHT = 1024;
			
			SCORE_POSITION_Y = 934;
			FONT_SIZE = 52;
			FONT_SIZE_SMALL = 28;
			FONT_SIZE_SCORES = 22;
			INDICATOR_X = 403;
			INDICATOR_Y = 934;
			LAUNCHER_X = 228;
			LAUNCHER_Y = 820;
			GAME_MENU_X = 36;
			GAME_MENU_Y = 939;
			GAME_MSG_WIN_X = 0;
			GAME_MSG_WIN_Y = 0;
			GAME_MSG_LOST_X = 0;
			GAME_MSG_LOST_Y = 0;
			WIN_LOST_OK_X = 190;
			WIN_LOST_OK_Y = 492;
			NEW_GAME_X = 93;
			NEW_GAME_Y = 262;
			CONTINUE_X = 101;
			CONTINUE_Y = 358;
			SETTINGS_X = 98;
			SETTINGS_Y = 454;
			SCORES_X = 93;
			SCORES_Y = 550;
			ABOUT_X = 96;
			ABOUT_Y = 646;
			EXIT_X = 98;
			EXIT_Y = 742;
			LOGO_X = 183;
			LOGO_Y = 793;
			HEAD_X = 121;
			HEAD_Y = 94;
			NEW_GAME_BG_X = 0;
			NEW_GAME_BG_Y = 0;
			NEW_GAME_YES_X = 155;
			NEW_GAME_YES_Y = 636;
			NEW_GAME_NO_X = 302;
			NEW_GAME_NO_Y = 634;
			SHOOT_BOTTOMLINE = 844;
			BIRD_SIZE = 57;
			SETTINGS_BG_X = 0;
			SETTINGS_BG_Y = 0;
			LO_SPEED_X = 175;
			LO_SPEED_Y = 418;
			MED_SPEED_X = 185;
			MED_SPEED_Y = 363;
			HI_SPEED_X = 185;
			HI_SPEED_Y = 303;
			CLEAR_X = 98;
			CLEAR_Y = 449;
			SOUND_YES_X = 181;
			SOUND_YES_Y = 697;
			SOUND_NO_X = 175;
			SOUND_NO_Y = 761;
			CLEAR_YES_X = 160;
			CLEAR_YES_Y = 394;
			CLEAR_NO_X = 308;
			CLEAR_NO_Y = 399;
			BACK_X = 97;
			BACK_Y = 855;
			HI_BG_X = 71;
			HI_BG_Y = 250;
			HI_OK_X = 136;
			HI_OK_Y = 691;
			NAME_Y = 640;
			SCORES_NAME_X = 162;
			SCORES_SCORE_X = 437;
			SCORES_START_Y = 211;
			SCORES_END_Y = 851;
			SCORES_BACK_X = 98;
			SCORES_BACK_Y = 849;
			ABOUT_MENU_X = 210;
			ABOUT_MENU_Y = 750;
			ABOUT_DOCTOR_X = 200;
			ABOUT_DOCTOR_Y = 838;
			BIRD_COORD_X = 281;
			BIRD_COORD_Y = 817;
			EGG_COORD_X = 218;
			EGG_COORD_Y = 837;
			NEST_COORD_X = 172;
			NEST_COORD_Y = 875;
			BIRDS_ROWS = 12;
			BANNER_Y = 96;
			
			TEXT_LEVEL_X = 337;
			TEXT_LEVEL_Y = 245;
			TEXT_PANDAS_X = 350;
			TEXT_PANDAS_Y = 480;			
			
			// No separate 1024 folder is chosen, so this layout loads the same assets as 480x800.
			gfx = "gfx800/";
		}
		
	}

}
