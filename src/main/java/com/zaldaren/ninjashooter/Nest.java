/*
 * Manages the launcher slot for six bird indices. For each index it stacks an egg sprite, a
 * resting bird sprite and a FlyBird at fixed coordinates, all added to the top layer of the
 * engine's scene. Only one egg, which previews the next bird, and one resting bird, the current
 * one, are shown at a time. genNextBird makes the next bird current and picks a new next bird at
 * random among the types still on the grid, and shoot hides the resting bird and launches the
 * matching FlyBird toward the touch point. current_bird and next_bird go to the activity's
 * preferences so a game can be restored.
 */
package com.zaldaren.ninjashooter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Point;

import java.util.Random;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;

public class Nest {
	
	/**
	 * These are texture ids passed to TextureList.getTextureRegion; index n of the eggs, birds and
	 * flyBirds arrays uses the nth value of each group.
	 */
	int bird_1 = 0, bird_2 = 0, bird_3 = 0,
		bird_4 = 0, bird_5 = 0, bird_6 = 0;
	
	int fly_bird_1 = 0, fly_bird_2 = 0, fly_bird_3 = 0,
		fly_bird_4 = 0, fly_bird_5 = 0, fly_bird_6 = 0;
	
	int egg_1 = 0, egg_2 = 0, egg_3 = 0,
		egg_4 = 0, egg_5 = 0, egg_6 = 0;
	
	Point bPos = null;
	int nest = 0;
	Point bird_coord = null, egg_coord = null, nest_coord = null;
	
	/**
	 * The index, 0 to 5, into the sprite arrays of the bird now waiting to be shot.
	 */
	public int current_bird = 0;
	
	BirdsGrid grid = null;
	
