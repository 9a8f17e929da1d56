/*
 * Builds and drives a two-screen settings menu: one screen with speed, sound, clear-scores and
 * back buttons, and a confirmation screen for clearing scores. The constructor loads textures,
 * creates the sprites through loadButtons, attaches them to the scene's top layer, then calls
 * resetMenu to register touch areas and showSettingsMenu to reveal the first screen. Most buttons
 * are pairs of sprites at the same coordinates, a normal one and a pressed one, and visibility
 * picks which of the pair shows. Choices persist in the "BubbleBirdsFull" preferences under
 * "speed" and "sound", and showSettingsMenu rebuilds the visible state from those stored values
 * each time it runs.
 */
package com.zaldaren.ninjashooter;

import android.content.Context;
import android.content.SharedPreferences;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

public class SettingsMenu {
	/**
	 * Texture ids returned by loadTiledTexture and later passed to getTextureRegion. The pressed
	 * speed variants get no field of their own; their sprites use the normal id plus one.
	 */
	int bgSubTexture = 0, bgSettingsTexture = 0, bgClearTexture = 0, loSpeedTexture = 0, medSpeedTexture = 0, hiSpeedTexture = 0,
			clearScoresTexture = 0, soundYesTexture = 0, soundNoTexture = 0, soundYesActiveTexture = 0, soundNoActiveTexture = 0,
			clearNoTexture = 0, clearYesTexture = 0, backTexture = 0;
	/**
	 * Shared texture store; every sprite region comes from here by id.
	 */
	TextureList textures = null;
	
	Engine engine = null;
	/**
	 * Supplies getSharedPreferences, the isLoading flag every touch handler checks, and the
	 * requestMenu flag set by the back button.
	 */
	BubbleBirdsSettings application = null;
	
	//Sprites storing objects
	Sprite bgSub = null, bgSettings = null, bgClearScores = null, bLowSpeed = null, bLowSpeedPressed = null,
			bMediumSpeed = null, bMediumSpeedPressed = null, bHiSpeed = null, bHiSpeedPressed = null, bClearScores = null, bSoundYes = null,
			bSoundYesPressed = null, bSoundNo = null, bSoundNoPressed = null, bClearYes = null, bClearNo = null, bBack = null;
	
