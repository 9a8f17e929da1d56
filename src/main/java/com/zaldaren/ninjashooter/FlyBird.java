/*
 * Moves a launched bird across the screen and settles it into the hex bird grid. requestFly sets a
 * velocity, and each onManagedUpdate moves the sprite in three substeps and bounces it off the
 * side walls. After each substep, calcIntersections checks whether a filled cell is within reach
 * or the top banner has been crossed. On contact, stopFlyBird writes the bird into the nearest
 * cell and raises a flag, so the next update runs removeNearBirds: a flood fill of same-typed
 * neighbours that pops groups of three or more, drops birds no longer linked to row 0, and adjusts
 * the score or the miss counter. The list arrays and their counts are scratch state shared by the
 * recursive searches and their contains checks.
 */
package com.zaldaren.ninjashooter;

import android.graphics.Point;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class FlyBird extends Sprite {
	/**
	 * Launch position taken from the constructor; every reset and every landing puts the sprite
	 * back here.
	 */
	private Point initialCoords = null;
	/**
	 * Set by requestResetCoords and consumed at the start of the next update.
	 */
	private boolean resetCoords = false;
	/**
	 * True while the bird is in flight; requestFly ignores new launches until a landing clears it.
	 */
	public boolean doFly  = false;
	float vx = 0.0f;
	float vy = 0.0f;
	int scrWidth = 0;
	
	Nest 		  nest   	  = null;
	BirdsGrid 	  grid   	  = null;
	Engine   	  engine 	  = null;
	TextureList   textures    = null;
	BubbleBirdsGame application = null;
	
	/**
	 * Type of the grid bird that was hit, recorded by calcIntersections so stopFlyBird can pass it
	 * to AlgHelper when choosing the landed type.
	 */
	int obstacleType = 0;
	
	/**
	 * Match removal is deferred: stopFlyBird fills these with the landing cell and type, and the
	 * next onManagedUpdate runs removeNearBirds with them and clears the flag.
	 */
	boolean  removeBirdsRequested = false;
	int 	 remove_x = 0;
	int 	 remove_y = 0;
	int 	 remove_type = 0;
	
	/**
	 * Cells found by buildNearBirdsList, with the row in _x and the column in _y; the arrays hold
	 * at most 300 cells, and nearBirdCount is how many are filled.
	 */
	int[] nearBirdList_x = new int[300];
	int[] nearBirdList_y = new int[300];
	int   nearBirdCount  = 0;
	
	/**
	 * Counts matched cells of the bird_1 type; since a match is one type, this is either zero or
	 * equal to nearBirdCount.
	 */
	int   nearPandaCount = 0;
	
	/**
	 * Cells reachable from the top row, filled by buildConnectedBirdsList and searched by
	 * birdListContains; same layout and 300-cell capacity.
	 */
	int[] birdList_x = new int[300];
	int[] birdList_y = new int[300];
	int   birdCount  = 0;
	
	Point pb = new Point();
	
	public FlyBird(float pX, float pY, TextureRegion pTextureRegion,
					Nest _nest, BirdsGrid _grid, Engine _engine, TextureList _textures, BubbleBirdsGame _application) {
		super(pX, pY, pTextureRegion);
		initialCoords = new Point((int)pX, (int)pY);
		nest = _nest;
		grid = _grid;
		textures = _textures;
		engine = _engine;
		application = _application;
	}
	
	public void requestResetCoords () { 
		resetCoords = true; 
	}
	
	/**
	 * Only the first call per flight takes effect; width becomes the right wall used for bouncing.
	 */
	public void requestFly (float vX, float _vy, int width) {
		if (!doFly) { 
			vx = vX; 
			vy = _vy; 
			doFly = true;
			scrWidth = width;
		}
	}

	public float getInitialCoordsX() { return initialCoords.x; }
	public float getInitialCoordsY() { return initialCoords.y; }
	
	@Override protected void onManagedUpdate(float pSecondsElapsed)  {
		if (resetCoords) {
			resetCoords = false;
			setPosition(initialCoords.x, initialCoords.y);
		}
		
		if (removeBirdsRequested) {
			removeBirdsRequested = false;
			removeNearBirds(remove_x, remove_y, remove_type); 
		}
		
		if (doFly) {
			float time = pSecondsElapsed;
			// Frame time is capped at 0.05 s and split into three substeps, so a 0.1 s frame at vx
			// 300 moves 5 px per substep, 15 px in all, which limits how far the bird can pass
			// through a cell in one frame.
			if (time > 0.05f) time = 0.05f;
			time /= 3.0f;
		
			for (int i = 0; i < 3; i++) {
				setPosition(mX + vx*time, mY + vy*time);
				// Left wall: reflect the horizontal velocity and clamp the sprite to the edge.
				if (mX < 0.0f) { vx =  - vx; mX = 0.0f; }
			
				// The right-edge test tolerates an overrun of 6 px at camera width 320 and 4 px at
				// 240; other widths bounce at the exact edge, and every case clamps the sprite
				// flush with scrWidth.
				if (Crd.CAMERA_WIDTH == 320) {
					if (mX + getWidth() > scrWidth + 6) {
						vx = - vx; mX = scrWidth - getWidth();
					}
				} else
				if (Crd.CAMERA_WIDTH == 240) {
					if (mX + getWidth() >  scrWidth + 4) {
						vx = - vx; mX = scrWidth - getWidth();
					}
				} else {
					if (mX + getWidth() > scrWidth) {
						vx = - vx; mX = scrWidth - getWidth(); 
					}
				}
			
				// Look-ahead: step once more and test the grid there, passing the centre of the
				// pre-probe position so a hit snaps to the cell nearest where the bird was; with
				// no hit the probe step is undone.
				setPosition(mX + vx*time, mY + vy*time);
				if (calcIntersections(mX - vx*time + Crd.BIRD_SIZE / 2.0f, mY - vy*time + Crd.BIRD_SIZE / 2.0f)) break; else
					setPosition(mX - vx*time, mY - vy*time);
			}
		} 
		
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	/**
	 * Scans every cell and counts a filled one as hit when the centre distance is under 0.7 bird
	 * sizes, e.g. under 28 px for a 40 px bird. The banner test sits inside the same filled-cell
	 * check, so crossing Crd.BANNER_Y ends the flight only while the grid holds a bird, and
	 * obstacleType then comes from the first filled cell in scan order. On a hit, the landed bird
	 * is placed, this sprite is hidden and sent back to its start, and the nest makes the next
	 * bird unless no colours remain. Returning true tells the caller to stop its substeps.
	 */
	public boolean calcIntersections(float oldX, float oldY) {		
		for (int i = 0; i < grid.getGridHeight() ; i ++)
		for (int j = 0; j < grid.getGridWidth() ; j ++) {
			if (grid.getBirdType(i, j) != grid.emptyType) {
				float x1 = grid.getPoint(i, j).x + Crd.BIRD_SIZE/2.0f;
				float x2 = mX + Crd.BIRD_SIZE/2.0f;
					
				float y1 = grid.getPoint(i, j).y + Crd.BIRD_SIZE/2.0f;
				float y2 = mY + Crd.BIRD_SIZE/2.0f;
					
				if(BirdsGrid.getFlatDistance(x1, y1, x2, y2) < Crd.BIRD_SIZE*0.7f || mY < Crd.BANNER_Y) {	
					obstacleType = grid.getBirdType(i, j);
					stopFlyBird(grid.getNearestGridPoint(Crd.BIRD_SIZE, Crd.BIRD_SIZE, oldX, oldY), nest.current_bird);
					
					doFly = false;
					setPosition(initialCoords.x, initialCoords.y);
					requestResetCoords();
					setVisible(false);
					
					if (grid.getColorsCount() != 0) 
						nest.genNextBird(false);
					
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Stores the landing in the grid with pos.x as row and pos.y as column, turns on its grid
	 * sprite, and queues removeNearBirds for the next update rather than running it here.
	 */
	private void stopFlyBird(Point pos, int b_type) {
		int bType = AlgHelper.numberToBirdType(b_type, obstacleType, grid);
		
		grid.setBirdType(pos.x, pos.y, bType);
		grid.setBirdVisible(pos.x, pos.y, AlgHelper.prefsBirdTypeToNumber(bType, grid), 0, true);
		
		removeBirdsRequested = true;
		remove_x = pos.x;
		remove_y = pos.y;
		remove_type = bType;
		application.requestSave = true;
	}

	/**
	 * Flood-fills from the landed cell; three or more matches are cleared and followed by the fall
	 * of unsupported birds, while a smaller group counts as a miss.
	 */
	private void removeNearBirds(int row, int col, int type) {
		nearBirdCount = 0;
		nearPandaCount = 0;
		buildNearBirdsList(row, col, type);
		
		if (nearBirdCount >= 3) {
			application.requestSave = true;
			
			// All 6 × 4 sprite slots of the cell are hidden before slot 3 of its type is shown
			// with a 0.55 boom delay; the type is read before the cell is set to empty, so this
			// order matters.
			for (int i = 0; i < nearBirdCount; i++) {
				for (int j = 0; j < 6; j++)
					for (int k =0; k < 4; k++) grid.setBirdVisible(nearBirdList_x[i], nearBirdList_y[i], j, k, false);
				grid.setBirdVisible(nearBirdList_x[i], nearBirdList_y[i], 
									AlgHelper.prefsBirdTypeToNumber(grid.getBirdType(nearBirdList_x[i], nearBirdList_y[i]), grid), 3, true);
				grid.blinkDelays[nearBirdList_x[i]][nearBirdList_y[i]] = 0.0d;
				grid.boomDelays[nearBirdList_x[i]][nearBirdList_y[i]] = 0.55d;
				grid.setBirdType(nearBirdList_x[i], nearBirdList_y[i], grid.emptyType);				
			}
			
			// Connectivity is recomputed after the matches are cleared: every column of row 0
			// seeds a search, and any bird left out of birdList has lost its support.
			birdCount = 0;
			for (int i = 0; i < grid.getGridWidth(); i++) buildConnectedBirdsList(0, i, grid);
			
			int summ = 0;
			int pandasInSumm = 0;
			
			// birds no longer connected to the top row fall off
			for (int i = 0; i < grid.getGridHeight(); i++)
			for (int j = 0; j < grid.getGridWidth(); j++) {
				if ( (grid.getBirdType(i, j) != grid.emptyType) && (!birdListContains(i, j)) ) {
					// bird_1 is the panda, which counts apart for scoring.
					if (grid.getBirdType(i, j) == grid.bird_1) pandasInSumm++;
					
					summ++;
					for (int k = 0; k < 6; k++)
						for (int l =0; l < 4; l++) grid.setBirdVisible(i, j, k, l, false);
					grid.setBirdVisible(i, j, 
										AlgHelper.prefsBirdTypeToNumber(grid.getBirdType(i, j), grid), 3, true);
					grid.setBirdType(i, j, grid.emptyType);
					grid.blinkDelays[i][j] = 0.0d;
					grid.boomDelays[i][j] = 0.55d;
				}
			}
			
			System.out.print("\n ----------- summ = " + summ + ", pandasInSumm = " + pandasInSumm + ", nearPandaCount = " + nearPandaCount + ", nearBirdCount = " + nearBirdCount); 
			
			// Worked example: three matched non-panda birds that leave two birds hanging give 10 +
			// 5·2 = 20 for the fall, then 3·2 − 0 − 3 = 3 for the match, 23 in all; when pandas
			// fall, each costs 10, plus a flat 3.
			if (summ == 1) { application.score += 10; application.doChangeScoreText(); }
			if (summ > 1)  { application.score += 10 + 5*summ; }
			if (pandasInSumm > 0)  { application.score -= 10*pandasInSumm + 3; }
			// checkForWin runs after the fall points but before the match points are added.
			grid.checkForWin();
			
			application.score += nearBirdCount*2 - nearPandaCount*4 - 3;
			application.doChangeScoreText();
			
			if (NativeRes.isSoundEnabled) NativeRes.mp5.start();

		} else {
			// A non-scoring shot uses up one of missCur. At zero, a new line of birds is added and
			// the allowance refills to missMax, which stays 6 up to level 4 and otherwise drops by
			// one per refill, going back to 6 after 1.
			application.missCur --;
			
			if (application.missCur <= 0) {
				if (application.level <= 4) application.missMax = 6;
				else {
					application.missMax --;
					if (application.missMax < 1) application.missMax = 6;
				}
				application.doAddNewBirdsLine();
				application.missCur = application.missMax;
			} else {
				if (NativeRes.isSoundEnabled) NativeRes.mp4.start();
			}
			application.doUpdateIndicator();
			grid.checkForGameOver();
			// Saving is requested only when the lost message is not being shown.
			application.requestSave = !application.doShowLostMessage;
		}
	}
	
	/**
	 * Linear search, so building a list of n cells costs on the order of n² comparisons.
	 */
	private boolean nearBirdListContains (int row, int col) {
		for(int i=0;i<nearBirdCount;i++) {
			if (nearBirdList_y[i] == col && nearBirdList_x[i] == row)
				return true;
		}
		return false;
	}
	
	private boolean birdListContains (int row, int col) {
		for(int i=0; i < birdCount ;i++) {
			if (birdList_y[i] == col && birdList_x[i] == row)
				return true;
		}
		return false;
	}
	
	/**
	 * Depth-first search over the six hex neighbours, adding each cell of the given type once; the
	 * contains check before each call stops listed cells from being entered again. A neighbour of
	 * another type is entered but fails the first test, so it adds nothing and recurses no
	 * further.
	 */
	private void buildNearBirdsList(int row, int col, int type) {
		if(grid.getBirdType(row, col) == type) {
			nearBirdList_x[nearBirdCount] = row; 
			nearBirdList_y[nearBirdCount] = col;
			nearBirdCount++;
			System.out.print("\n   Near type = " + type);
			
			if (grid.getBirdType(row, col) == grid.bird_1) nearPandaCount++;
			
			if (row > 0) {
				if (!nearBirdListContains(row-1, col)) buildNearBirdsList(row-1, col, type);
			}
			if (row < grid.getGridHeight()-1) {
				if (!nearBirdListContains(row+1, col)) buildNearBirdsList(row+1, col, type);
			}		
			if (col > 0) {
				if (!nearBirdListContains(row, col-1)) buildNearBirdsList(row, col-1, type);		
			}
			if (col < grid.getGridWidth()-1) { 
				 if (!nearBirdListContains(row, col+1)) buildNearBirdsList(row, col+1, type);
			}				
			
			// diagonal neighbours depend on row parity and on whether the grid is shifted
			if (!grid.coordsShifted) {
				// For example, from row 2 column 5 in an unshifted grid the diagonal neighbours
				// are (1,4) and (3,4), while from row 3 they are (2,6) and (4,6); coordsShifted
				// swaps the two cases.
				if (row % 2 == 0) {
					if (row > 0 && col > 0) {
						if (!nearBirdListContains(row-1, col-1)) buildNearBirdsList(row-1, col-1, type);		
					}
				} else {
					if (row > 0 && col < grid.getGridWidth()-1) {
						 if (!nearBirdListContains(row-1, col+1)) buildNearBirdsList(row-1, col+1, type);
					}				
				}

				if (row % 2 == 0) {
					if (row < grid.getGridHeight()-1 && col > 0) { 
						if (!nearBirdListContains(row+1, col-1)) buildNearBirdsList(row+1, col-1, type);
					}
				} else {
					if (row < grid.getGridHeight()-1 && col < grid.getGridWidth()-1) { 
						if (!nearBirdListContains(row+1, col+1)) buildNearBirdsList(row+1, col+1, type);
					}	
				}
			} else {
				if (row % 2 == 1) {
					if (row > 0 && col > 0) {
						if (!nearBirdListContains(row-1, col-1)) buildNearBirdsList(row-1, col-1, type);		
					}
				} else {
					if (row > 0 && col < grid.getGridWidth()-1) {
						 if (!nearBirdListContains(row-1, col+1)) buildNearBirdsList(row-1, col+1, type);
					}				
				}

				if (row % 2 == 1) {
					if (row < grid.getGridHeight()-1 && col > 0) { 
						if (!nearBirdListContains(row+1, col-1)) buildNearBirdsList(row+1, col-1, type);
					}
				} else {
					if (row < grid.getGridHeight()-1 && col < grid.getGridWidth()-1) { 
						if (!nearBirdListContains(row+1, col+1)) buildNearBirdsList(row+1, col+1, type);
					}	
				}
			}
		}
	}
	
	/**
	 * Same six-neighbour search as buildNearBirdsList, but it collects any non-empty cell into
	 * birdList. Results accumulate across calls until the caller resets birdCount, so seeding each
	 * column of row 0 yields one list of everything attached to the top.
	 */
	public void buildConnectedBirdsList(int row, int col, BirdsGrid grid) {
		if (grid.getBirdType(row, col) != grid.emptyType) {
			birdList_x[birdCount] = row; 
			birdList_y[birdCount] = col;
			birdCount++;
			
			// The straight-up step is taken only from row 2 or lower; row-0 cells enter through
			// the caller's seeds or the diagonal steps.
			if (row > 1) {
				if (!birdListContains(row-1, col)) buildConnectedBirdsList(row-1, col, grid);
			}
			if (row < grid.getGridHeight()-1) {
				if (!birdListContains(row+1, col)) buildConnectedBirdsList(row+1, col, grid);
			}		
			if (col > 0) {
				if (!birdListContains(row, col-1)) buildConnectedBirdsList(row, col-1, grid);		
			}
			if (col < grid.getGridWidth()-1) { 
				 if (!birdListContains(row, col+1)) buildConnectedBirdsList(row, col+1, grid);
			}				
			
			if (!grid.coordsShifted) {
				if (row % 2 == 0) {
					if (row > 0 && col > 0) {
						if (!birdListContains(row-1, col-1)) buildConnectedBirdsList(row-1, col-1, grid);		
					}
				} else {
					if (row > 0 && col < grid.getGridWidth()-1) {
						 if (!birdListContains(row-1, col+1)) buildConnectedBirdsList(row-1, col+1, grid);
					}				
				}

				if (row % 2 == 0) {
					if (row < grid.getGridHeight()-1 && col > 0) { 
						if (!birdListContains(row+1, col-1)) buildConnectedBirdsList(row+1, col-1, grid);
					}
				} else {
					if (row < grid.getGridHeight()-1 && col < grid.getGridWidth()-1) { 
						if (!birdListContains(row+1, col+1)) buildConnectedBirdsList(row+1, col+1, grid);
					}	
				}
			} else {
				if (row % 2 == 1) {
					if (row > 0 && col > 0) {
						if (!birdListContains(row-1, col-1)) buildConnectedBirdsList(row-1, col-1, grid);		
					}
				} else {
					if (row > 0 && col < grid.getGridWidth()-1) {
						 if (!birdListContains(row-1, col+1)) buildConnectedBirdsList(row-1, col+1, grid);
					}				
				}

				if (row % 2 == 1) {
					if (row < grid.getGridHeight()-1 && col > 0) { 
						if (!birdListContains(row+1, col-1)) buildConnectedBirdsList(row+1, col-1, grid);
					}
				} else {
					if (row < grid.getGridHeight()-1 && col < grid.getGridWidth()-1) { 
						if (!birdListContains(row+1, col+1)) buildConnectedBirdsList(row+1, col+1, grid);
					}	
				}
			}
		}
	}	
}