	Nest(int b1,     int b2,     int b3,     int b4,     int b5,     int b6,     int b7, 
		 int e1,     int e2,     int e3,     int e4,     int e5,     int e6,     int e7,
		 int fb1,    int fb2,    int fb3,    int fb4,    int fb5,    int fb6,    int fb7,
		 int nest_,  Point bc,   Point ec,   Point nc,   
		 Engine eng, TextureList tl, BirdsGrid _grid, BubbleBirdsGame app)
	{
		bPos = bc;
		grid = _grid;
		
		bird_1 = b1; bird_2 = b2; bird_3 = b3; 
		bird_4 = b4; bird_5 = b5; bird_6 = b6;
		
		fly_bird_1 = fb1; fly_bird_2 = fb2; fly_bird_3 = fb3;
		fly_bird_4 = fb4; fly_bird_5 = fb5; fly_bird_6 = fb6;
		
		egg_1 = e1; egg_2 = e2; egg_3 = e3;
		egg_4 = e4; egg_5 = e5; egg_6 = e6;
		
		nest = nest_;
		
		bird_coord = bc;
		egg_coord  = ec;		
		nest_coord = nc;
		
		// Eggs		
		Sprite _egg_1 = new Sprite(egg_coord.x, 
									egg_coord.y, 
									tl.getTextureRegion(egg_1));
		eng.getScene().getTopLayer().addEntity(_egg_1);
		Sprite _egg_2 = new Sprite(egg_coord.x, 
				egg_coord.y, 
				tl.getTextureRegion(egg_2));
		eng.getScene().getTopLayer().addEntity(_egg_2);
		Sprite _egg_3 = new Sprite(egg_coord.x, 
				egg_coord.y, 
				tl.getTextureRegion(egg_3));
		eng.getScene().getTopLayer().addEntity(_egg_3);
		Sprite _egg_4 = new Sprite(egg_coord.x, 
				egg_coord.y, 
				tl.getTextureRegion(egg_4));
		eng.getScene().getTopLayer().addEntity(_egg_4);
		Sprite _egg_5 = new Sprite(egg_coord.x, 
				egg_coord.y, 
				tl.getTextureRegion(egg_5));
		eng.getScene().getTopLayer().addEntity(_egg_5);
		Sprite _egg_6 = new Sprite(egg_coord.x, 
				egg_coord.y, 
				tl.getTextureRegion(egg_6));
		eng.getScene().getTopLayer().addEntity(_egg_6);
		
		// Birds		
		Sprite _bird_1 = new Sprite(bird_coord.x, 
									bird_coord.y, 
									tl.getTextureRegion(bird_1));
		eng.getScene().getTopLayer().addEntity(_bird_1);
		Sprite _bird_2 = new Sprite(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(bird_2));
		eng.getScene().getTopLayer().addEntity(_bird_2);
		Sprite _bird_3 = new Sprite(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(bird_3));
		eng.getScene().getTopLayer().addEntity(_bird_3);
		Sprite _bird_4 = new Sprite(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(bird_4));
		eng.getScene().getTopLayer().addEntity(_bird_4);
		Sprite _bird_5 = new Sprite(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(bird_5));
		eng.getScene().getTopLayer().addEntity(_bird_5);
		Sprite _bird_6 = new Sprite(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(bird_6));
		eng.getScene().getTopLayer().addEntity(_bird_6);
		
		// Fly Birds		
		FlyBird _fly_bird_1 = new FlyBird(bird_coord.x, 
									bird_coord.y, 
									tl.getTextureRegion(fly_bird_1),
									this, grid, eng, tl, app
								);		
		eng.getScene().getTopLayer().addEntity(_fly_bird_1);
		FlyBird _fly_bird_2 = new FlyBird(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(fly_bird_2),
				this, grid, eng, tl, app
			);
		eng.getScene().getTopLayer().addEntity(_fly_bird_2);
		FlyBird _fly_bird_3 = new FlyBird(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(fly_bird_3),
				this, grid, eng, tl, app
			);
		eng.getScene().getTopLayer().addEntity(_fly_bird_3);
		FlyBird _fly_bird_4 = new FlyBird(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(fly_bird_4),
				this, grid, eng, tl, app
			);
		eng.getScene().getTopLayer().addEntity(_fly_bird_4);
		FlyBird _fly_bird_5 = new FlyBird(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(fly_bird_5),
				this, grid, eng, tl, app
			);
		eng.getScene().getTopLayer().addEntity(_fly_bird_5);
		FlyBird _fly_bird_6 = new FlyBird(bird_coord.x, 
				bird_coord.y, 
				tl.getTextureRegion(fly_bird_6),
				this, grid, eng, tl, app
			);
		eng.getScene().getTopLayer().addEntity(_fly_bird_6);
		
		// On a camera 600 wide, every sprite is enlarged by 1.25 by 1.28 around its top-left
		// corner, so its placement at the given coordinates does not change.
		if ( Crd.CAMERA_WIDTH == 600)
		{
			_egg_1.setScaleCenter(0, 0);
			_egg_1.setScale(1.25f, 1.28f);
			_egg_2.setScaleCenter(0, 0);
			_egg_2.setScale(1.25f, 1.28f);
			_egg_3.setScaleCenter(0, 0);
			_egg_3.setScale(1.25f, 1.28f);
			_egg_4.setScaleCenter(0, 0);
			_egg_4.setScale(1.25f, 1.28f);
			_egg_5.setScaleCenter(0, 0);
			_egg_5.setScale(1.25f, 1.28f);
			_egg_6.setScaleCenter(0, 0);
			_egg_6.setScale(1.25f, 1.28f);
					
			_bird_1.setScaleCenter(0, 0);
			_bird_1.setScale(1.25f, 1.28f);
			_bird_2.setScaleCenter(0, 0);
			_bird_2.setScale(1.25f, 1.28f);
			_bird_3.setScaleCenter(0, 0);
			_bird_3.setScale(1.25f, 1.28f);
			_bird_4.setScaleCenter(0, 0);
			_bird_4.setScale(1.25f, 1.28f);
			_bird_5.setScaleCenter(0, 0);
			_bird_5.setScale(1.25f, 1.28f);
			_bird_6.setScaleCenter(0, 0);
			_bird_6.setScale(1.25f, 1.28f);
			
			_fly_bird_1.setScaleCenter(0, 0);
			_fly_bird_1.setScale(1.25f, 1.28f);
			_fly_bird_2.setScaleCenter(0, 0);
			_fly_bird_2.setScale(1.25f, 1.28f);
			_fly_bird_3.setScaleCenter(0, 0);
			_fly_bird_3.setScale(1.25f, 1.28f);
			_fly_bird_4.setScaleCenter(0, 0);
			_fly_bird_4.setScale(1.25f, 1.28f);
			_fly_bird_5.setScaleCenter(0, 0);
			_fly_bird_5.setScale(1.25f, 1.28f);
			_fly_bird_6.setScaleCenter(0, 0);
			_fly_bird_6.setScale(1.25f, 1.28f);
		}

		
		// These arrays are indexed by bird number. genNextBird, shoot and loadFromSharedPrefs
		// index them with current_bird and next_bird, so both values must stay within 0 to 5.
		eggs = new Sprite[6];
		eggs[0] = _egg_1; eggs[1] = _egg_2; eggs[2] = _egg_3;
		eggs[3] = _egg_4; eggs[4] = _egg_5; eggs[5] = _egg_6;
		
		birds = new Sprite[6];
		birds[0] = _bird_1; birds[1] = _bird_2; birds[2] = _bird_3;
		birds[3] = _bird_4; birds[4] = _bird_5; birds[5] = _bird_6;
		
		flyBirds = new FlyBird[6];
		flyBirds[0] = _fly_bird_1; flyBirds[1] = _fly_bird_2; flyBirds[2] = _fly_bird_3;
		flyBirds[3] = _fly_bird_4; flyBirds[4] = _fly_bird_5; flyBirds[5] = _fly_bird_6;
		
		
	}
	