	/**
	 * Each X/Y pair places one sprite, and the pressed and normal variants of a button share the
	 * same pair. newGameBgX/newGameBgY position the clear-scores confirmation background.
	 */
	SettingsMenu(TextureList texturePack, Engine gameEngine, BubbleBirdsSettings bubbleBirdsSettings, int newGameBgX, int newGameBgY, int loSpeedX, int loSpeedY, int medSpeedX, int medSpeedY,
			int hiSpeedX, int hiSpeedY, int clearScoresX, int clearScoresY, int settingsBgX,  int settingsBgY, int soundYesX, int soundYesY, int soundNoX, int soundNoY, int clearYesX, int clearYesY, int clearNoX, int clearNoY, int backX, int backY)
	{
		textures = texturePack;
		engine = gameEngine;
		application = bubbleBirdsSettings;
		
		//Load backrounds
		bgSettingsTexture = textures.loadTiledTexture("settings.jpg", application,  engine, 1, 1); 
		bgClearTexture = textures.loadTiledTexture("do_you_really.jpg", application,  engine, 1, 1);
		
		//Load Buttons and corrisponding pressed buttons
		loSpeedTexture = textures.loadTiledTexture("button_low_settings.png", application, engine, 1, 1);
		// The id is dropped on purpose because the pressed sprite reaches it as loSpeedTexture+1.
		// Each pressed load must therefore stay right after its normal load, or +1 would name a
		// different region.
		textures.loadTiledTexture("button_low_settings_aktiv.png", application, engine, 1, 1);
		medSpeedTexture = textures.loadTiledTexture("button_medium_settings.png", application, engine, 1, 1);
		textures.loadTiledTexture("button_medium_settings_aktiv.png", application, engine, 1, 1);
		hiSpeedTexture = textures.loadTiledTexture("button_high_settings.png", application, engine, 1, 1);		
		textures.loadTiledTexture("button_high_settings_aktiv.png", application, engine, 1, 1);		
		clearScoresTexture = textures.loadTiledTexture("clearscores.png", application, engine, 1, 1);
		soundYesTexture = textures.loadTiledTexture("button_yes_settings.png", application, engine, 1, 1); 
		soundNoTexture = textures.loadTiledTexture("button_no_settings.png", application, engine, 1, 1);
		soundYesActiveTexture = textures.loadTiledTexture("button_yes_settings_active.png", application, engine, 1, 1); 
		soundNoActiveTexture = textures.loadTiledTexture("button_no_settings_active.png", application, engine, 1, 1);
		clearYesTexture = textures.loadTiledTexture("clear_yes.png", application, engine, 1, 1);
		clearNoTexture = textures.loadTiledTexture("clear_no.png", application, engine, 1, 1);
		backTexture = textures.loadTiledTexture("button_back_submenu.png", application, engine, 1, 1);
 	
		// Create sprites
		bgSettings = new Sprite(settingsBgX, settingsBgY, textures.getTextureRegion(bgSettingsTexture));
		// Both backgrounds must exist before loadButtons runs, because its camera-width scaling
		// block calls setScale on them.
		bgClearScores = new Sprite(newGameBgX, newGameBgY, textures.getTextureRegion(bgClearTexture));
		
		//Create Submenu Buttons
		loadButtons(loSpeedX, loSpeedY, medSpeedX, medSpeedY, hiSpeedX, hiSpeedY, clearScoresX, clearScoresY, soundYesX, soundYesY, soundNoX, soundNoY, 
				clearYesX, clearYesY, clearNoX, clearNoY, backX, backY);
		
		//Attach backgrounds, menu to the layer
		// This attaches scenes and menus in a specific order.
		// The first to be attached will be the lowest, last will be the highest
		engine.getScene().getTopLayer().addEntity(bgSettings);
		// The confirmation background is added after the settings background, so it draws above
		// it. Within each normal/pressed pair only one sprite is made visible at a time, so the
		// order between them does not show.
		engine.getScene().getTopLayer().addEntity(bgClearScores);
		engine.getScene().getTopLayer().addEntity(bLowSpeed);
		engine.getScene().getTopLayer().addEntity(bLowSpeedPressed);
		engine.getScene().getTopLayer().addEntity(bMediumSpeed);
		engine.getScene().getTopLayer().addEntity(bMediumSpeedPressed);
		engine.getScene().getTopLayer().addEntity(bHiSpeed);
		engine.getScene().getTopLayer().addEntity(bHiSpeedPressed);
		engine.getScene().getTopLayer().addEntity(bClearScores);
		engine.getScene().getTopLayer().addEntity(bSoundYes);
		engine.getScene().getTopLayer().addEntity(bSoundYesPressed);
		engine.getScene().getTopLayer().addEntity(bSoundNo);
		engine.getScene().getTopLayer().addEntity(bSoundNoPressed);
		engine.getScene().getTopLayer().addEntity(bClearYes);
		engine.getScene().getTopLayer().addEntity(bClearNo);
		engine.getScene().getTopLayer().addEntity(bBack);
		
		// resetMenu hides everything and registers the touch areas first. showSettingsMenu then
		// hides again and reveals only the settings screen, so the menu opens on that screen and
		// never on the confirmation.
		resetMenu();
		showSettingsMenu();
	}
	
