/*
 * Keeps a game's playfield as a staggered grid of rows and columns, where each cell has a screen
 * point, a stored bird type and a fixed set of sprites. The constructor builds every point and
 * sprite once and hides them; later methods only switch sprites on or off and move them, and never
 * create new ones. addRandomBirdsLine pushes every row down, fills a new top row from the colours
 * still on the board, flips the row stagger through shiftCoords and then checks the bottom row for
 * a loss. Cell types and points can be written to the activity's preferences and read back.
 */
package com.zaldaren.ninjashooter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;

public class BirdsGrid {
	/**
	 * Texture indices of the seven bird kinds, which are also the values stored in bType. For the
	 * first six, the constructor uses each index and the next two as three animation frames.
	 */
	public int bird_1 = 0;
	public int bird_2 = 0;
	public int bird_3 = 0;
	public int bird_4 = 0;
	public int bird_5 = 0;
	public int bird_6 = 0;
	public int bird_7 = 0;
	/**
	 * Value that getBirdType reports for a cell whose stored type is 0, and the value that
	 * empty-cell checks compare against.
	 */
	public int emptyType = 0;
	
	/**
	 * Texture indices of the first explosion sprite for each of the six colours, placed in slot 3;
	 * getBlowBirdType maps a bird type to one of these.
	 */
	public int boom_1 = 0;
	public int boom_2 = 0;
	public int boom_3 = 0;
	public int boom_4 = 0;
	public int boom_5 = 0;
	public int boom_6 = 0;
	
	/**
	 * Texture indices of the second explosion sprite for each colour, placed in slot 4.
	 */
	public int boom_1_2 = 0;
	public int boom_2_2 = 0;
	public int boom_3_2 = 0;
	public int boom_4_2 = 0;
	public int boom_5_2 = 0;
	public int boom_6_2 = 0;
	
	/**
	 * Flipped by every shiftCoords call. False means even rows sit at the left edge and odd rows
	 * are offset; true means the reverse.
	 */
	public boolean coordsShifted = false;
	
	int rowsY = 0;
	int bW = 0;
	int bH = 0;
	private int _scrW = 0;
	private int _birdX = 0;
	private BubbleBirdsGame application = null;
	/**
	 * Screen position of each cell, indexed [row][column].
	 */
	Point[][] grid;
	/**
	 * Stored type of each cell, indexed the same way; 0 reads back as emptyType.
	 */
	int[][] bType;
	/**
	 * Sprites for each cell, indexed [row][column][colour 0..5][slot]. Slots 0..2 are bird frames
	 * and slots 3 and 4 are the two explosion sprites.
	 */
	public Sprite[][][][] birds;
	/**
	 * Per-cell timers; the code here only resets them to 0 when a cell's content moves or is
	 * reloaded.
	 */
	public double[][] boomDelays;
	public double[][] blinkDelays;
	