	Sprite[] eggs;
	Sprite[] birds;
	FlyBird [] flyBirds;
	
	/**
	 * Field initializers run before the constructor body wherever they appear in the class, so
	 * next_bird starts at 0 and the first genNextBird call makes bird 0 current.
	 */
	int next_bird = 0;
	
	Random r = new Random();
	
	public void genNextBird(boolean DEBUG)
	{		
		{
			int i;
			
			// Resets all six slots: hides them, puts the resting birds back on bPos and asks each
			// FlyBird to return to its start coordinates.
			for(i = 0; i < 6; i++)
			{
				eggs[i].setVisible(false);
				
				birds[i].setVisible(false);
				birds[i].setPosition(bPos.x, bPos.y);
				
				flyBirds[i].setVisible(false);
				flyBirds[i].requestResetCoords();
			}
			
			// Get next current bird
			current_bird = next_bird;
			
			int count = 0;
			
			int arrayOfExists[] = new int[6];			
			
			// For each of the six indices, scans the whole grid for the bird type that
			// AlgHelper.numberToBirdType maps it to. Each index found is flagged in arrayOfExists
			// and counted.
			for(i = 0; i < 6; i++)
			{
				int nextBT = AlgHelper.numberToBirdType(i, 0, grid);
				
				arrayOfExists[i] = 0;
				
				for (int j = 0; j < grid.getGridHeight(); j++)
					for (int k = 0; k < grid.getGridWidth(); k++)
				    {
						if (grid.getBirdType(j, k) == nextBT)				
						{
							arrayOfExists[i] = 1;
						}
				    }
				
				if (arrayOfExists[i] == 1)				
					count++;
			}
			
			// The random rank is drawn among the present types only, so when count is positive the
			// next bird matches something on the grid.
			if (count > 0)
				next_bird = r.nextInt(count);
			
			count = 0;
			int forLoad = 0;
			
			// Map the random pick among present types back to a bird index
			for(i = 0; i < 6; i++)
				if (arrayOfExists[i] == 1)
				{
					// Example: present flags 1, 0, 1, 1, 0, 0 give a count of 3, and a random pick
					// of 2 selects the third present index, which is 3.
					if (count == next_bird)
						forLoad = i;
					
					count++;
				}
			
			next_bird = forLoad;
			
			// When no type is on the grid, the next bird falls back to index 0.
			if (count == 0)
				next_bird = 0;
			
			System.out.print("\nNext bird after:" + next_bird);
			
			// The egg previews the next bird and the resting bird shows the current one;
			// current_bird was copied from the previous next_bird before the new pick.
			eggs[next_bird].setVisible(true);
			birds[current_bird].setVisible(true);
		}
	}
	
