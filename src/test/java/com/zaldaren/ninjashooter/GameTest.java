/*
 * Plays levels of the bird game through taps and simulated frames, then checks the board, nest,
 * score, miss counter and the screens that follow. The game helper jumps straight to a level and
 * keeps the Play in p, which shoot and land then drive. Before the first shot, setBoard overwrites
 * the grid and the nest, so each test starts from a known layout.
 */
package com.zaldaren.ninjashooter;

import static com.zaldaren.ninjashooter.Play.prefs;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a level by taps, leaving and resuming. Each test sets the board it needs; at 480x800 a
 * tap at 250,300 fires the nest's bird straight up at cell (1,4), between (0,4) and (0,5).
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Bird numbers as setBoard maps them: it subtracts '1', so '2' is RED, '3' is GREEN and '4' is
	 * BLUE.
	 */
	private static final int RED = 1, GREEN = 2, BLUE = 3, EMPTY = 6;
	/**
	 * A full GREEN top row and one GREEN in the twelfth row; landing a shot with this layout loses
	 * the level.
	 */
	private static final String[] BIRD_IN_THE_BOTTOM_ROW = { "333333333", ".........", ".........", ".........",
			".........", ".........", ".........", ".........", ".........", ".........", ".........", "3........" };

	private Play p;

	/**
	 * FirstStart false skips the intro and lastLevel picks the level. This must run before shoot
	 * or land, which use p.
	 */
	private BubbleBirdsGame game(int level) {
		prefs().edit().putBoolean("FirstStart", false).putBoolean("hasLastLevel", true).putInt("lastLevel", level)
				.commit();
		p = new Play().launch("480x800").frames(1000).start(BubbleBirdsGame.class).frames(1000);
		return (BubbleBirdsGame) p.activity();
	}

	/**
	 * The board as bird numbers, 0 to 5 for the six birds and 6 for an empty cell.
	 */
	static int[][] board(BubbleBirdsGame game) {
		BirdsGrid grid = game.mGrid;
		int[][] board = new int[grid.getGridHeight()][grid.getGridWidth()];
		for (int i = 0; i < board.length; i++) {
			for (int j = 0; j < board[i].length; j++) {
				board[i][j] = AlgHelper.prefsBirdTypeToNumber(grid.getBirdType(i, j), grid);
			}
		}
		return board;
	}

	/**
	 * Lays out the board from the top row down, birds '1' to '6' and '.' for empty; the rest is
	 * empty. The nest holds the current and next bird (0 to 5).
	 */
	static void setBoard(BubbleBirdsGame game, int current, int next, String... rows) {
		BirdsGrid grid = game.mGrid;
		for (int i = 0; i < grid.getGridHeight(); i++) {
			for (int j = 0; j < grid.getGridWidth(); j++) {
				// Rows past the given strings are empty, and each string must be as wide as the
				// grid or charAt throws.
				char c = i < rows.length ? rows[i].charAt(j) : '.';
				grid.setBirdType(i, j, AlgHelper.prefsNumberToBirdType(c == '.' ? EMPTY : c - '1', grid));
				for (int k = 0; k < 6; k++) {
					for (int frame = 0; frame < 5; frame++) {
						// Only frame 0 of the cell's own bird is shown; for '.', c - '1' is -3, so
						// every frame is hidden.
						grid.setBirdVisible(i, j, k, frame, c - '1' == k && frame == 0);
					}
				}
			}
		}
		// The nest reads its birds from the activity's preferences, so they are written first and
		// then reloaded.
		game.getPreferences(0).edit().putInt("currentBird", current).putInt("nextBird", next).commit();
		game.mNest.loadFromSharedPrefs(game);
	}

	private FlyBird shoot(BubbleBirdsGame game, float x, float y) {
		// Taken before the tap so the returned bird is the one fired, even once the nest has moved
		// on.
		FlyBird bird = game.mNest.flyBirds[game.mNest.current_bird];
		p.tap(x, y).frames(20);
		return bird;
	}

	private void land(FlyBird bird) {
		// Steps 16 frames at a time until the bird stops, then 20 more so the landing settles. A
		// bird that never stops would loop forever.
		while (bird.doFly) {
			p.frames(16);
		}
		p.frames(20);
	}

	private int filledRows(BubbleBirdsGame game) {
		int rows = 0;
		for (int[] row : board(game)) {
			for (int cell : row) {
				// Counts any row holding a bird, whether or not the filled rows are contiguous.
				if (cell != EMPTY) {
					rows++;
					break;
				}
			}
		}
		return rows;
	}

	private boolean blinking(BubbleBirdsGame game) {
		for (int i = 0; i < game.mGrid.getGridHeight(); i++) {
			for (int j = 0; j < game.mGrid.getGridWidth(); j++) {
				for (int k = 0; k < 6; k++) {
					// Frames 1 and 2 are the blinking frames; frame 0 is the resting bird.
					if (game.mGrid.getBirdVisible(i, j, k, 1) || game.mGrid.getBirdVisible(i, j, k, 2)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Test
	public void tapFiresTheBirdWhichSticksAndTheEggHatches() {
		BubbleBirdsGame game = game(1);
		setBoard(game, RED, BLUE, "333333333");
		// A tap low on the screen, at y 700, does not fire.
		FlyBird bird = shoot(game, 250, 700);
		assertFalse(bird.doFly);
		bird = shoot(game, 250, 300);
		assertTrue(bird.doFly);
		assertTrue(bird.getY() < Crd.BIRD_COORD_Y);
		land(bird);
		assertEquals(RED, board(game)[1][4]);
		assertEquals(BLUE, game.mNest.current_bird);
		assertTrue(game.mNest.birds[BLUE].isVisible());
		for (int i = 0; i < 40 && !blinking(game); i++) {
			p.frames(500);
		}
		assertTrue(blinking(game));
	}

	@Test
	public void levelPicksBackgroundMusicLauncherAndLines() {
		String[] backgrounds = { "bg_1.jpg", "bg_2.jpg", "bg_4.jpg", "bg_3.jpg" };
		// Indexed by level, so entry 0 is unused: level 1 starts with 2 filled rows and level 7
		// with 6.
		int[] lines = { 0, 2, 2, 3, 4, 5, 6, 6 };
		for (int level = 1; level <= 7; level++) {
			BubbleBirdsGame game = game(level);
			MediaPlayer[] music = { NativeRes.mGameMusic, NativeRes.mGameMusic_2, NativeRes.mGameMusic_4,
					NativeRes.mGameMusic_3 };
			// Background and music go by level % 4: level 1 uses bg_2.jpg, and level 2 uses
			// bg_4.jpg with the winter launcher.
			assertNotNull(p.sprite(backgrounds[level % 4]));
			assertTrue(music[level % 4].isPlaying());
			assertNotNull(p.sprite(level % 4 == 2 ? "launcher_winter1.png" : "launcher_1.png"));
			assertEquals(lines[level], filledRows(game));
		}
	}

	@Test
	public void shotSpeedFollowsTheSetting() {
		float[] travelled = new float[3];
		for (int speed = 0; speed < 3; speed++) {
			prefs().edit().putInt("speed", speed).commit();
			BubbleBirdsGame game = game(1);
			setBoard(game, RED, RED, "333333333");
			// The distance climbed in the 20 frames that shoot runs after the tap.
			travelled[speed] = Crd.BIRD_COORD_Y - shoot(game, 250, 300).getY();
		}
		assertTrue(travelled[0] < travelled[1]);
		assertTrue(travelled[1] < travelled[2]);
	}

	@Test
	public void birdBouncesOffTheSideWall() {
		BubbleBirdsGame game = game(1);
		setBoard(game, RED, RED, "333333333");
		// A tap far to the left sends the bird left. After 400 frames it is still flying but
		// moving right, so the wall turned it.
		FlyBird bird = shoot(game, 10, 500);
		assertTrue(bird.vx < 0);
		p.frames(400);
		assertTrue(bird.doFly);
		assertTrue(bird.vx > 0);
	}

	@Test
	public void threeOfAColourPopAndCutOffBirdsFall() {
		BubbleBirdsGame game = game(1);
		// Row 0 is GREEN except for RED at columns 4 and 5 and a gap at 6; the GREEN at (1,5)
		// hangs only from (0,5). The RED shot lands at (1,4), three REDs pop, and (1,5) falls.
		setBoard(game, RED, GREEN, "333322.33", ".....3...");
		land(shoot(game, 250, 300));
		int[][] popped = { { 0, 4, RED }, { 0, 5, RED }, { 1, 4, RED }, { 1, 5, GREEN } };
		for (int[] cell : popped) {
			assertEquals(EMPTY, board(game)[cell[0]][cell[1]]);
			// A popped cell is empty in the grid but still shows frame 3 of its former bird.
			assertTrue(game.mGrid.getBirdVisible(cell[0], cell[1], cell[2], 3));
		}
		assertEquals(13, game.score);
		assertNotNull(p.sprite("13"));
		p.frames(300);
		assertTrue(game.mGrid.getBirdVisible(0, 4, RED, 4));
		p.frames(400);
		assertFalse(game.mGrid.getBirdVisible(0, 4, RED, 4));
		assertArrayEquals(new int[] { GREEN, GREEN, GREEN, GREEN, EMPTY, EMPTY, EMPTY, GREEN, GREEN }, board(game)[0]);
		land(shoot(game, 250, 300));
		// Only GREEN is left on the board, so the next bird drawn is GREEN.
		assertEquals(GREEN, game.mNest.next_bird);
	}

	@Test
	public void missesCountDownThenNewLinesCome() {
		BubbleBirdsGame game = game(1);
		setBoard(game, RED, RED, "333333333");
		land(shoot(game, 250, 300));
		assertEquals(5, game.missCur);
		assertNotNull(p.sprite("scale_5.png"));
		game.missCur = 1;
		land(shoot(game, 250, 300));
		// The miss that takes the counter past 1 adds lines and refills it to 6. The board moves
		// down three rows: the old GREEN row becomes row 3, and the two REDs shot at column 4
		// become rows 4 and 5.
		assertEquals(6, game.missCur);
		assertNotNull(p.sprite("scale_6.png"));
		int[][] board = board(game);
		assertArrayEquals(new int[] { GREEN, GREEN, GREEN, GREEN, GREEN, GREEN, GREEN, GREEN, GREEN }, board[3]);
		assertEquals(RED, board[4][4]);
		assertEquals(RED, board[5][4]);
		assertEquals(6, filledRows(game));
	}

	@Test
	public void newLinesFollowColoursLeftAndRefillFollowsLevel() {
		String[] boards = { "12", "1234", "12345" };
		int[] added = { 3, 2, 1 };
		BubbleBirdsGame game = game(5);
		for (int i = 0; i < boards.length; i++) {
			// Pads each row to nine with '1', e.g. "12" + "1111111". The rows hold 2, 4 and 5
			// colours and get 3, 2 and 1 new lines.
			setBoard(game, RED, RED, boards[i] + "11111111".substring(boards[i].length() - 1));
			game.doAddNewBirdsLine();
			assertEquals(1 + added[i], filledRows(game));
		}
		setBoard(game, RED, RED, "333333333");
		game.missCur = 1;
		land(shoot(game, 250, 300));
		// At level 5 the counter refills to 5, not 6.
		assertEquals(5, game.missMax);
		assertEquals(5, game.missCur);
	}

	@Test
	public void onlyPandasLeftWinsTheLevel() {
		BubbleBirdsGame game = game(1);
		setBoard(game, RED, RED, "111122111");
		// The landed RED pops with the two REDs for a score of 3, leaving only bird 0 on the
		// board.
		land(shoot(game, 250, 300));
		assertEquals(3, game.score);
		p.frames(2000);
		// The win screen appears between 2000 and 3500 frames after the landing.
		assertEquals(null, p.sprite("you_win.jpg"));
		p.frames(1500);
		assertNotNull(p.sprite("you_win.jpg"));
		assertNotNull(p.sprite("1"));
		assertNotNull(p.sprite("7"));
		assertEquals(143, game.score);
		// Tapping the win screen starts level 2 and keeps the score.
		p.tap(240, 400).frames(1000);
		game = (BubbleBirdsGame) p.activity();
		assertEquals(2, game.level);
		assertEquals(143, game.score);
	}

	@Test
	public void birdInTheBottomRowLoses() {
		BubbleBirdsGame game = game(1);
		setBoard(game, RED, RED, BIRD_IN_THE_BOTTOM_ROW);
		land(shoot(game, 250, 300));
		// With a score of 0, losing shows the lost screen, OK returns to the menu, and the saved
		// game is cleared.
		p.frames(1000);
		assertNotNull(p.sprite("you_lost.jpg"));
		assertNotNull(p.sprite("button_ok_you_win_you_lost.png"));
		p.tap(240, 400).frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsFree);
		assertFalse(prefs().getBoolean("hasSavedGame", true));

		game = game(1);
		setBoard(game, RED, RED, BIRD_IN_THE_BOTTOM_ROW);
		// With a score of 50, losing leads to name entry instead, with the score passed in
		// NativeRes.lastScore.
		game.score = 50;
		land(shoot(game, 250, 300));
		p.frames(1000);
		assertTrue(p.activity() instanceof BubbleBirdsName);
		assertEquals(50, NativeRes.lastScore);
		assertFalse(prefs().getBoolean("hasSavedGame", true));
	}

	@Test
	public void menuButtonLeavesAndSavesTheGame() {
		BubbleBirdsGame game = game(1);
		setBoard(game, GREEN, BLUE, "333333333", "44.......");
		game.score = 40;
		game.missCur = 3;
		// The menu button saves level, score and misses in the shared prefs, and the board and
		// nest in the activity's own prefs, keyed "bType row column".
		p.tap("button_menu_game.png").frames(1000);
		assertNotNull(p.sprite("button_continue_menu.png"));
		SharedPreferences saved = p.activity().getSharedPreferences("BubbleBirdsGame", 0);
		assertTrue(prefs().getBoolean("hasSavedGame", false));
		assertEquals(1, prefs().getInt("level", 0));
		assertEquals(40, prefs().getInt("score", 0));
		assertEquals(3, prefs().getInt("missCur", 0));
		assertEquals(GREEN, saved.getInt("bType 0 8", 0));
		assertEquals(BLUE, saved.getInt("bType 1 1", 0));
		assertEquals(EMPTY, saved.getInt("bType 1 2", 0));
		assertEquals(GREEN, saved.getInt("currentBird", 0));
		assertEquals(BLUE, saved.getInt("nextBird", 0));

		// A freshly built game that is paused at once leaves the saved score untouched.
		Robolectric.buildActivity(BubbleBirdsGame.class).setup().pause();
		assertEquals(40, prefs().getInt("score", 0));
	}
}
