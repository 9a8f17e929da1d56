/*
 * Runs the main menu and hands off to the game, settings, scores and about screens. It builds its
 * own content view, a centered render surface, and configures the ad library at startup. The
 * update handler first shows a splash screen, once per process through the static
 * NativeRes.isSplashLoaded flag, and builds MainMenu on a later tick. Request flags, such as
 * exitRequested from the back key, are checked on every tick in a fixed order. Most of them free
 * graphics, start the matching activity, finish this one and stop the update handlers. A startup
 * interstitial ad is shown once, when the ad library's message arrives.
 */
package com.zaldaren.ninjashooter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.Localytics.android.LocalyticsSession;
import com.zaldaren.adhandler.AdHandlerData;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;

public class BubbleBirdsFree extends BaseGameActivity implements
		IAccelerometerListener, IOnSceneTouchListener {
	MainMenu menu = null;
	boolean isLoaded = false;
	boolean splashReady = false;
	boolean requestedReload = false;
	IUpdateHandler mainLoop = null;
	Scene scene = null;
	private Camera mCamera;

	/**
	 * Request flags are each read and reset by the update handler, so a request raised between
	 * frames acts on the next tick.
	 */
	boolean newGameRequested = false;
	boolean continueRequested = false;
	boolean settingsRequested = false;
	boolean scoresRequested = false;
	boolean aboutRequested = false;
	boolean exitRequested = false;
	boolean newGameYesRequested = false;
	boolean newGamePreYesRequested = false;

	/**
	 * True until the tick after the menu is built, and set true again once another screen is
	 * launched.
	 */
	public boolean isLoading = true;

    // Ad Handler
    @Override
    protected void onSetContentView()
	    {
		// Link Ad Handler's messages to interstitialHandler so it can listen for relevant messages
		AdHandlerData.setListener(interstitialHandler);
		// The config is fetched under AdBanner.SHORT_NAME before the interstitial is prepared.
		AdHandlerData.fetchConfig(this, AdBanner.SHORT_NAME);
	    	AdHandlerData.setBackgroundColor(Color.rgb(255,255,204));
	    	AdHandlerData.setTextColor(0xff000000);
	    	// The interstitial is prepared only while the startup flag is set; interstitialHandler
	    	// clears that flag after showing it.
	    	if(AdBanner.showInterstitialOnStartup){
		    	AdHandlerData.prepareInterstitialAd(this);
	    	}
	    	AdHandlerData.sendZaldarenInfo(this);

        final RelativeLayout relativeLayout = new RelativeLayout(this);
        final FrameLayout.LayoutParams relativeLayoutLayoutParams = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        // Overriding onSetContentView means the surface view has to be created and given the
        // engine as its renderer here. mEngine is already set because onLoadEngine runs before
        // this.
        this.mRenderSurfaceView = new RenderSurfaceView(this);
        this.mRenderSurfaceView.setRenderer(mEngine);
        final RelativeLayout.LayoutParams surfaceViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        // The surface is centered within the full-window relative layout.
        surfaceViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        
        // AdHandler - Adjust the AdLayout params from the default FILL_PARENT
        final RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(super.createSurfaceViewLayoutParams());
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adViewLayoutParams.height = LayoutParams.WRAP_CONTENT;
        adViewLayoutParams.width = LayoutParams.FILL_PARENT;
        
        relativeLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
        
        // The relative layout fills the window and currently holds only the render surface.
        this.setContentView(relativeLayout, relativeLayoutLayoutParams);
    }
	
	@Override
	public Engine onLoadEngine() {
		Display disp = getWindowManager().getDefaultDisplay();
		// Must run before the Crd camera sizes are read on the next line.
		Crd.initCoords(disp.getWidth(), disp.getHeight());
		mCamera = new Camera(0, 0, Crd.CAMERA_WIDTH, Crd.CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), mCamera));
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		return engine;
	}

	@Override
	public void onLoadResources() {
		NativeRes.loadResources(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		scene = new Scene(1);
		scene.setOnSceneTouchListener(this);

		mainLoop = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// load() is called on every tick until isLoaded is set. On a first launch, tick 1
				// shows the splash, tick 2 builds the menu and tick 3 clears isLoading. If the
				// splash was already shown in this process, the menu is built on tick 1.
				if (!isLoaded) {
					load();
				} else {
					isLoading = false;
				}

				// Both confirmation flags lead to the same path: free graphics, start the game,
				// finish and stop the update handlers.
				if (newGameYesRequested) {
					newGameYesRequested = false;
					clearGraphics();
					startActivity(new Intent(BubbleBirdsFree.this, BubbleBirdsGame.class));
					finish();
					mEngine.clearUpdateHandlers();
					isLoading = true;
				}

				if (newGamePreYesRequested) {
					newGamePreYesRequested = false;
					clearGraphics();
					startActivity(new Intent(BubbleBirdsFree.this, BubbleBirdsGame.class));
					finish();
					mEngine.clearUpdateHandlers();
					isLoading = true;
				}
				
				// Menu music is paused before the choice, because the game may start on this same
				// tick.
				if (newGameRequested) {
					newGameRequested = false;
					if (NativeRes.isSoundEnabled) {
						NativeRes.mMenuMusic.pause();
					}
					
					SharedPreferences prefs = getSharedPreferences("BubbleBirdsFull",
							MODE_PRIVATE);
					// If a saved game exists, the menu shows its new-game confirmation instead of
					// leaving this screen.
					if (prefs.getBoolean("hasSavedGame", false)) {
						menu.showNewGameMenu();
					} else {
						SharedPreferences.Editor editor = prefs.edit();
						// commit() writes synchronously, so the game activity sees hasLastLevel as
						// false when it starts.
						editor.putBoolean("hasLastLevel", false);
						editor.commit();
						
						clearGraphics();
						startActivity(new Intent(BubbleBirdsFree.this, BubbleBirdsGame.class));
						finish();
						mEngine.clearUpdateHandlers();
						isLoading = true;
					}
				}

				// Continue goes straight to the game without touching the saved-game preferences.
				if (continueRequested) {
					continueRequested = false;
					if (NativeRes.isSoundEnabled) {
						NativeRes.mMenuMusic.pause();
					}
					clearGraphics();
					startActivity(new Intent(BubbleBirdsFree.this, BubbleBirdsGame.class));
					finish();
					mEngine.clearUpdateHandlers();
					isLoading = true;
				}

				// Settings, scores and about each free graphics, start their activity and finish
				// this one the same way.
				if (settingsRequested) {
					settingsRequested = false;
					clearGraphics();
					startActivity(new Intent(BubbleBirdsFree.this, BubbleBirdsSettings.class));
					finish();
					mEngine.clearUpdateHandlers();
					isLoading = true;
				}

				if (scoresRequested) {
					scoresRequested = false;
					clearGraphics();
					startActivity(new Intent(BubbleBirdsFree.this, BubbleBirdsScores.class));
					finish();
					mEngine.clearUpdateHandlers();
					isLoading = true;
				}

				if (aboutRequested) {
					aboutRequested = false;
					clearGraphics();
					startActivity(new Intent(BubbleBirdsFree.this, BubbleBirdsAbout.class));
					finish();
					mEngine.clearUpdateHandlers();
					isLoading = true;
				}

				// Exit frees graphics and finishes without starting another activity.
				if (exitRequested) {
					clearGraphics();
					exitRequested = false;
					finish();
				}
			}

			@Override
			public void reset() {
			}
		};
		scene.registerUpdateHandler(mainLoop);
		// Must exist before the first tick, because load() draws the splash and menu textures from
		// it.
		mTextureList = new TextureList(Crd.gfx);
		return scene;
	}

	private LocalyticsSession localyticsSession;

	@Override
	public void onLoadComplete() {
		// Start a Localytics session with the app key.
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();

		// Initiate the upload process for the session data collected so far.
		localyticsSession.upload();
	}

	private TextureList mTextureList;
	/**
	 * Index of the splash texture in mTextureList; it stays at 0 when the splash was shown earlier
	 * in the process.
	 */
	int splash = 0;
	Sprite bgSplash = null;

	private void load() {
		// Because this flag is static, returning to the menu from another screen skips the splash
		// and builds the menu on the first tick.
		if (!NativeRes.isSplashLoaded) {
			splash = mTextureList.loadTiledTexture("splash.jpg", this, mEngine,
					1024, 1024);
			bgSplash = new Sprite(0, 0, mTextureList.getTextureRegion(splash));
			mEngine.getScene().getTopLayer().addEntity(bgSplash);
			// On a 600-wide camera the splash is scaled about its top-left corner by 1.25 and
			// 1.28, as on the about screen.
			if (Crd.CAMERA_WIDTH == 600) {
				bgSplash.setScaleCenter(0, 0);
				bgSplash.setScale(1.25f, 1.28f);
			}
			bgSplash.setVisible(true);
			NativeRes.isSplashLoaded = true;
		} else {
			// isLoaded is set only in this branch, so the splash tick is always followed by
			// another call to load().
			isLoaded = true;
			if (NativeRes.isSoundEnabled) {
				NativeRes.mMenuMusic.start();
			}
			
			// MainMenu is given the texture list, the engine, this activity and the Crd positions
			// of every button, the logo, the head image and the new-game dialog.
			menu = new MainMenu(mTextureList, mEngine, this,
					Crd.NEW_GAME_X, Crd.NEW_GAME_Y,
					Crd.CONTINUE_X, Crd.CONTINUE_Y,
					Crd.SETTINGS_X, Crd.SETTINGS_Y,
					Crd.SCORES_X, Crd.SCORES_Y,
					Crd.ABOUT_X, Crd.ABOUT_Y,
					Crd.EXIT_X, Crd.EXIT_Y, Crd.LOGO_X,
					Crd.LOGO_Y, Crd.HEAD_X, Crd.HEAD_Y,
					Crd.NEW_GAME_YES_X, Crd.NEW_GAME_YES_Y,
					Crd.NEW_GAME_NO_X, Crd.NEW_GAME_NO_Y,
					Crd.NEW_GAME_BG_X, Crd.NEW_GAME_BG_Y);
		}
	}

	@Override
	protected void onDestroy() {
		// Upload any remaining session data.
		if (localyticsSession != null) localyticsSession.upload();

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Close the session while the activity is paused.
		if (localyticsSession != null) localyticsSession.close();

		super.onPause();
		if (NativeRes.isSoundEnabled) {
			NativeRes.mMenuMusic.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (NativeRes.isSoundEnabled) {
			NativeRes.mMenuMusic.start();
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Scene-level touches are left unhandled; MainMenu handles input through its own sprites.
		return false;
	}

	static int ctr = 0;

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {

			// Only raises the flag; the next update tick frees graphics and finishes the activity.
			exitRequested = true;
						
			return true;
		}

		return super.onKeyDown(pKeyCode, pEvent);
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
	}

	private void clearGraphics() {
		// Unloads every top-layer sprite's vertex buffer, then every loaded texture and its
		// buffer, before emptying the layer.
		for (int i = 0; i < scene.getTopLayer().getEntityCount(); i++) {
			RectangularShape e = (RectangularShape) scene.getTopLayer().getEntity(i);

			BufferObjectManager.getActiveInstance().unloadBufferObject(e.getVertexBuffer());
		}

		for (int i = 0; i < mTextureList.getSize(); i++) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					mTextureList.getTextureRegion(i).getTextureBuffer());
			mEngine.getTextureManager().unloadTexture(mTextureList.getTexture(i));
		}

		// Removing index 0 repeatedly empties the layer without index shifting.
		while (scene.getTopLayer().getEntityCount() > 0) {
			scene.getTopLayer().removeEntity(0);
		}
		scene.getTopLayer().clear();
		scene.reset();
	}
	
	// Ad Handler - Shows the startup interstitial once it is ready
	private Handler interstitialHandler = new Handler() {	
		@Override
		public void handleMessage(final Message msg) {
			// The interstitial is shown only while the startup flag is set, and clearing the flag
			// makes later matching messages do nothing.
			if(msg.what == 1 && AdBanner.showInterstitialOnStartup){
				AdHandlerData.showInterstitialAd();
				AdBanner.showInterstitialOnStartup = false;
			}
		}	
    };		
}
