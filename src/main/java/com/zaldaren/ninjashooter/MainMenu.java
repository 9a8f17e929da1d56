/*
 * Builds the main menu from sprites on the engine scene's top layer, registers each one as a touch
 * area, and turns groups of them on and off to form three screens: the main button list, a
 * confirmation when a saved game exists, and a first-start notice. The touch handlers defined in
 * loadButtons act only on visible sprites and only while the application is not loading. Most of
 * them swap a button for its pressed image and set a request flag on the application, which then
 * carries out the actual change. Saved-game state lives in the "BubbleBirdsFull" shared
 * preferences: resetMenu and the New Game button read it, and the yes buttons clear it. The
 * constructor must finish before any show, hide or reset call, because those methods touch every
 * sprite.
 */
package com.zaldaren.ninjashooter;

import android.content.Context;
import android.content.SharedPreferences;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Sprites are hidden rather than torn down, because nothing here removes them from the layer or
 * unregisters their touch areas.
 */
public class MainMenu {
	    
	//Texture ids
    int bg_main = 0;
    int bg_sub = 0;
    int bg_newGame = 0;
    int bg_newGamePre = 0;
    
    /**
     * These ids come from TextureList.loadTiledTexture and stay 0 until the constructor fills them
     * in. Each pressed-state sprite looks up its image at the normal button's id plus one.
     */
    int new_game_t = 0;
    int continue_t = 0;
    int settings_t = 0;
    int scores_t = 0;
    int about_t = 0;
    int exit_t = 0;
    int head_t = 0;
    int logo_t = 0;
    int continue_locked_t = 0;
    
    /**
     * bNewGameYes and bNewGamePreYes both use the yes image.
     */
    int new_game_yes_t = 0;
    int new_game_no_t = 0;
    
    //References
    TextureList textures = null;
    /**
     * These are set once in the constructor, and the handlers read application flags and
     * preferences through them when a touch arrives.
     */
    Engine engine = null;
    BubbleBirdsFree application = null;
    
    //Sprites
    
    //BG
    Sprite bgMain = null;
    Sprite bgSub = null;
    Sprite bgNewGame = null;
    Sprite bgNewGamePre = null;
    Sprite bgLogo = null;
    Sprite bgHead = null;
  
    //BUTTONS
    Sprite bNewGame = null;
    Sprite bContinue = null;
    Sprite bSettings = null;
    Sprite bScores = null;
    Sprite bAbout = null;
    Sprite bExit = null;
    Sprite bBack = null;
    
    /**
     * Each pressed image sits at the same spot as its normal button. A handler hides the normal
     * sprite and shows one of these as touch feedback. None of them overrides a touch handler.
     */
    Sprite bNewGamePressed = null;
    Sprite bContinuePressed = null;
    Sprite bSettingsPressed = null;
    Sprite bScoresPressed = null;
    Sprite bAboutPressed = null;
    Sprite bExitPressed = null;

    /**
     * bNewGamePreYes is the only button shown on the first-start notice.
     */
    Sprite bNewGameYes = null;
    Sprite bNewGamePreYes = null;
    Sprite bNewGameNo = null;

    /**
     * This image is shown in place of bContinue when no saved game is flagged. It overrides no
     * touch handler.
     */
    Sprite bContinueLocked = null;

