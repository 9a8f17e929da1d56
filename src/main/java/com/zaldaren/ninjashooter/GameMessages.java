/*
 * Builds the end-of-level overlays: a win panel, a lose panel with an OK button, and two number
 * texts, all added hidden to the scene's top layer. showWinMessage and showLostMessage reveal
 * them, record progress in the "BubbleBirdsFull" preferences and clear the game's save request.
 * Touching a shown panel only sets a request flag on the game object, which acts on it elsewhere.
 */
package com.zaldaren.ninjashooter;

import android.content.Context;
import android.content.SharedPreferences;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.input.touch.TouchEvent;

public class GameMessages {
	TextureList textures = null;
	Engine      engine   = null;
	BubbleBirdsGame  application = null;
	
	int bg_win = 0;
	int bg_lose = 0;
	int texture_ok  = 0;
	
	Sprite bgWin  = null;
	Sprite bgLose = null;
	
	int win_x = 0, win_y = 0;
	int lost_x = 0, lost_y = 0;
	
	Sprite ok = null;
	
	ChangeableText  mLevelText = null;
	ChangeableText  mLevelTextShadow = null;
	
	boolean isShown = false;
	
	GameMessages(TextureList _textures, Engine _engine, BubbleBirdsGame _application, int _win_x, int _win_y, 
				 				int _lost_x, int _lost_y, int ok_x, int ok_y) {
		textures = _textures;
		engine   = _engine;
		application = _application;
		
		win_x = _win_x;
		win_y = _win_y;
		lost_x = _lost_x;
		lost_y = _lost_y;
		
		bg_win    = textures.loadTiledTexture("you_win.jpg", application, _engine, 1, 1);
		bg_lose   = textures.loadTiledTexture("you_lost.jpg", application, _engine, 1, 1);
		texture_ok= textures.loadTiledTexture("button_ok_you_win_you_lost.png", application, _engine, 1, 1);
		
		// Touches count only on ACTION_DOWN while the panel is visible and no load is in progress;
		// the panel receives them only after showWinMessage registers it as a touch area.
		bgWin = new Sprite(win_x, win_y, textures.getTextureRegion(bg_win)) {
			@Override
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						application.requestNextLevel = true;
						return true;
					}
				} 
				return false;
			}
		};
		
		// Same guard as the win panel, but a touch asks to return to the menu; showLostMessage
		// registers it.
		bgLose = new Sprite(lost_x, lost_y, textures.getTextureRegion(bg_lose)) {
			@Override
    		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						application.requestGoToMenu = true;
						return true;
					}
				} 
				return false;
			}	
		};
		
		// The OK button is placed relative to the lose panel and has no touch handler of its own.
		ok = new Sprite(lost_x + ok_x, lost_y + ok_y, textures.getTextureRegion(texture_ok));
		
		bgWin.setVisible(false);
		bgLose.setVisible(false);
		ok.setVisible(false);
		
		engine.getScene().getTopLayer().addEntity(bgWin);	
		engine.getScene().getTopLayer().addEntity(bgLose);
		engine.getScene().getTopLayer().addEntity(ok);
		
		// At camera width 600 all three sprites are enlarged 1.25 × 1.28 around their top-left
		// corner, so their set positions stay put.
		if (Crd.CAMERA_WIDTH == 600) {
			bgWin.setScaleCenter(0.0f,  0.0f);
			bgWin.setScale(1.25f, 1.28f);

			bgLose.setScaleCenter(0.0f,  0.0f);
			bgLose.setScale(1.25f, 1.28f);
			
			ok.setScaleCenter(0.0f,  0.0f);
			ok.setScale(1.25f, 1.28f);
		}
				
		// In AndEngine the placeholder string fixes how many characters each text can later hold,
		// so "Level 20000" allows eleven.
		mLevelTextShadow = new ChangeableText(0, 0, application.mFontShadow, "Level 20000");
		mLevelText = new ChangeableText(0, 0, application.mFont, "Level 20000");
		
		engine.getScene().getTopLayer().addEntity(mLevelTextShadow);
		engine.getScene().getTopLayer().addEntity(mLevelText);
		
		mLevelTextShadow.setVisible(false);
		mLevelText.setVisible(false);
	} 

	public void showWinMessage () {
		isShown = true;
		
		bgWin.setVisible(true);
		// The main text shows level minus one, and the shadow text, moved to the panda position,
		// shows the pandas left. Each panda left adds 20 points, so 3 give 60. The count is then
		// zeroed so a repeat call adds nothing, and the saved lastScore already includes the
		// bonus.
		mLevelText.setText("" + (application.level - 1));
		mLevelTextShadow.setText("" + application.lastPandasLeft);
		application.score += (application.lastPandasLeft * 20);
		application.lastPandasLeft = 0;
		mLevelTextShadow.setPosition(Crd.TEXT_PANDAS_X, Crd.TEXT_PANDAS_Y);
		mLevelText.setPosition(Crd.TEXT_LEVEL_X, Crd.TEXT_LEVEL_Y);
		mLevelTextShadow.setVisible(true);
		mLevelText.setVisible(true);
		engine.getScene().registerTouchArea(bgWin);
		
		SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Marks a resumable level; the lose path clears this flag and hasSavedGame.
		editor.putBoolean("hasLastLevel", true);
		editor.putInt("lastLevel", application.level);
		editor.putInt("lastScore", application.score);
		editor.commit();			
		
		// Leaves no save pending once the result has been written.
		application.requestSave = false;
	}
	
	public void showLostMessage() {
		isShown = true;
		
		bgLose.setVisible(true);
		ok.setVisible(true);
		engine.getScene().registerTouchArea(bgLose);
		application.indicator.hideIndicator();
		application.menuGame.setVisible(false);
		
		SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("hasLastLevel", false);
		editor.putBoolean("hasSavedGame", false);
		editor.commit();			
		
		application.requestSave = false;
	}
}
