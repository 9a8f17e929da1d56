/*
 * Keeps a ten-place high-score table of scores and names, stored in the activity's private
 * preferences under "score i" and "name i" with defaults 0 and "...". loadScores reads the table
 * and drops the text objects. createScoresSprites then rebuilds a name and score text pair, each
 * with a one-pixel shadow, for every row. insertHighScore keeps the table in descending order and
 * saves it.
 */
package com.zaldaren.ninjashooter;

import android.content.Context;
import android.content.SharedPreferences;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.font.Font;

public class HiScores {
	int[] scores = new int[10];
	String[] names = new String[10];
	public ChangeableText[] sprites = new ChangeableText[10];
	public ChangeableText[] shadows = new ChangeableText[10];
	
	public ChangeableText[] spritesS = new ChangeableText[10];
	public ChangeableText[] shadowsS = new ChangeableText[10];

	
	public void loadScores (BubbleBirdsFree mInstance) {
		SharedPreferences prefs = mInstance.getPreferences(Context.MODE_PRIVATE);
		
		for (int i = 0; i < 10; i++) {
			scores[i] = prefs.getInt("score " + i, 0);
			names[i] = prefs.getString("name " + i, "...");
			
			shadows[i] = null;
			sprites[i] = null;

			shadowsS[i] = null;
			spritesS[i] = null;
		}
	}

	public void createScoresSprites(Engine engine, Font font, Font shadowFont, int start_y, int end_y, int x_name, int x_score) {
		for (int i = 0; i < 10; i++) {
			if (shadows[i] == null) {
				// The 25-character placeholder sets each text's character capacity.
				shadows[i] = new ChangeableText(0, 0, shadowFont, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}
			if (sprites[i] == null) {
				sprites[i] = new ChangeableText(0, 0, font, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}
			if (shadowsS[i] == null) {
				shadowsS[i] = new ChangeableText(0, 0, shadowFont, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}
			if (spritesS[i] == null) {
				spritesS[i] = new ChangeableText(0, 0, font, "wwwwwwwwwwwwwwwwwwwwwwwww");
			}
					
			// Rows start 30 px below start_y and are spaced a tenth of the range apart: with
			// start_y 100 and end_y 400, row 0 sits at 130, row 1 at 160 and row 9 at 400.
			float k = start_y + 30;
			k = k + i*((end_y - start_y) / 10.0f);
			
			sprites[i].setPosition(x_name, (int)k);
			shadows[i].setPosition(x_name+1, (int)k);
			
			spritesS[i].setPosition(x_score, (int)k);
			shadowsS[i].setPosition(x_score+1, (int)k);
			
			sprites[i].setText(names[i]);
			shadows[i].setText(names[i]);
			
			spritesS[i].setText("" + scores[i]);
			shadowsS[i].setText("" + scores[i]);
		}
	}
	
	public void saveScores (BubbleBirdsFree mInstance) {
		SharedPreferences prefs = mInstance.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		for (int i = 0; i < 10; i++) {
			editor.putInt("score " + i, scores[i]);
			editor.putString("name " + i, names[i]);
		}
		editor.commit();
	}
	
	/**
	 * True if num beats any entry; an equal score never qualifies.
	 */
	public boolean isHighScore(int num) {
		for (int i = 0; i < 10; i++) {
			if (num > scores[i]) return true;
		}
		return false;
	}
	
	/**
	 * Takes the first entry strictly below num, shifts the rest down one place and drops the
	 * tenth: inserting 35 into 50, 40, 30 puts it at index 2 and pushes 30 to index 3. Nothing
	 * changes and nothing is saved when no entry is lower.
	 */
	public void insertHighScore(int num, String str, BubbleBirdsFree mInstance) {
		int pos = 10;
		for (int i = 0; i < 10; i++) {
			if (num > scores[i]) {
				pos = i; 
				break;
			}
		}
		
		if (pos != 10) {
			for (int i = 9; i > pos; i--) {
				scores[i] = scores[i-1];	
				names[i] = names[i-1];
			}
			scores[pos] = num;
			names[pos] = str;
			
			saveScores(mInstance);
		}
	}
	
	/**
	 * Resets both the stored and the in-memory table; existing text objects keep their old strings
	 * until createScoresSprites runs again.
	 */
	public void clear(BubbleBirdsFree mInstance) {
		SharedPreferences prefs = mInstance.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		
		for (int i = 0; i < 10; i++) {
			editor.putInt("score " + i, 0);
			editor.putString("name " + i, "...");
			
			scores[i] = 0;
			names[i] = "...";
		}
		editor.commit();
	}
}