    /**
     * The coordinate pairs are screen positions for each button. The single new-game background
     * pair places both the confirmation and the first-start backgrounds. The steps must run in
     * this order: textures, backgrounds, buttons, scene registration, then resetMenu to set
     * visibility.
     */
    MainMenu(final TextureList texturesParam, final Engine engineParam, final BubbleBirdsFree applicationParam,final int newGameX, final int newGameY, final int continueX, final int continueY, final int settingsX, final int settingsY, final int scoresX, final int scoresY, final int aboutX, final int aboutY, final int exitX, final int exitY,final int logoX, final int logoY,final int headX, final int headY,final int newGameYesX, final int newGameYesY,final int newGameNoX, final int newGameNoY,final int newGameBgX, final int newGameBgY) {
	
    	this.textures = texturesParam;
	    this.engine = engineParam;
	    this.application = applicationParam;
	    
	    //Load textures
	    bg_main = textures.loadTiledTexture("menu_bg.jpg", application , engineParam, 1, 1);
   	    bg_newGame = textures.loadTiledTexture("unfinished_game.jpg", application , engineParam, 1, 1);
	    bg_newGamePre = textures.loadTiledTexture("from_game.jpg", application , engineParam, 1, 1);
	    
	    new_game_t = textures.loadTiledTexture("button_new_game_menu.png", application , engineParam, 1, 1);
	    // The press image is loaded right after its normal image and its returned id is thrown
	    // away. loadButtons reaches it as new_game_t+1, so no other load may come between the two.
	    // The same pairing holds for continue, settings, scores, about and exit.
	    textures.loadTiledTexture("button_new_game_menu_press.png", application , engineParam, 1, 1);	    
	    
	    continue_t = textures.loadTiledTexture("button_continue_menu.png", application , engineParam, 1, 1);
	    textures.loadTiledTexture("button_continue_menu_press.png", application , engineParam, 1, 1);
	    // The locked image is loaded after the press image so that continue_t+1 still names the
	    // press image.
	    continue_locked_t = textures.loadTiledTexture("button_continue_menu_no_aktiv.png", application , engineParam, 1, 1);
	    
	    settings_t = textures.loadTiledTexture("button_setings_menu.png", application , engineParam, 1, 1);
	    textures.loadTiledTexture("button_setings_menu_press.png", application , engineParam, 1, 1);
	    
	    scores_t = textures.loadTiledTexture("button_score_board_menu.png", application , engineParam, 1, 1);
	    textures.loadTiledTexture("button_score_board_menu_press.png", application , engineParam, 1, 1);
	    
	    about_t = textures.loadTiledTexture("button_abount_menu.png", application , engineParam, 1, 1);
	    textures.loadTiledTexture ("button_abount_menu_press.png", application , engineParam, 1, 1);
	    
	    exit_t = textures.loadTiledTexture("button_exit_menu.png", application , engineParam, 1, 1);
	    textures.loadTiledTexture("button_exit_menu_press.png", application , engineParam, 1, 1);

	    //OTHER BUTTONS

	    new_game_yes_t = textures.loadTiledTexture("newyes.png", application , engineParam, 1, 1);
	    new_game_no_t = textures.loadTiledTexture("newno.png", application , engineParam, 1, 1);
	    
	    //Load sprites
	    bgMain = new Sprite(0,0,textures.getTextureRegion(bg_main));
	    // Both alternative backgrounds share one position, and only their visibility tells them
	    // apart.
	    bgNewGame= new Sprite(newGameBgX,newGameBgY,textures.getTextureRegion(bg_newGame));
	    bgNewGamePre= new Sprite(newGameBgX,newGameBgY,textures.getTextureRegion(bg_newGamePre));
	    
	    // This has to run after the backgrounds exist, because its scaling step at the end also
	    // resizes bgMain, bgNewGame and bgNewGamePre.
	    loadButtons(newGameX,newGameY,continueX,continueY,settingsX,settingsY,scoresX,scoresY,aboutX,aboutY,exitX,exitY,logoX,logoY,headX,headY,newGameYesX,newGameYesY,newGameNoX,newGameNoY);
	    
	    //Add sprites
	    engine.getScene().getTopLayer().addEntity(bgMain);
	    // Backgrounds are added before the buttons, so the buttons are drawn above them. The
	    // pressed sprites are added later still and draw over the normal button at the same spot.
	    engine.getScene().getTopLayer().addEntity(bgNewGame);
	    engine.getScene().getTopLayer().addEntity(bgNewGamePre);
	    engine.getScene().getTopLayer().addEntity(bNewGame);
	    engine.getScene().getTopLayer().addEntity(bContinue);
	    engine.getScene().getTopLayer().addEntity(bContinueLocked);
	    engine.getScene().getTopLayer().addEntity(bSettings);
	    engine.getScene().getTopLayer().addEntity(bScores);
	    engine.getScene().getTopLayer().addEntity(bAbout);
	    engine.getScene().getTopLayer().addEntity(bExit);
	    //For press
	    engine.getScene().getTopLayer().addEntity(bNewGamePressed);
	    engine.getScene().getTopLayer().addEntity(bContinuePressed);
	    engine.getScene().getTopLayer().addEntity(bSettingsPressed);
	    engine.getScene().getTopLayer().addEntity(bScoresPressed);
	    engine.getScene().getTopLayer().addEntity(bAboutPressed);
	    engine.getScene().getTopLayer().addEntity(bExitPressed);
	    engine.getScene().getTopLayer().addEntity(bNewGameYes);
	    engine.getScene().getTopLayer().addEntity(bNewGamePreYes);
	    engine.getScene().getTopLayer().addEntity(bNewGameNo);

	    //Register touch areas
	    engine.getScene().registerTouchArea(bNewGame);
	    // Every sprite stays registered even while hidden, which is why each handler checks
	    // isVisible before acting. bContinue and bContinueLocked share one spot, and only
	    // bContinue has a handler.
	    engine.getScene().registerTouchArea(bContinue);
	    engine.getScene().registerTouchArea(bContinueLocked);
	    engine.getScene().registerTouchArea(bSettings);
	    engine.getScene().registerTouchArea(bScores);
	    engine.getScene().registerTouchArea(bAbout);
	    engine.getScene().registerTouchArea(bExit);
	    //For press
	    engine.getScene().registerTouchArea(bNewGamePressed);
	    engine.getScene().registerTouchArea(bContinuePressed);
	    engine.getScene().registerTouchArea(bSettingsPressed);
	    engine.getScene().registerTouchArea(bScoresPressed);
	    engine.getScene().registerTouchArea(bAboutPressed);
	    engine.getScene().registerTouchArea(bExitPressed);
	    engine.getScene().registerTouchArea(bNewGameYes);
	    engine.getScene().registerTouchArea(bNewGamePreYes);
	    engine.getScene().registerTouchArea(bNewGameNo);

	    // Without this call, every sprite would show at once, since each is visible as created.
	    resetMenu();
    }
    