	public BirdsGrid(int scrW, int birdX, int birdY, int nRowsY, int bType0, int bType1, int bType2, int bType3, int bType4, int bType5, int bType6, int eType, int boom0, int boom1, int boom2, int boom3, int boom4, int boom5, int boom0_2, int boom1_2, int boom2_2, int boom3_2, int boom4_2, int boom5_2, BubbleBirdsGame application,
			Engine mEngine, TextureList texList)
	{
		
		this.application = application;
		
		// Whole cells that fit across the screen, and the leftover pixels. For example, scrW 320
		// and birdX 30 give 10 columns and a remainder of 20, which becomes the odd-row offset.
		int gridW = scrW/birdX;
		int remainder = scrW-gridW*birdX;
		_scrW = scrW; _birdX = birdX;
		rowsY = nRowsY;
		bird_1 = bType0;
		bird_2 = bType1;
		bird_3 = bType2;
		bird_4 = bType3;
		bird_5 = bType4;
		bird_6 = bType5;
		bird_7 = bType6;
		boom_1 = boom0;
		boom_2 = boom1;
		boom_3 = boom2;
		boom_4 = boom3;
		boom_5 = boom4;
		boom_6 = boom5;
		
		boom_1_2 = boom0_2;
		boom_2_2 = boom1_2;
		boom_3_2 = boom2_2;
		boom_4_2 = boom3_2;
		boom_5_2 = boom4_2;
		boom_6_2 = boom5_2;
		
		emptyType = eType;
		
		grid = new Point[rowsY][gridW];
		bType = new int[rowsY][gridW];
		birds = new Sprite[rowsY][gridW][6][3+2];
		boomDelays = new double[rowsY][gridW];
		blinkDelays = new double[rowsY][gridW];
		
		//Fill grid points: grid[Y][X]
		bW = birdX;
		bH = birdY;
		// Here x runs over rows and y over columns. The points must exist before the sprite loop
		// below, which reads them through getPoint.
		for ( int x = 0; x < rowsY; x ++ )
			for ( int y = 0; y < gridW; y ++ )
			{
				if ( x%2 == 0 )
					grid[x][y] = new Point(bW*y,bH*x+Crd.BANNER_Y);
				else
					grid[x][y] = new Point(bW*y+remainder,bH*x+Crd.BANNER_Y);
					
				bType[x][y] = 0;
			}
		
		for ( int x = 0; x < rowsY; x ++ )
			for ( int y = 0; y < gridW; y ++ )
			{
				boomDelays[x][y] = 0;
				blinkDelays[x][y] = 0;
				// For each colour, three frame sprites are built from consecutive texture indices,
				// added to the scene's top layer and kept hidden until a cell shows them.
				for ( int i = 0; i < 3; i++ )
				{
					final Sprite bird1 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(bType0+i));
					mEngine.getScene().getTopLayer().addEntity(bird1);
					final Sprite bird2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(bType1+i));
					mEngine.getScene().getTopLayer().addEntity(bird2);
					final Sprite bird3 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(bType2+i));
					mEngine.getScene().getTopLayer().addEntity(bird3);
					final Sprite bird4 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(bType3+i));
					mEngine.getScene().getTopLayer().addEntity(bird4);
					final Sprite bird5 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(bType4+i));
					mEngine.getScene().getTopLayer().addEntity(bird5);
					final Sprite bird6 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(bType5+i));
					mEngine.getScene().getTopLayer().addEntity(bird6);
					// On a 600-wide camera each sprite is scaled from its top-left corner, so its
					// anchor stays on the grid point.
					if ( Crd.CAMERA_WIDTH == 600)
					{
						bird6.setScaleCenter(0, 0);
						bird6.setScale(1.25f, 1.28f);
						bird1.setScaleCenter(0, 0);
						bird1.setScale(1.25f, 1.28f);
						bird2.setScaleCenter(0, 0);
						bird2.setScale(1.25f, 1.28f);
						bird3.setScaleCenter(0, 0);
						bird3.setScale(1.25f, 1.28f);
						bird4.setScaleCenter(0, 0);
						bird4.setScale(1.25f, 1.28f);
						bird5.setScaleCenter(0, 0);
						bird5.setScale(1.25f, 1.28f);
					}
					birds[x][y][0][i] = bird1;
					birds[x][y][1][i] = bird2;
					birds[x][y][2][i] = bird3;
					birds[x][y][3][i] = bird4;
					birds[x][y][4][i] = bird5;
					birds[x][y][5][i] = bird6;
					bird1.setVisible(false);
					bird2.setVisible(false);
					bird3.setVisible(false);
					bird4.setVisible(false);
					bird5.setVisible(false);
					bird6.setVisible(false);
				}
				// Explosion sprites for each colour go into slots 3 and 4 and are hidden the same
				// way.
				final Sprite boomSprite = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom0));
				mEngine.getScene().getTopLayer().addEntity(boomSprite);
				final Sprite boomSprite2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom1));
				mEngine.getScene().getTopLayer().addEntity(boomSprite2);
				final Sprite boomSprite3 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom2));
				mEngine.getScene().getTopLayer().addEntity(boomSprite3);
				final Sprite boomSprite4 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom3));
				mEngine.getScene().getTopLayer().addEntity(boomSprite4);
				final Sprite boomSprite5 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom4));
				mEngine.getScene().getTopLayer().addEntity(boomSprite5);
				final Sprite boomSprite6 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom5));
				mEngine.getScene().getTopLayer().addEntity(boomSprite6);
				if ( Crd.CAMERA_WIDTH == 600)
				{
					boomSprite6.setScaleCenter(0, 0);
					boomSprite6.setScale(1.25f, 1.28f);
					boomSprite.setScaleCenter(0, 0);
					boomSprite.setScale(1.25f, 1.28f);
					boomSprite2.setScaleCenter(0, 0);
					boomSprite2.setScale(1.25f, 1.28f);
					boomSprite3.setScaleCenter(0, 0);
					boomSprite3.setScale(1.25f, 1.28f);
					boomSprite4.setScaleCenter(0, 0);
					boomSprite4.setScale(1.25f, 1.28f);
					boomSprite5.setScaleCenter(0, 0);
					boomSprite5.setScale(1.25f, 1.28f);
				}
				
				final Sprite boomSprite_2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom0_2));
				mEngine.getScene().getTopLayer().addEntity(boomSprite_2);
				final Sprite boomSprite2_2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom1_2));
				mEngine.getScene().getTopLayer().addEntity(boomSprite2_2);
				final Sprite boomSprite3_2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom2_2));
				mEngine.getScene().getTopLayer().addEntity(boomSprite3_2);
				final Sprite boomSprite4_2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom3_2));
				mEngine.getScene().getTopLayer().addEntity(boomSprite4_2);
				final Sprite boomSprite5_2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom4_2));
				mEngine.getScene().getTopLayer().addEntity(boomSprite5_2);
				final Sprite boomSprite6_2 = new Sprite(getPoint(x,y).x, getPoint(x,y).y,texList.getTextureRegion(boom5_2));
				mEngine.getScene().getTopLayer().addEntity(boomSprite6_2);
				if ( Crd.CAMERA_WIDTH == 600)
				{
					boomSprite6_2.setScaleCenter(0, 0);
					boomSprite6_2.setScale(1.25f, 1.28f);
					boomSprite_2.setScaleCenter(0, 0);
					boomSprite_2.setScale(1.25f, 1.28f);
					boomSprite2_2.setScaleCenter(0, 0);
					boomSprite2_2.setScale(1.25f, 1.28f);
					boomSprite3_2.setScaleCenter(0, 0);
					boomSprite3_2.setScale(1.25f, 1.28f);
					boomSprite4_2.setScaleCenter(0, 0);
					boomSprite4_2.setScale(1.25f, 1.28f);
					boomSprite5_2.setScaleCenter(0, 0);
					boomSprite5_2.setScale(1.25f, 1.28f);
				}
				
				birds[x][y][0][3] = boomSprite;
				birds[x][y][1][3] = boomSprite2;
				birds[x][y][2][3] = boomSprite3;
				birds[x][y][3][3] = boomSprite4;
				birds[x][y][4][3] = boomSprite5;
				birds[x][y][5][3] = boomSprite6;
				
				birds[x][y][0][4] = boomSprite_2;
				birds[x][y][1][4] = boomSprite2_2;
				birds[x][y][2][4] = boomSprite3_2;
				birds[x][y][3][4] = boomSprite4_2;
				birds[x][y][4][4] = boomSprite5_2;
				birds[x][y][5][4] = boomSprite6_2;
				
				boomSprite.setVisible(false);
				boomSprite2.setVisible(false);
				boomSprite3.setVisible(false);
				boomSprite4.setVisible(false);
				boomSprite5.setVisible(false);
				boomSprite6.setVisible(false);
				
				boomSprite_2.setVisible(false);
				boomSprite2_2.setVisible(false);
				boomSprite3_2.setVisible(false);
				boomSprite4_2.setVisible(false);
				boomSprite5_2.setVisible(false);
				boomSprite6_2.setVisible(false);
			}
	}
	
	/**
	 * There is no bounds check, so the indices must lie within the constructor's sizes: birdType
	 * 0..5 and frame 0..4.
	 */
	public void setBirdVisible(int i, int j, int birdType, int frame, boolean visible)
	{
		birds[i][j][birdType][frame].setVisible(visible);
	}
	
	public boolean getBirdVisible(int i, int j, int birdType, int frame)
	{
		return birds[i][j][birdType][frame].isVisible();
	}
	
	public Point getPoint(int i, int j)
	{
		return grid[i][j];
	}

	/**
	 * Column count is taken from row 0, so the grid needs at least one row.
	 */
	public int getGridWidth() {
		return grid[0].length;
	}
	
	public int getGridHeight() {
		return grid.length;
	}
	
	/**
	 * Does nothing when no coloured bird remains, unless alwaysAdd is set. alwaysAdd also lets
	 * every colour be drawn for the new row.
	 */
	public void addRandomBirdsLine(Engine mEngine, TextureList mainTextures, boolean alwaysAdd)
	{
		if ( getColorsCount() == 0 && !alwaysAdd )
			return;
		
		if ( NativeRes.isSoundEnabled )
			NativeRes.mp6.start();
		
		//Move bird-sprites one line down
		for ( int xx = 0; xx < getGridWidth(); xx++ )
		{
			// The bottom row's content falls off the board, so its timers are cleared and its
			// sprites hidden before the rows above are copied over it.
			boomDelays[getGridHeight()-1][xx] = 0;
			blinkDelays[getGridHeight()-1][xx] = 0;
			for ( int k = 0; k < 6; k ++ )
				for ( int k2 = 0; k2 <= 4; k2 ++ )
					birds[getGridHeight()-1][xx][k][k2].setVisible(false);
		}
		// Walks upward from the bottom, so each row copies from its upper neighbour before that
		// neighbour is overwritten. Only visibility moves; the sprite objects stay in their cells.
		for ( int yy = getGridHeight()-1; yy > 0; yy-- )
			for ( int xx = 0; xx < getGridWidth(); xx ++ )
			{
				boomDelays[yy][xx] = 0;
				blinkDelays[yy][xx] = 0;
				for ( int k = 0; k < 6; k ++ )
					for ( int k2 = 0; k2 <= 4; k2 ++ )
					{
						birds[yy][xx][k][k2].setVisible(birds[yy-1][xx][k][k2].isVisible());
						birds[yy][xx][k][k2].setPosition(getPoint(yy,xx).x, getPoint(yy,xx).y);
					}
			}
		
		//Move bird types one line down:
		for ( int yy = getGridHeight()-1; yy > 0; yy-- )
			for ( int xx = 0; xx < getGridWidth(); xx ++ )
			{
				// Row 0 keeps its old types here and is replaced below.
				bType[yy][xx] = bType[yy-1][xx];
			}
		
		//Add random line:
		boolean flag = false;
		// Colours are counted after the shift, so the bottom row that was dropped no longer
		// counts.
		boolean types[] = getColors();
		Random rand = new Random();
		for ( int i = 0; i < getGridWidth(); i++ )
		{
			flag = false;
			while ( flag == false )
			{
				// Later tests overwrite earlier ones, so the chosen colour is the highest-numbered
				// allowed colour whose threshold lies below the draw. For example, a draw of 0.6
				// with only the second and fourth colours present sets bird_2, then bird_4. A draw
				// that matches no allowed colour repeats the loop.
				float rndInt = rand.nextFloat();
				if ( rndInt <= 0.25f && ( types[0] || alwaysAdd ) )
				{
					bType[0][i] = bird_1; flag = true;
				}
				if ( rndInt > 0.25f && ( types[1] || alwaysAdd ) )
				{
					bType[0][i] = bird_2; flag = true;
				}
				if ( rndInt > 0.4f && ( types[2] || alwaysAdd ) )
				{
					bType[0][i] = bird_3; flag = true;
				}
				if ( rndInt > 0.55f && ( types[3] || alwaysAdd ) )
				{
					bType[0][i] = bird_4; flag = true;
				}
				if ( rndInt > 0.7f && ( types[4] || alwaysAdd ) )
				{
					bType[0][i] = bird_5; flag = true;
				}
				if ( rndInt > 0.85f && ( types[5] || alwaysAdd ) )
				{
					bType[0][i] = bird_6; flag = true;
				}
			}
		}
		
		//Reset delays and sprites of the new top line:
				for ( int i = 0; i < getGridWidth(); i++ )
				{
					boomDelays[0][i] = 0;
					blinkDelays[0][i] = 0;
					for ( int k = 0; k < 6; k ++ )
						for ( int k2 = 0; k2 <= 4; k2 ++ )
							birds[0][i][k][k2].setVisible(false);
					// prefsBirdTypeToNumber turns the stored type into a colour index for the
					// sprite array; the value 6 shows no sprite.
					int birdType = AlgHelper.prefsBirdTypeToNumber(getBirdType(0, i), this);
					if ( birdType != 6 ) 
						birds[0][i][birdType][0].setVisible(true);
				}
		
		// Flipping the stagger after moving rows down by one keeps existing birds at the same x. A
		// row that was even and unshifted becomes odd and shifted, so its offset does not change.
		shiftCoords();
		//Move bird-sprites to new coordinates!
		for ( int yy = 0; yy < getGridHeight(); yy++ )
			for ( int xx = 0; xx < getGridWidth(); xx++ )
				for ( int k = 0; k < 6; k ++ )
					for ( int k2 = 0; k2 <= 4; k2 ++ )
						birds[yy][xx][k][k2].setPosition(getPoint(yy,xx).x, getPoint(yy,xx).y);
		
		// Checked last, so the bottom row already holds the content pushed into it.
		checkForGameOver();
	}
	
	/**
	 * Flags which of bird_1 to bird_6 appear anywhere on the board by scanning every cell; bird_7
	 * is not counted.
	 */
	public boolean[] getColors()
	{
		boolean result[] = new boolean[6];
		for ( int i = 0; i < 6; i ++ )
			result[i] = false;
		
		for (int row = 0; row < getGridHeight(); row ++ )
			for ( int column = 0; column < getGridWidth(); column++ )
			{
				if (getBirdType(row, column) == bird_1 ) result[0] = true;
				if (getBirdType(row, column) == bird_2 ) result[1] = true;
				if (getBirdType(row, column) == bird_3 ) result[2] = true;
				if (getBirdType(row, column) == bird_4 ) result[3] = true;
				if (getBirdType(row, column) == bird_5 ) result[4] = true;
				if (getBirdType(row, column) == bird_6 ) result[5] = true;
			}
		
		return result;
	}
	
	public int getColorsCount()
	{
		// The count of distinct colours present runs from 0 to 6 and drives the early return in
		// addRandomBirdsLine.
		boolean res[] = getColors();
		int result = 0;
		for ( int i = 0; i < 6; i ++ )
			if ( res[i] )
			result++;
		
		return result;
	}
	
	public int getBirdType(int i, int j)
	{
		// A stored 0 means the cell is empty.
		if ( bType[i][j] != 0 )
			return bType[i][j];
		else
			return emptyType;
	}
	
	public int getBlowBirdType(int i, int j)
	{
		// Compares the raw stored value, so any value other than bird_1 to bird_6, including 0 and
		// bird_7, maps to emptyType.
		if ( bType[i][j] == bird_1 )
			return boom_1;
		else if ( bType[i][j] == bird_2 )
			return boom_2;
		else if ( bType[i][j] == bird_3 )
			return boom_3;
		else if ( bType[i][j] == bird_4 )
			return boom_4;
		else if ( bType[i][j] == bird_5 )
			return boom_5;
		else if ( bType[i][j] == bird_6 )
			return boom_6;
		else
			return emptyType;
	}
	
	public void setBirdType(int i, int j , int b_type)
	{
		bType[i][j] = b_type;
	}
	
	public void shiftCoords()
	{
		// Recomputes the leftover width from the saved screen and cell widths, then trims it for
		// three camera widths. For example, 320 and 30 give 20, reduced to 15 on a 320-wide
		// camera; the constructor's first layout does not apply this trim.
		int gridW = _scrW / _birdX;
		int remainder = _scrW - gridW*_birdX;
		if ( Crd.CAMERA_WIDTH == 320 )
			remainder -= 5;
		if ( Crd.CAMERA_WIDTH == 600 )
			remainder -= 5;
		if ( Crd.CAMERA_WIDTH == 240 )
			remainder -= 4;
		// Flips the flag, then rebuilds every point with the offset placed on odd rows or on even
		// rows.
		coordsShifted = !coordsShifted;
		
		if ( coordsShifted )
		{
			for ( int x = 0; x < rowsY; x ++ )
				for ( int y = 0; y < gridW; y ++ )
				{
					if ( x%2 == 1 )
						grid[x][y] = new Point(bW*y,bH*x+Crd.BANNER_Y);
					else
						grid[x][y] = new Point(bW*y+remainder,bH*x+Crd.BANNER_Y);
				}
		}
		else
		{
			//Fill grid points: grid[Y][X]
			for ( int x = 0; x < rowsY; x ++ )
				for ( int y = 0; y < gridW; y ++ )
				{
					if ( x%2 == 0 )
						grid[x][y] = new Point(bW*y,bH*x+Crd.BANNER_Y);
					else
						grid[x][y] = new Point(bW*y+remainder,bH*x+Crd.BANNER_Y);
				}
		}
	}
	
	public Point getNearestGridPoint(float w, float h, float x, float y)
	{
		// Searches only empty cells and measures from (x, y) to each cell's centre, which is its
		// point plus half of w and h. Ties keep the first cell found while scanning row by row.
		float leastDist = Float.MAX_VALUE;
		int k1 = -1;
		int k2 = -1;
		for ( int k = 0; k < getGridHeight(); k++ )
			for ( int l = 0; l < getGridWidth(); l++ )
				if ( getBirdType(k, l) == emptyType && getFlatDistance(x, y, getPoint(k,l).x+w/2,getPoint(k,l).y+h/2) < leastDist )
				{
					leastDist = getFlatDistance(x, y, getPoint(k,l).x+w/2,getPoint(k,l).y+h/2);
					k1 = k;
					k2 = l;
				}
		
		// The result holds the row in x and the column in y, or (-1, -1) when no cell is empty.
		return new Point(k1,k2);
	}

	public static float getFlatDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt((x1-x2)*(x1-x2) + (y1-y2)*(y1-y2));
	}
	
	public void checkForGameOver()
	{
		// Any occupied cell in the bottom row flags a loss and clears the saved-game flag in the
		// named preferences; the write repeats once for each such cell.
		for ( int i = 0; i < getGridWidth(); i++ )
		{
			if ( getBirdType(getGridHeight()-1,i) != emptyType )
			{
				application.doShowLostMessage = true;
				SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("hasSavedGame", false);
	            editor.commit();
			}
		}
	}
	
	/**
	 * Scans the board column by column. Any colour other than bird_1 ends the scan early without
	 * setting doShowWinMessage, leaving lastPandasLeft at a partial count. If only bird_1 cells
	 * remain, the win is flagged, and showWinMessageFast stays true only when the board is fully
	 * empty.
	 */
	public void checkForWin()
	{
		application.showWinMessageFast = true;
		application.lastPandasLeft = 0;
		for ( int column = 0; column < getGridWidth(); column++ )
		{
			for ( int row = 0; row < getGridHeight(); row ++ )
					 {
					 	if ( getBirdType(row, column) == emptyType )
					 		continue;
					 	if ( getBirdType(row, column) != bird_1 )
					 	{
					 		return; // if we meet something other than an empty or a panda-- return
					 	}
					 	else
					 	{
					 		 application.showWinMessageFast = false;
					 		 application.lastPandasLeft++;
					 	}
					 } 
		}
		
		application.doShowWinMessage = true;
	}
	
	public void saveToSharedPrefs()
	{
		// Writes to the activity's own preferences, not the named file used by checkForGameOver.
		// Types are stored as numbers from prefsBirdTypeToNumber, each point is stored as separate
		// x and y keys, and everything is committed once.
		SharedPreferences prefs = application.getPreferences(Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();
        
        //Save playfield parameters
        editor.putInt("gridWidth", getGridWidth());
        editor.putInt("gridHeight", getGridHeight());
        
        //Save gridtypes
        for ( int i = 0; i < getGridHeight(); i++ )
        	for ( int j = 0; j < getGridWidth(); j++ )
        		editor.putInt("bType "+i+" "+j, AlgHelper.prefsBirdTypeToNumber(getBirdType(i,j),this));
        
        //Save coords:
        editor.putBoolean("isCoordsShifted", coordsShifted);
        for ( int i = 0; i < getGridHeight(); i++ )
        	for ( int j = 0; j < getGridWidth(); j++ )
        	{
        		editor.putInt("point "+i+" "+j+" x", getPoint(i,j).x);
        		editor.putInt("point "+i+" "+j+" y", getPoint(i,j).y);
        	}
        
        editor.commit();
	}
	
	public void loadFromSharedPrefs(Engine mEngine)
	{
		SharedPreferences prefs = application.getPreferences(Context.MODE_PRIVATE);
		// Rebuilds grid and bType at the saved size, or 0 if the key is absent. birds, boomDelays
		// and blinkDelays keep the constructor's size, so the saved size must not exceed it.
		grid = new Point[prefs.getInt("gridHeight", 0)][prefs.getInt("gridWidth", 0)];
		bType = new int[prefs.getInt("gridHeight", 0)][prefs.getInt("gridWidth", 0)];
		
		//Load parameters
		for ( int i = 0; i < prefs.getInt("gridHeight", 0); i++ )
			for ( int j = 0; j < prefs.getInt("gridWidth", 0); j++ )
			{
				// Points are restored as saved rather than recomputed, and coordsShifted is
				// restored below so that later shifts keep alternating from the saved stagger.
				grid[i][j] = new Point(prefs.getInt("point "+i+" "+j+" x",0), prefs.getInt("point "+i+" "+j+" y",0));
				bType[i][j] = AlgHelper.prefsNumberToBirdType(prefs.getInt("bType "+i+" "+j,0), this);
				boomDelays[i][j] = 0;
				blinkDelays[i][j] = 0;
			}
		
		//Load coords:
		coordsShifted = prefs.getBoolean("isCoordsShifted", false); 
		
		//Clear all sprites
		for ( int x = 0; x < getGridHeight(); x ++ )
			for ( int y = 0; y < getGridWidth(); y ++ )
				for ( int i = 0; i < 6; i ++ )
					for ( int j = 0; j <= 4; j ++ )
					{
						// Every sprite is hidden and moved onto its restored point first, so
						// nothing from the current board stays visible.
						birds[x][y][i][j].setVisible(false);
						birds[x][y][i][j].setPosition(grid[x][y].x, grid[x][y].y);
					}
		
		//Put sprites into saved state
		for ( int x = 0; x < getGridHeight(); x ++ )
			for ( int y = 0; y < getGridWidth(); y ++ )
			{
				// As in addRandomBirdsLine, the value 6 means the cell shows no sprite.
				int birdType = AlgHelper.prefsBirdTypeToNumber(getBirdType(x, y), this);
				if ( birdType != 6 ) 
					birds[x][y][birdType][0].setVisible(true);
			}
		
	}

}
