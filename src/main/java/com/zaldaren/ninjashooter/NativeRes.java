/*
 * Keeps shared state for the whole process in static fields: a font, looping music players,
 * sound-effect players, the sound setting and a ten-entry high-score table. loadResources builds
 * each resource only while its field is still null, so later calls from other activities reuse the
 * existing objects, and it ends by reading the score table from shared preferences. The table is
 * two parallel arrays with the highest score at index 0. insertHighScore keeps that order and
 * writes through to preferences via saveScores, while clear and loadScores reset or refill both
 * arrays from the same keys.
 */
package com.zaldaren.ninjashooter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;

public class NativeRes {
	
	public static MediaPlayer mMenuMusic	 = null;
	public static MediaPlayer mGameMusic	 = null;
	public static MediaPlayer mGameMusic_2	 = null;
	public static MediaPlayer mGameMusic_3	 = null;
	public static MediaPlayer mGameMusic_4	 = null;
	public static MediaPlayer mp2			 = null;
	public static MediaPlayer mp3			 = null;
	public static MediaPlayer mp4			 = null;
	public static MediaPlayer mp5			 = null;
	public static MediaPlayer mp6			 = null;
	public static MediaPlayer mp7			 = null;
	public static MediaPlayer mp8			 = null;
	
	public static Typeface tf                = null;
	
	/**
	 * Parallel to names: index i holds the score and player name of rank i, highest first, in the
	 * order insertHighScore keeps.
	 */
	static int scores[] = new int[10];
	static String names[] = new String[10];
	
	public static boolean isSoundEnabled = false;
	public static boolean isSplashLoaded = false;
	
	public static int lastScore = 0;
    
	public static void loadResources(Activity act)
	{
		if (tf == null)
			tf = Typeface.createFromAsset(act.getAssets(), "font/font.ttf");
		
		// Calling start() and then pause() at once leaves each looping track paused, so later code
		// can call start() to resume it without preparing it again.
		if (mMenuMusic == null)
		{
			mMenuMusic = MediaPlayer.create(act, R.raw.music_scenario3);			
		    mMenuMusic.setLooping(true);		    
		    mMenuMusic.start();
		    mMenuMusic.pause();
		}
		
		if (mGameMusic == null)
		{
			mGameMusic = MediaPlayer.create(act, R.raw.music_scenario5);			
			mGameMusic.setLooping(true);		    
			mGameMusic.start();
			mGameMusic.pause();
		}
		
		if (mGameMusic_2 == null)
		{
			mGameMusic_2 = MediaPlayer.create(act, R.raw.music);			
			mGameMusic_2.setLooping(true);		    
			mGameMusic_2.start();
			mGameMusic_2.pause();
		}
		
		if (mGameMusic_3 == null)
		{
			mGameMusic_3 = MediaPlayer.create(act, R.raw.music_scenario1);			
			mGameMusic_3.setLooping(true);		    
			mGameMusic_3.start();
			mGameMusic_3.pause();
		}
		
		if (mGameMusic_4 == null)
		{
			mGameMusic_4 = MediaPlayer.create(act, R.raw.music_scenario2);			
			mGameMusic_4.setLooping(true);		    
			mGameMusic_4.start();
			mGameMusic_4.pause();
		}
		
		if (mp2 == null)
			mp2 = MediaPlayer.create(act, R.raw.s2);
		
		if (mp3 == null)
			mp3 = MediaPlayer.create(act, R.raw.s3);
		
		if (mp4 == null)
			mp4 = MediaPlayer.create(act, R.raw.s4);
		
		if (mp5 == null)
			mp5 = MediaPlayer.create(act, R.raw.s5);
		
		if (mp6 == null)
			mp6 = MediaPlayer.create(act, R.raw.s6);
		
		if (mp7 == null)
			mp7 = MediaPlayer.create(act, R.raw.s7);
		
		if (mp8 == null)
			mp8 = MediaPlayer.create(act, R.raw.panda_fly2);
		
		SharedPreferences prefs =
			act.getSharedPreferences("BubbleBirdsFull", Activity.MODE_PRIVATE);
		// Sound is on by default when the key has never been written.
		isSoundEnabled=prefs.getBoolean("sound", true);
		
		loadScores(act);
	}
	
    public static void saveScores(Activity application)
    {        
       SharedPreferences prefs =
          application.getSharedPreferences("BubbleBirdsFull", Activity.MODE_PRIVATE);      // TODO move to resources constant?
       SharedPreferences.Editor editor = prefs.edit();
       
       int i;
       // Keys are "score i" and "name i" for i from 0 to 9. loadScores and clear use the same
       // pattern, so any change here must be made in all three.
       for(i = 0;i < 10;i++)
       {
          editor.putInt("score "+i, scores[i]);
          editor.putString("name "+i, names[i]);            
       }
       
       // commit() writes synchronously on the calling thread.
       editor.commit();
    } // end method saveScores     
    
    public static boolean isHighScore(int score)
    {
       int i;
               
       // Returns true as soon as the score strictly beats any entry, so equal scores do not
       // qualify. On a cleared table of all zeros, a score of 0 returns false and 1 returns true.
       for(i = 0;i < 10;i++)
       {
          if(score > scores[i])
             return(true);
          
       } // end for
       
       return(false);
    } // end method isHighScore
    
    public static void insertHighScore(int score,String name,Activity application)
    {
       int i;
       int pos;
    
       // 10 marks "not found". The loop stores the first rank the new score strictly beats, so a
       // tie lands below the existing equal scores.
       pos = 10;
       
       for(i = 0;i < 10;i++)
       {
          if(score > scores[i])
          {
             pos = i;
             break;
          }
       } // end for
       
       if(pos != 10)
       {
          // Shifts ranks pos to 8 down one slot and drops the old rank 9. Example: with scores 50,
          // 40, 30, 0, and so on, a score of 45 gives pos 1; 40 moves to rank 2, 30 to rank 3, and
          // 45 takes rank 1.
          for(i = 9;i > pos;i--)
          {
             scores[i] = scores[i - 1];
             names[i] = names[i - 1];
          }
          
          scores[pos] = score;
          names[pos]  = name;
          
          // Writes to preferences only when the table actually changed.
          saveScores(application);
       }
    } // end method insertHighScore     
    
    public static void clear(Activity application)
    {
       int i;
       
       SharedPreferences prefs =
          application.getSharedPreferences("BubbleBirdsFull", Activity.MODE_PRIVATE);   // TODO move to resources constants?
       SharedPreferences.Editor editor = prefs.edit();
       
       // Resets the preferences and the in-memory arrays together, so they stay in step without a
       // reload.
       for(i = 0;i < 10;i++)
       {
          editor.putInt("score "+i,0);  // TODO move to resources constants?
          editor.putString("name "+i,"..."); // TODO move to resources constants?
          
          scores[i] = 0;
          names[i]  = "...";
       }
          editor.commit();
       
    } // end method clear
    
    public static void loadScores(Activity act)
    {
       int i;
       
       SharedPreferences prefs =
          act.getSharedPreferences("BubbleBirdsFull", Activity.MODE_PRIVATE);    // TODO move to resources constants?
       
       for(i = 0;i < 10;i++)
       {
          // The defaults 0 and "..." match what clear writes, so a table that was never saved
          // reads the same as a cleared one.
          scores[i] = prefs.getInt("score "+i, 0);    // TODO move to resources constants?
          names[i]  = prefs.getString("name "+i, "..."); // TODO move to resources constants?
       }
    } // end method loadScores 
}