    /**
     * Shows the main screen. hideAll first clears any confirmation screen or pressed image. Then
     * the main background and buttons come back, with the continue slot chosen from the saved-game
     * flag. The No button also calls this to return here.
     */
    public void resetMenu(){
    	hideAll();
    	
    	//Set background
    	bgMain.setVisible(true);
    	//Set buttons
    	bNewGame.setVisible(true);
    	// The same file name is used by every handler in this class.
    	SharedPreferences settings = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);

        //Check flags
        System.out.println("INIT MENU !!!!!!!!!!!!!!!!!: " +settings.getBoolean("hasSavedGame", false));
        
    	// A missing key counts as no saved game, so on a fresh install the locked image shows.
    	// Likewise, after a yes button writes false, the next reset shows bContinueLocked.
    	if(settings.getBoolean("hasSavedGame", false)){
    		bContinue.setVisible(true);
	    	bContinueLocked.setVisible(false);
    	}else{
    		bContinue.setVisible(false);
	    	bContinueLocked.setVisible(true);   		
    	}
       	bSettings.setVisible(true);
    	bScores.setVisible(true);
    	bAbout.setVisible(true);
    	bExit.setVisible(true);
    }
    
    /**
     * Each screen method starts with this, so only that screen's own sprites end up visible. It
     * also clears any pressed image left by an earlier touch.
     */
    public void hideAll(){
    	
    	bgMain.setVisible(false);
	    bgNewGame.setVisible(false);
	    bgNewGamePre.setVisible(false);
	    
	    bNewGame.setVisible(false);
	    bContinue.setVisible(false);
	    bContinueLocked.setVisible(false);
	    bSettings.setVisible(false);
	    bScores.setVisible(false);
	    bAbout.setVisible(false);
	    bExit.setVisible(false);
	    //For press
	    bNewGamePressed.setVisible(false);
	    bContinuePressed.setVisible(false);
	    bSettingsPressed.setVisible(false);
	    bScoresPressed.setVisible(false);
	    bAboutPressed.setVisible(false);
	    bExitPressed.setVisible(false);
	    bNewGameYes.setVisible(false);
	    bNewGamePreYes.setVisible(false);
	    bNewGameNo.setVisible(false);
    }
    
    /**
     * Confirmation screen shown when New Game is touched while a saved game exists. Yes discards
     * the save, and No calls resetMenu.
     */
    public void showNewGameMenu(){
    	
    	hideAll();
	    //Set background
    	bgNewGame.setVisible(true);
    	bNewGameYes.setVisible(true);
    	bNewGameNo.setVisible(true);
    }
    
    /**
     * First-start notice with a single yes button placed between the usual yes and no positions.
     * There is no No button here, so yes is the only way forward.
     */
    public void showNewGamePre(){
    	
    	hideAll();
	    //Set background
    	bgNewGamePre.setVisible(true);
    	bNewGamePreYes.setVisible(true);
    }
    
    /**
     * Creates each button, overriding onAreaTouched in an anonymous Sprite subclass for the
     * interactive ones. At the end it applies the scaling for a 600-wide camera.
     */
    private void loadButtons(final int newGameX, final int newGameY, final int continueX, final int continueY, final int settingsX, final int settingsY, final int scoresX, final int scoresY, final int aboutX, final int aboutY, final int exitX, final int exitY,final int logoX, final int logoY,final int headX, final int headY,final int newGameYesX, final int newGameYesY,final int newGameNoX, final int newGameNoY){
    	
	    bNewGame = new Sprite(newGameX, newGameY, textures.getTextureRegion(new_game_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;

				// The visibility test keeps hidden buttons, which stay registered, from reacting,
				// and the isLoading test ignores touches while the application loads. Only
				// ACTION_DOWN acts, so a move or up event returns false. Every other handler uses
				// this same guard.
				if(this.isVisible() && (application.isLoading == false)){			
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						
						SharedPreferences settings = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);
						
		    	    	// With a saved game, the player must confirm first. Nothing is written and
		    	    	// no request is raised here; the confirmation buttons take over.
		    	    	if(settings.getBoolean("hasSavedGame", false))
		    	    	{
		    	    		showNewGameMenu();
			    	    } 			    	  
			    	    else 
				    	{ 	    	    		
		    	    		/************NEW GAME CODE******************/
		    	    		//Hide button
		    	    		bNewGame.setVisible(false);
			    	    	//Show button pressed
				    	    bNewGamePressed.setVisible(true);
				    	        					
							SharedPreferences.Editor editor = settings.edit();
							
							// FirstStart defaults to true, so the first New Game without a save
							// shows the notice and writes false. From the second time on,
							// newGameRequested is raised directly. On the notice path,
							// showNewGamePre calls hideAll, which hides the pressed image shown
							// just above.
							if(settings.getBoolean("FirstStart", true))
							{
								showNewGamePre();
								editor.putBoolean("FirstStart",false);
							}
							else
							{
								//Start new game
								application.newGameRequested = true;
							}							
							// This is written on both paths and saved by the single commit that
							// follows, along with any FirstStart change.
							editor.putBoolean("hasLastLevel",false);
							editor.commit();
				    	}
	    	    	    eventHandled = true;
	    	    	    
	    	    	    // The sound sits outside the saved-game test, so it plays on the
	    	    	    // confirmation path too.
	    	    	    if(NativeRes.isSoundEnabled){
		    	    	    //Play click sound
							NativeRes.mp2.start();				
					    }
				}
				
			}
			return eventHandled;
	    	}
	    };
	    
	    // Continue shows only when hasSavedGame was true at the last reset. It swaps to its
	    // pressed image and raises continueRequested.
	    bContinue = new Sprite(continueX, continueY, textures.getTextureRegion(continue_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;

				if(this.isVisible() && (application.isLoading == false)){	
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
	    	    		
	    	    		SharedPreferences settings = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						
	    	    		editor.commit();
	    	    		//Hide button
	    	    		bContinue.setVisible(false);
	    	    		//Show button pressed
	    	    		bContinuePressed.setVisible(true);
	    	    		
	    	    		//Continue game request
	    	    		application.continueRequested = true;
	    	    	
	    	    	    eventHandled = true;
	    	    	    
						if(NativeRes.isSoundEnabled){
			    	    	    //Play click sound
							NativeRes.mp2.start();				
					    }
					}
				}
				return eventHandled;
	    	}
	    };
		
		// Placed at the continue position. resetMenu always shows exactly one of this sprite and
		// bContinue.
		bContinueLocked = new Sprite(continueX, continueY, textures.getTextureRegion(continue_locked_t));
	
	    // Scores, settings and about follow the same pattern: swap to the pressed image, raise the
	    // matching request flag on the application, and play the click sound if enabled.
	    bScores = new Sprite(scoresX, scoresY, textures.getTextureRegion(scores_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;
			if(this.isVisible() && (application.isLoading == false)){	
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
	    	    		
	    	    		//Hide button
	    	    		bScores.setVisible(false);
	    	    		//Show button pressed
	    	    		bScoresPressed.setVisible(true);
	    	    		//Scores request
	    	    		application.scoresRequested = true;
	    	    	
	    	    	    eventHandled = true;
	    	    	    
	    	    	    if(NativeRes.isSoundEnabled){
			    	    	    //Play click sound
								NativeRes.mp2.start();				
					    }
					}
				}
				return eventHandled;
	    	}
	    };
	    bSettings = new Sprite(settingsX, settingsY, textures.getTextureRegion(settings_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;
			if(this.isVisible() && (application.isLoading == false)){	
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
	    	    		
	    	    		//Hide button
	    	    		bSettings.setVisible(false);
	    	    		//Show button pressed
	    	    		bSettingsPressed.setVisible(true);
	    	    		//Settings request
	    	    		application.settingsRequested = true;
	    	    	
	    	    	    eventHandled = true;
	    	    	    
	    	    	    if(NativeRes.isSoundEnabled){
			    	    	    //Play click sound
								NativeRes.mp2.start();				
					    }
					}
				}
				return eventHandled;
	    	}
	    };
	    bAbout = new Sprite(aboutX, aboutY, textures.getTextureRegion(about_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;
			if(this.isVisible() && (application.isLoading == false)){		
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
	    	    		
	    	    		//Hide button
	    	    		bAbout.setVisible(false);
	    	    		//Show button pressed
	    	    		bAboutPressed.setVisible(true);
	    	    		//About request
	    	    		application.aboutRequested = true;
	    	    	
	    	    	    eventHandled = true;
	    	    	    
	    	    	    if(NativeRes.isSoundEnabled){
			    	    	    //Play click sound
								NativeRes.mp2.start();				
					    }
					}
				}
				return eventHandled;
	    	}
	    };
	    // Exit swaps to its pressed image and raises exitRequested, but unlike the other buttons
	    // it plays no click sound.
	    bExit = new Sprite(exitX, exitY, textures.getTextureRegion(exit_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;
			if(this.isVisible() && (application.isLoading == false)){		
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
	    	    		
	    	    		//Hide button
	    	    		bExit.setVisible(false);
	    	    		//Show button pressed
	    	    		bExitPressed.setVisible(true);
	    	    		//Exit request
	    	    		application.exitRequested = true;
	    	    	
	    	    	    eventHandled = true;
					}
				
				}
				return eventHandled;
	    	}
	    };
	    //For press
	    bNewGamePressed = new Sprite(newGameX, newGameY, textures.getTextureRegion(new_game_t+1));
	    
	    // Pressed sprites take their normal button's position and the texture id one above it,
	    // matching the load order in the constructor.
	    bContinuePressed = new Sprite(continueX, continueY, textures.getTextureRegion(continue_t+1));

	    bScoresPressed = new Sprite(scoresX, scoresY, textures.getTextureRegion(scores_t+1));
	    bSettingsPressed = new Sprite(settingsX, settingsY, textures.getTextureRegion(settings_t+1));
	    bAboutPressed = new Sprite(aboutX, aboutY, textures.getTextureRegion(about_t+1));
	    bExitPressed = new Sprite(exitX, exitY, textures.getTextureRegion(exit_t+1));
	    
	    //OTHER BUTTONS

	    bNewGameYes = new Sprite(newGameYesX, newGameYesY, textures.getTextureRegion(new_game_yes_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;
			if(this.isVisible() && (application.isLoading == false)){		
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
						
			    	    if(NativeRes.isSoundEnabled){
				    	    	//Play click sound
							NativeRes.mp2.start();				
						}
		
						//Delete data for new game
						SharedPreferences settings = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);
						// The save flags are cleared and committed before newGameYesRequested is
						// set, so the stored state already shows no saved game when the request is
						// raised. A later resetMenu therefore shows the locked continue image.
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean("hasLastLevel", false);
						editor.putBoolean("hasSavedGame", false);
						editor.commit();
			    	  
						//New game request
						application.newGameYesRequested = true;
			    	    
						eventHandled = true;
					}
				}
				return eventHandled;
	    	}
	    };
	    
	    // x is the integer midpoint of the yes and no x positions, and y is 91% of the yes y. For
	    // example, yes at (101, 500) and no at (300, 500) give (200, 455.0), since 401/2 truncates
	    // to 200. It uses the same image and the same flag clearing as bNewGameYes, but raises
	    // newGamePreYesRequested instead.
	    bNewGamePreYes = new Sprite((newGameYesX+newGameNoX)/2,0.91f*(newGameYesY), textures.getTextureRegion(new_game_yes_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {			
			boolean eventHandled = false;
				if(this.isVisible() && (application.isLoading == false)){		
						if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
							
				    	    if(NativeRes.isSoundEnabled){
					    	    	//Play click sound
								NativeRes.mp2.start();				
							}
			
							//Delete data for new game
							SharedPreferences settings = application.getSharedPreferences("BubbleBirdsFull", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putBoolean("hasLastLevel", false);
							editor.putBoolean("hasSavedGame", false);
							editor.commit();
				    	  
							//New game request
							application.newGamePreYesRequested = true;
				    	    
							eventHandled = true;
						}
					}
					return eventHandled;
		    	}
		    };
		    
	    bNewGameNo = new Sprite(newGameNoX, newGameNoY, textures.getTextureRegion(new_game_no_t)){
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			
			boolean eventHandled = false;
			if(this.isVisible() && (application.isLoading == false)){		
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN){
			    	    if(NativeRes.isSoundEnabled){
				    	    	//Play click sound
								NativeRes.mp2.start();				
						}
			
						// No writes nothing and only returns to the main screen, so any saved game
						// is kept.
						resetMenu();
			    	    
						eventHandled = true;
					}
				}
				return eventHandled;
	    	}
	    };
	    
	    //Adjust
	    if(Crd.CAMERA_WIDTH == 600){
		    // This branch applies only when the camera is exactly 600 wide; any other width leaves
		    // every sprite at its natural size. Scaling about (0,0) keeps each sprite's top-left
		    // corner at its given position, so the sprite grows right and down.
		    bgMain.setScaleCenter(0,0);
		    bgNewGame.setScaleCenter(0,0);
		    bgNewGamePre.setScaleCenter(0,0);
		    
		    bNewGame.setScaleCenter(0,0);
		    bContinue.setScaleCenter(0,0);
		    bSettings.setScaleCenter(0,0);
		    bScores.setScaleCenter(0,0);
		    bAbout.setScaleCenter(0,0);
		    bExit.setScaleCenter(0,0);
		    
		    bNewGamePressed.setScaleCenter(0,0);
		    bContinuePressed.setScaleCenter(0,0);
		    bSettingsPressed.setScaleCenter(0,0);
		    bScoresPressed.setScaleCenter(0,0);
		    bAboutPressed.setScaleCenter(0,0);
		    bExitPressed.setScaleCenter(0,0);
		    
		    bNewGameYes.setScaleCenter(0,0);
		    bNewGamePreYes.setScaleCenter(0,0);
		    bNewGameNo.setScaleCenter(0,0);
		    
		    bContinueLocked.setScaleCenter(0,0);
		     
		    // The x and y factors differ, so a 100 by 100 sprite becomes 125 by 128. Only sizes
		    // change, not positions. bContinueLocked is scaled too, so it still matches bContinue
		    // in the shared slot.
		    bgMain.setScale(1.25f,1.28f);
		    bgNewGame.setScale(1.25f,1.28f);
		    bgNewGamePre.setScale(1.25f,1.28f);
		    
		    bNewGame.setScale(1.25f,1.28f);
		    bContinue.setScale(1.25f,1.28f);
		    bSettings.setScale(1.25f,1.28f);
		    bScores.setScale(1.25f,1.28f);
		    bAbout.setScale(1.25f,1.28f);
		    bExit.setScale(1.25f,1.28f);
		    
		    bNewGamePressed.setScale(1.25f,1.28f);
		    bContinuePressed.setScale(1.25f,1.28f);
		    bSettingsPressed.setScale(1.25f,1.28f);
		    bScoresPressed.setScale(1.25f,1.28f);
		    bAboutPressed.setScale(1.25f,1.28f);
		    bExitPressed.setScale(1.25f,1.28f);
		    
		    bNewGameYes.setScale(1.25f,1.28f);
		    bNewGamePreYes.setScale(1.25f,1.28f);
		    bNewGameNo.setScale(1.25f,1.28f);
		    
		    bContinueLocked.setScale(1.25f,1.28f);
	    }
	    
    }
}