	/**
	 * Registers every button, including the hidden ones. A hidden sprite still receives touches,
	 * but each acting handler ignores them through its isVisible check.
	 */
	public void resetMenu()
	{
		// Starts from a fully hidden state so that no leftover screen stays visible after a reset.
		hideAll(); //Hides all the backgrounds and buttons
		//Register all the buttons as touch areas
		engine.getScene().registerTouchArea(bLowSpeed);
		engine.getScene().registerTouchArea(bLowSpeedPressed);
		engine.getScene().registerTouchArea(bMediumSpeed);
		engine.getScene().registerTouchArea(bMediumSpeedPressed);
		engine.getScene().registerTouchArea(bHiSpeed);
		engine.getScene().registerTouchArea(bHiSpeedPressed);
		engine.getScene().registerTouchArea(bClearScores);
		engine.getScene().registerTouchArea(bSoundYes);
		engine.getScene().registerTouchArea(bSoundYesPressed);
		engine.getScene().registerTouchArea(bSoundNo);
		engine.getScene().registerTouchArea(bSoundNoPressed);
		engine.getScene().registerTouchArea(bClearYes);
		engine.getScene().registerTouchArea(bClearNo);
		engine.getScene().registerTouchArea(bBack);
	}

	/**
	 * Only changes visibility, without unregistering touch areas. Switching screens therefore
	 * relies on the isVisible checks inside the handlers. bgClearScores is hidden twice, which is
	 * harmless.
	 */
	public void hideAll()
	{
		bgSettings.setVisible(false);
		bgClearScores.setVisible(false);
		bLowSpeed.setVisible(false);
		bLowSpeedPressed.setVisible(false);
		bMediumSpeed.setVisible(false);
		bMediumSpeedPressed.setVisible(false);
		bHiSpeed.setVisible(false);
		bHiSpeedPressed.setVisible(false);
		bClearScores.setVisible(false);
		bSoundYes.setVisible(false);
		bSoundYesPressed.setVisible(false);
		bSoundNo.setVisible(false);
		bSoundNoPressed.setVisible(false);
		bgClearScores.setVisible(false);
		bClearYes.setVisible(false);
		bClearNo.setVisible(false);
		bBack.setVisible(false);
	}
	/**
	 * Reads the stored settings and shows exactly one sprite of each pair. For example, stored
	 * speed 2 shows low and medium in their normal form and high as pressed. A value outside 0 to
	 * 2, such as 5, shows all three in their normal form.
	 */
	public void showSettingsMenu()
	{
		hideAll();
		bgSettings.setVisible(true);
		
		SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull",
				Context.MODE_PRIVATE);
		// Defaults to 1, so medium appears selected before any speed has been saved.
		int tempSpeed = prefs.getInt("speed", 1);
		// Check the speed state
		// Low speed
		if (tempSpeed == 0)
		{
			bLowSpeedPressed.setVisible(true);
		}
		else
			bLowSpeed.setVisible(true);
		// Medium speed
		if (tempSpeed == 1)
			bMediumSpeedPressed.setVisible(true);
		else
			bMediumSpeed.setVisible(true);
		// High speed
		if (tempSpeed == 2)
			bHiSpeedPressed.setVisible(true);
		else
			bHiSpeed.setVisible(true);
		
		bClearScores.setVisible(true);
		
		// Defaults to true. With sound on, Yes shows pressed and No shows normal, so only the No
		// button can act, since the pressed Yes sprite always returns false.
		boolean tempSound = prefs.getBoolean("sound", true);
		bSoundYesPressed.setVisible(tempSound);
		bSoundYes.setVisible(!tempSound);
		bSoundNoPressed.setVisible(!tempSound);
		bSoundNo.setVisible(tempSound);
		