	public void shoot(int dx, int dy, int screen_width, int screen_height, BubbleBirdsGame app)
	{
		if (NativeRes.isSoundEnabled)
		{
			// Bird 0 plays its own sound, and all the others share mp3.
			if (current_bird == 0)
				NativeRes.mp8.start();
			else
				NativeRes.mp3.start();
		}
		
		int i;
		
		for(i = 0; i < 6; i++)
		{			
			birds[i].setVisible(false);
			birds[i].setPosition(bPos.x, bPos.y);
			
			flyBirds[i].setVisible(false);
			flyBirds[i].requestResetCoords();
		}
		
		flyBirds[current_bird].setVisible(true);
				
		float startX = flyBirds[current_bird].getInitialCoordsX();
		float startY = flyBirds[current_bird].getInitialCoordsY();
		
		// The base launch speed is three screen heights. The "speed" setting divides it by 4 for 0
		// and by 1.4 for 1, which is the default; any other value keeps it. Example: a height of
		// 800 gives 2400, or about 1714 at setting 1.
		float v = screen_height * 3.0f;
		
		SharedPreferences prefs = app.getSharedPreferences("BubbleBirdsFull", Activity.MODE_PRIVATE);

		int spd = prefs.getInt("speed", 1);
		
		if (spd == 0)
			v /= 4f;
		if (spd == 1)
			v /= 1.4f;
		
		// Aims the sprite's centre, not its corner, at the touch point, measured from the
		// FlyBird's start position.
		float x = dx - flyBirds[current_bird].getWidth()/2f - startX;
		float y = dy - flyBirds[current_bird].getHeight()/2f - startY;

		// vy is the signed unit vertical component. vx is rebuilt from it as a magnitude that is
		// never negative, and the sign of x restores the horizontal direction below. Example: x =
		// 300 and y = -400 give vy = -0.8 and vx = 0.6.
		float vy = (float)(y / Math.sqrt(x * x + y * y));
		float vx = (float)Math.sqrt(1 - vy * vy);
		
		// A shot within about 44 degrees of horizontal, where vx is above 1/1.4 (about 0.71), has
		// its speed divided by 1.4 again, with the same direction. The example above, with vx =
		// 0.6, keeps its speed.
		if (Math.abs(v * vx) > v/1.4)
		{
			v /= 1.4f;
			x = dx - flyBirds[current_bird].getWidth()/2f - startX;
			y = dy - flyBirds[current_bird].getHeight()/2f - startY;

			vy = (float)(y / Math.sqrt(x * x + y * y));
			vx = (float)Math.sqrt(1 - vy * vy);
		}
		
		if (x >= 0)
			flyBirds[current_bird].requestFly(v * vx, v * vy, screen_width);
		else
			flyBirds[current_bird].requestFly(-v * vx, v * vy, screen_width);
	}
	
	// Write all current values to shared prefs
	public void saveToSharedPrefs(BubbleBirdsGame app)
	{
		// getPreferences uses the activity's own preference file, separate from the named file
		// that holds the scores and the speed setting.
		SharedPreferences prefs = app.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		editor.putInt("currentBird", current_bird);
		editor.putInt("nextBird", next_bird);
		
		editor.commit();		
	}
	
	// Load all current values from shared prefs
	public void loadFromSharedPrefs(BubbleBirdsGame app)
	{
		// Restores both indices and redraws visibility as genNextBird does, without picking a new
		// bird. The sprite arrays must already exist, so this works only after construction.
		SharedPreferences prefs = app.getPreferences(Activity.MODE_PRIVATE);
				
		current_bird = prefs.getInt("currentBird", 0);
		next_bird = prefs.getInt("nextBird", 0);
				
		for(int i = 0; i < 6; i++)
		{
			eggs[i].setVisible(false);
			
			birds[i].setVisible(false);
			birds[i].setPosition(bPos.x, bPos.y);
			
			flyBirds[i].setVisible(false);
			flyBirds[i].requestResetCoords();
		}
		
		eggs[next_bird].setVisible(true);
		birds[current_bird].setVisible(true);
	}
	
}
