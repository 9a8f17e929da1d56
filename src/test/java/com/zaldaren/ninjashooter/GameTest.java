package com.zaldaren.ninjashooter;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Playing a level by taps: J11 to J15 and J17. Each test sets the board it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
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
}