		bBack.setVisible(true);
	}
	/**
	 * Hides the settings screen so that only the Yes and No confirmation buttons can respond.
	 */
	public void showClearMenu()
	{
		hideAll();
		bgClearScores.setVisible(true);
		bClearYes.setVisible(true);
		bClearNo.setVisible(true);
	}
	
	
	/**
	 * Creates every button sprite. Each clickable one overrides onAreaTouched, and the last step
	 * rescales all sprites, backgrounds included, for one camera width.
	 */
	private void loadButtons(int loSpeedX, int loSpeedY, int medSpeedX, int medSpeedY, int hiSpeedX, int hiSpeedY, int clearScoresX, int clearScoresY, int soundYesX, int soundYesY, int soundNoX, int soundNoY,
			int clearYesX, int clearYesY, int clearNoX, int clearNoY, int backX, int backY) {
		bLowSpeed = new Sprite(loSpeedX, loSpeedY, textures.getTextureRegion(loSpeedTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Acts only when this sprite is showing, no load is in progress, and the event is
				// ACTION_DOWN, so a tap fires once and not again on move or release. Any other
				// event returns false, marking the touch as unhandled.
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bHiSpeed.setVisible(true);
					bHiSpeedPressed.setVisible(false);
					bMediumSpeed.setVisible(true);
					bMediumSpeedPressed.setVisible(false);
					// Swaps this button to its pressed sprite and resets the other two speeds, so
					// exactly one speed appears selected.
					bLowSpeed.setVisible(false);
					bLowSpeedPressed.setVisible(true);
					SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Stores 0 for low, and medium and high store 1 and 2. These are the same
					// values showSettingsMenu compares against. commit writes synchronously before
					// the handler returns.
					editor.putInt("speed", 0);
					editor.commit();
					// The click sound plays only while sound is enabled.
					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					return true;
				} else
					return false;
			}
		};
		
		// Same position as the normal sprite, with no handler override. It only marks the selected
		// speed.
		bLowSpeedPressed = new Sprite(loSpeedX, loSpeedY, textures.getTextureRegion(loSpeedTexture+1));
		
		bMediumSpeed = new Sprite(medSpeedX, medSpeedY, textures.getTextureRegion(medSpeedTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bHiSpeed.setVisible(true);
					bHiSpeedPressed.setVisible(false);
					bLowSpeed.setVisible(true);
					bLowSpeedPressed.setVisible(false);
					bMediumSpeed.setVisible(false);
					bMediumSpeedPressed.setVisible(true);
					SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("speed", 1);
					editor.commit();
					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					return true;
				} else
					return false;
			}
		};
		
		bMediumSpeedPressed = new Sprite(medSpeedX, medSpeedY, textures.getTextureRegion(medSpeedTexture+1));
		
		bHiSpeed = new Sprite(hiSpeedX, hiSpeedY, textures.getTextureRegion(hiSpeedTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bMediumSpeed.setVisible(true);
					bMediumSpeedPressed.setVisible(false);
					bLowSpeed.setVisible(true);
					bLowSpeedPressed.setVisible(false);
					bHiSpeed.setVisible(false);
					bHiSpeedPressed.setVisible(true);
					SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putInt("speed", 2);
					editor.commit();
					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					return true;
				} else
					return false;
			}
		};
		
		bHiSpeedPressed = new Sprite(hiSpeedX, hiSpeedY, textures.getTextureRegion(hiSpeedTexture+1));
		
		bClearScores = new Sprite(clearScoresX, clearScoresY, textures.getTextureRegion(clearScoresTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Switches to the confirmation screen. This hides the clear button itself, so
					// it cannot fire again until the settings screen returns.
					showClearMenu();
					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					return true;
				} else
					return false;
			}
		};
		
		bSoundYes = new Sprite(soundYesX, soundYesY, textures.getTextureRegion(soundYesTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Shows Yes as pressed and No as normal, mirroring what showSettingsMenu does
					// for sound true.
					bSoundYes.setVisible(false);
					bSoundYesPressed.setVisible(true);
					bSoundNo.setVisible(true);
					bSoundNoPressed.setVisible(false);
					SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("sound", true);
					editor.commit();
					// The flag is set before the check below, so enabling sound always ends with
					// the click sound playing.
					NativeRes.isSoundEnabled = true;
					NativeRes.mMenuMusic.start();
					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					return true;
				} else
					return false;
			}
		};
		
		bSoundYesPressed = new Sprite(soundYesX, soundYesY, textures.getTextureRegion(soundYesActiveTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
			// Always declines the touch. The active sound choice cannot be picked again, and only
			// the other option acts.
			return false;
			}
		};
		
		bSoundNo = new Sprite(soundNoX, soundNoY, textures.getTextureRegion(soundNoTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					bSoundYes.setVisible(true);
					bSoundYesPressed.setVisible(false);
					bSoundNo.setVisible(false);
					bSoundNoPressed.setVisible(true);
					SharedPreferences prefs = application.getSharedPreferences("BubbleBirdsFull",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("sound", false);
					editor.commit();
					// With the flag now false, this path plays no click sound. It pauses the menu
					// music, which the Yes handler starts again.
					NativeRes.isSoundEnabled = false;
					NativeRes.mMenuMusic.pause();
					return true;
				} else
					return false;
			}
		};
		
		bSoundNoPressed = new Sprite(soundNoX, soundNoY, textures.getTextureRegion(soundNoActiveTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
					return false;
			}
		};
		
		bClearYes = new Sprite(clearYesX, clearYesY, textures.getTextureRegion(clearYesTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					// Returns to the settings screen before calling NativeRes.clear, so the screen
					// is rebuilt from the stored speed and sound values.
					showSettingsMenu();
					NativeRes.clear(application);
					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					return true;
				} else
					return false;
			}
		};
		
		bClearNo = new Sprite(clearNoX, clearNoY, textures.getTextureRegion(clearNoTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					showSettingsMenu();
					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					return true;
				} else
					return false;
			}
		};
		
		bBack = new Sprite(backX, backY, textures.getTextureRegion(backTexture)) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (isVisible() && !application.isLoading && pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					if(NativeRes.isSoundEnabled)
					{
						NativeRes.mp2.start();
					}
					// Does not change screens itself. It only sets requestMenu on the application,
					// leaving the switch to whatever code reads that flag.
					application.requestMenu = true;
					return true;
				} else
					return false;
			}
		};
		
		// For this camera width, every sprite is scaled 1.25 horizontally and 1.28 vertically
		// around its top-left corner. Each sprite keeps its given position while growing right and
		// down; for example, a 100x50 button becomes 125x64.
		if(Crd.CAMERA_WIDTH == 600) {
			bgSettings.setScaleCenter(0, 0);
			bgSettings.setScale(1.25f, 1.28f);
			bgClearScores.setScaleCenter(0, 0);
			bgClearScores.setScale(1.25f, 1.28f);
			bLowSpeed.setScaleCenter(0, 0);
			bLowSpeed.setScale(1.25f, 1.28f);
			bLowSpeedPressed.setScaleCenter(0, 0);
			bLowSpeedPressed.setScale(1.25f, 1.28f);
			bMediumSpeed.setScaleCenter(0, 0);
			bMediumSpeed.setScale(1.25f, 1.28f);
			bMediumSpeedPressed.setScaleCenter(0, 0);
			bMediumSpeedPressed.setScale(1.25f, 1.28f);
			bHiSpeed.setScaleCenter(0, 0);
			bHiSpeed.setScale(1.25f, 1.28f);
			bHiSpeedPressed.setScaleCenter(0, 0);
			bHiSpeedPressed.setScale(1.25f, 1.28f);
			bClearScores.setScaleCenter(0, 0);
			bClearScores.setScale(1.25f, 1.28f);
			bSoundYes.setScaleCenter(0, 0);
			bSoundYes.setScale(1.25f, 1.28f);
			bSoundYesPressed.setScaleCenter(0, 0);
			bSoundYesPressed.setScale(1.25f, 1.28f);
			bSoundNo.setScaleCenter(0, 0);
			bSoundNo.setScale(1.25f, 1.28f);
			bSoundNoPressed.setScaleCenter(0, 0);
			bSoundNoPressed.setScale(1.25f, 1.28f);
			bClearYes.setScaleCenter(0, 0);
			bClearYes.setScale(1.25f, 1.28f);
			bClearNo.setScaleCenter(0, 0);
			bClearNo.setScale(1.25f, 1.28f);
			bBack.setScaleCenter(0, 0);
			bBack.setScale(1.25f, 1.28f); 
		}
	}
}
