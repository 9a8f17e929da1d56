/*
 * Drives the menu activity and its screens by taps on named sprites, the back key and view
 * touches. Each test then checks the sprites drawn, the activity reached and the preferences
 * written. Most tests start from menu(), which launches at 480x800 and runs 1000 frames. The score
 * tests call NativeRes directly to fill the table.
 */
package com.zaldaren.ninjashooter;

import static com.zaldaren.ninjashooter.Play.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The menu screens and name entry by touch and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Sprite names of the menu in draw order, with the continue button inactive as it is without a
	 * saved game.
	 */
	private static final String[] MENU = { "menu_bg.jpg", "button_new_game_menu.png",
			"button_continue_menu_no_aktiv.png", "button_setings_menu.png", "button_score_board_menu.png",
			"button_abount_menu.png", "button_exit_menu.png" };

	private Play menu() {
		return new Play().launch("480x800").frames(1000);
	}

	@Test
	public void startShowsSplashThenMenuWithMusic() {
		Play p = new Play().launch("480x800");
		// Steps one frame at a time until the first sprite appears, which must be the splash
		// alone.
		while (p.names().isEmpty()) {
			p.frames(1);
		}
		assertEquals(Arrays.asList("splash.jpg"), p.names());
		p.frames(20);
		// After twenty more frames the splash is still first, followed by the menu's sprites.
		assertEquals(Arrays.asList(MENU), p.names().subList(1, p.names().size()));
		assertTrue(NativeRes.mMenuMusic.isPlaying());
	}

	@Test
	public void newGameOnFirstStartShowsIntroThenLevelOne() {
		Play p = menu().tap("button_new_game_menu.png").frames(1000);
		// On first start the intro shows with only a yes button, and FirstStart is already
		// cleared.
		assertEquals(Arrays.asList("splash.jpg", "from_game.jpg", "newyes.png"), p.names());
		assertFalse(prefs().getBoolean("FirstStart", true));
		p.tap("newyes.png").frames(1000);
		assertEquals(1, ((BubbleBirdsGame) p.activity()).level);
	}

	@Test
	public void newGameLaterStartsAtOnce() {
		prefs().edit().putBoolean("FirstStart", false).commit();
		Play p = menu().tap("button_new_game_menu.png").frames(1000);
		assertEquals(1, ((BubbleBirdsGame) p.activity()).level);
	}

	@Test
	public void newGameWithSavedGameAsksFirst() {
		prefs().edit().putBoolean("FirstStart", false).putBoolean("hasSavedGame", true).commit();
		Play p = menu().tap("button_new_game_menu.png").frames(1000);
		// A saved game makes New game ask first; no returns to the menu, where continue is now
		// active.
		assertEquals(Arrays.asList("splash.jpg", "unfinished_game.jpg", "newyes.png", "newno.png"), p.names());
		p.tap("newno.png").frames(1000);
		assertNotNull(p.sprite("button_continue_menu.png"));
		p.tap("button_new_game_menu.png").frames(1000).tap("newyes.png").frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsGame);
		// Starting a new game discards the saved one.
		assertFalse(prefs().getBoolean("hasSavedGame", true));
	}

	@Test
	public void continueIsLockedWithoutSaveAndRestoresTheSavedGame() {
		prefs().edit().putBoolean("FirstStart", false).commit();
		// Without a saved game, the inactive continue button starts nothing.
		Play p = menu().tap("button_continue_menu_no_aktiv.png").frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
		BubbleBirdsGame game = (BubbleBirdsGame) p.tap("button_new_game_menu.png").frames(1000).activity();
		game.level = 3;
		game.score = 77;
		game.missCur = 4;
		int[][] board = GameTest.board(game);
		int current = game.mNest.current_bird;
		int next = game.mNest.next_bird;

		// The back key from the game saves it, so continue brings back level, score, misses, board
		// and nest. Level 3 shows bg_3.jpg and the score is drawn as "77".
		p.back().frames(1000).tap("button_continue_menu.png").frames(1000);
		game = (BubbleBirdsGame) p.activity();
		assertEquals(3, game.level);
		assertEquals(77, game.score);
		assertEquals(4, game.missCur);
		assertArrayEquals(board, GameTest.board(game));
		assertEquals(current, game.mNest.current_bird);
		assertEquals(next, game.mNest.next_bird);
		assertNotNull(p.sprite("bg_3.jpg"));
		assertNotNull(p.sprite("77"));
	}

	@Test
	public void settingsStoreSpeedAndSound() {
		Play p = menu().tap("button_setings_menu.png").frames(1000);
		// Medium is the default speed; low, high and medium store 0, 2 and 1.
		assertNotNull(p.sprite("button_medium_settings_aktiv.png"));
		p.tap("button_low_settings.png").frames(100);
		assertEquals(0, prefs().getInt("speed", -1));
		assertNotNull(p.sprite("button_low_settings_aktiv.png"));
		p.tap("button_high_settings.png").frames(100);
		assertEquals(2, prefs().getInt("speed", -1));
		p.tap("button_medium_settings.png").frames(100);
		assertEquals(1, prefs().getInt("speed", -1));
		assertEquals(Arrays.asList("settings.jpg", "button_low_settings.png", "button_medium_settings_aktiv.png",
				"button_high_settings.png", "clearscores.png", "button_yes_settings_active.png",
				"button_no_settings.png", "button_back_submenu.png"), p.names());

		// Sound off stops the menu music at once, and sound on restarts it.
		p.tap("button_no_settings.png").frames(100);
		assertFalse(prefs().getBoolean("sound", true));
		assertFalse(NativeRes.mMenuMusic.isPlaying());
		assertNotNull(p.sprite("button_no_settings_active.png"));
		p.tap("button_yes_settings.png").frames(100);
		assertTrue(prefs().getBoolean("sound", false));
		assertTrue(NativeRes.mMenuMusic.isPlaying());

		// The back button and the back key both return to the menu.
		p.tap("button_back_submenu.png").frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
		p.tap("button_setings_menu.png").frames(1000).back().frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
	}

	@Test
	public void clearScoresAsksThenEmptiesTheTable() {
		prefs().edit().putInt("score 0", 100).putString("name 0", "Ann").commit();
		Play p = menu().tap("button_setings_menu.png").frames(1000).tap("clearscores.png").frames(100);
		// The confirmation replaces the settings sprites. No keeps the table; yes resets slot 0 to
		// "..." with score 0.
		assertEquals(Arrays.asList("do_you_really.jpg", "clear_yes.png", "clear_no.png"), p.names());
		p.tap("clear_no.png").frames(100);
		assertNotNull(p.sprite("settings.jpg"));
		assertEquals(100, prefs().getInt("score 0", 0));
		p.tap("clearscores.png").frames(100).tap("clear_yes.png").frames(100);
		assertNotNull(p.sprite("settings.jpg"));
		assertEquals(0, prefs().getInt("score 0", -1));
		assertEquals("...", prefs().getString("name 0", null));
	}

	@Test
	public void scoreBoardShowsTheTopTen() {
		Play p = menu();
		NativeRes.insertHighScore(90, "Bob", p.activity());
		NativeRes.insertHighScore(150, "Ann", p.activity());
		p.tap("button_score_board_menu.png").frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsScores);
		// The higher score is drawn higher on the screen, and each name sits on the line of its
		// score.
		assertTrue(p.sprite("Ann").getY() < p.sprite("Bob").getY());
		assertEquals(p.sprite("Ann").getY(), p.sprite("150").getY(), 0);
		assertEquals(p.sprite("Bob").getY(), p.sprite("90").getY(), 0);
		// Sprites named "..." or "0" belong to unfilled slots; the two inserted scores leave eight
		// of the ten slots unfilled.
		assertEquals(4 * 8, p.names().stream().filter(n -> n.equals("...") || n.equals("0")).count());

		p.tap("scores_back.png").frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
		p.tap("button_score_board_menu.png").frames(1000).back().frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
	}

	@Test
	public void aboutLinksToThePublisher() {
		Play p = menu().tap("button_abount_menu.png").frames(1000);
		assertNotNull(p.sprite("about.jpg"));
		p.tap("clear_zaldaren_link.png");
		// The link starts exactly one ACTION_VIEW intent, a market search, and nothing else.
		Intent market = shadowOf(p.activity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://search?q=pub:ExamplePublisher", market.getDataString());
		assertNull(shadowOf(p.activity()).getNextStartedActivity());

		// The button and the back key both lead back to the menu.
		p.frames(100).tap("button_menu_game_clear.png").frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
		p.tap("button_abount_menu.png").frames(1000).back().frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
	}

	@Test
	public void exitAndBackLeaveTheGame() {
		// The exit button and the back key each finish the menu activity.
		Play p = menu().tap("button_exit_menu.png").frames(100);
		assertTrue(p.activity().isFinishing());
		p = menu().back().frames(100);
		assertTrue(p.activity().isFinishing());
	}

	@Test
	public void nameEntryStoresTheLastScore() {
		Play p = menu();
		NativeRes.lastScore = 500;
		EditText name = p.start(BubbleBirdsName.class).frames(100).activity().findViewById(R.id.EditText);
		// The field starts with a hint text that the first touch clears.
		assertEquals("Your name", name.getText().toString());
		p.touchView("EditText");
		assertEquals("", name.getText().toString());
		// ImageView02 confirms the entry: it stores lastScore with the typed name at rank 0 and
		// returns to the menu.
		p.type("Zed").touchView("ImageView02").frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
		assertEquals("Zed", prefs().getString("name 0", null));
		assertEquals(500, prefs().getInt("score 0", 0));

		NativeRes.lastScore = 900;
		// Leaving by the back key stores nothing, so rank 0 still holds 500.
		p.start(BubbleBirdsName.class).frames(100).back().frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
		assertEquals(500, prefs().getInt("score 0", 0));
	}

	@Test
	public void topTenKeepsOrderPutsTiesBelowAndDropsTheLast() {
		Play p = menu();
		// Fills all ten slots with scores from 100 down to 10.
		for (int score = 100; score > 0; score -= 10) {
			NativeRes.insertHighScore(score, "n" + score, p.activity());
		}
		// A score equal to the lowest is not a high score, so "late" is not stored.
		assertFalse(NativeRes.isHighScore(10));
		NativeRes.insertHighScore(10, "late", p.activity());
		assertEquals("n10", prefs().getString("name 9", null));
		// A tie goes below the existing score, at rank 2, and the lowest entry drops off, moving
		// n20 to rank 9.
		NativeRes.insertHighScore(90, "tie", p.activity());
		assertEquals("n90", prefs().getString("name 1", null));
		assertEquals("tie", prefs().getString("name 2", null));
		assertEquals("n20", prefs().getString("name 9", null));
	}
}
