/*
 * Lets the player type a name after a game, then records it with NativeRes.lastScore as a high
 * score and returns to BubbleBirdsFree. The submit button and the back key both reset the
 * "hasLastLevel" and "hasSavedGame" flags in the "BubbleBirdsFull" preferences before switching
 * screens; only the button stores a score. An analytics session is opened and uploaded in
 * onCreate, closed in onPause and uploaded again in onDestroy.
 */
package com.zaldaren.ninjashooter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.Localytics.android.LocalyticsSession;

public class BubbleBirdsName extends Activity {
	private ImageView button = null;
	private EditText text = null;
	private LocalyticsSession localyticsSession;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.name);
        
        Display disp = getWindowManager().getDefaultDisplay();
    	Crd.initCoords(disp.getWidth(), disp.getHeight());
    	
    	text = findViewById(R.id.EditText);
    	text.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// The field is emptied only while it still holds the "Your name" hint text, so
					// a name the player already typed is not wiped by a later tap.
					if (text.getText().toString().equals("Your name"))
						text.setText("");
				}
				// Returning false leaves the touch to the EditText itself, so focus and the
				// keyboard still work.
				return false;
			}
		});
    	
    	button = findViewById(R.id.ImageView02);
    	button.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Runs only on ACTION_DOWN, and the listener returns true for every event, so
					// one tap inserts exactly one score; an untouched field stores "Your name" as
					// the name.
					NativeRes.insertHighScore(NativeRes.lastScore, text.getText().toString(), BubbleBirdsName.this);
					
					SharedPreferences settings = getSharedPreferences("BubbleBirdsFull", MODE_PRIVATE);
					
					SharedPreferences.Editor editor = settings.edit();
					editor.putBoolean("hasLastLevel", false);
					editor.putBoolean("hasSavedGame", false);
					// commit() writes synchronously, so the flags are on disk before the next
					// activity starts and reads them.
					editor.commit();
			
					Intent myIntent = new Intent(BubbleBirdsName.this, BubbleBirdsFree.class);
					BubbleBirdsName.this.startActivity(myIntent);
					// Finishing removes this screen from the back stack, so back from the menu
					// cannot return here and submit again.
					BubbleBirdsName.this.finish();
				}
				return true;
			}
		});
        
    	localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); 
        localyticsSession.open();
        localyticsSession.upload();
    }
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the same path as the submit button but skips insertHighScore, so the score
		// is discarded.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SharedPreferences settings = getSharedPreferences("BubbleBirdsFull", MODE_PRIVATE);
			
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("hasLastLevel", false);
			editor.putBoolean("hasSavedGame", false);
			editor.commit();
	
			Intent myIntent = new Intent(this, BubbleBirdsFree.class);
			this.startActivity(myIntent);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onDestroy() {
		// The null check covers the case where onCreate stopped before the session was created.
		if (localyticsSession != null) {
			localyticsSession.upload();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		if (localyticsSession != null) {     
			localyticsSession.close();     
		} 
		super.onPause();
	}
	
}
