/*
 * Shows the about screen as an AndEngine activity. The engine callbacks size the camera from the
 * display, load the shared resources and build a one-layer scene whose update handler adds the
 * sprites on its first tick. The scene has a background, a link sprite that opens a market search,
 * and a back sprite. The back sprite and the back key only set requestedMenu. The next update tick
 * then frees graphics, starts the main menu activity and finishes this one. Menu music follows
 * pause and resume, and an analytics session is opened on load completion, closed on pause and
 * uploaded on destroy.
 */
package com.zaldaren.ninjashooter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.view.Display;
import android.view.KeyEvent;

import com.Localytics.android.LocalyticsSession;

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
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BubbleBirdsAbout extends LayoutGameActivity implements IAccelerometerListener, IOnSceneTouchListener {
	ScoresMenu menu = null;
	/**
	 * Set at the start of load(), so the update handler calls load() exactly once; the tick after
	 * that clears isLoading.
	 */
	boolean isLoaded = false;
	boolean requestedReload = false;
	IUpdateHandler mainLoop = null;
	Scene scene = null;
	private Camera mCamera;
	boolean graphicsCleared = false;
	private LocalyticsSession localyticsSession;

	/**
	 * Set from the key or touch path and consumed by the next update tick, so the teardown and
	 * activity switch always run inside the engine's update loop.
	 */
	boolean requestedMenu = false;
	/**
	 * Stays true until the tick after load() runs, so a back-sprite press on the very first frame
	 * is ignored; set true again once the screen is leaving.
	 */
	public boolean isLoading = true;
	float rtime = 0;

	static final String ZALDAREN_ANDROID_MARKET = "market://search?q=pub:ExamplePublisher";
	
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurfaceView;
	}

	@Override
	public Engine onLoadEngine() {
		Display disp = getWindowManager().getDefaultDisplay();
		// Must run before the Crd camera sizes are read on the next line, because Crd derives them
		// from the display's pixel size.
		Crd.initCoords(disp.getWidth(), disp.getHeight());
		mCamera = new Camera(0, 0, Crd.CAMERA_WIDTH, Crd.CAMERA_HEIGHT);
		final Engine engine = new Engine(new EngineOptions(true, ScreenOrientation.PORTRAIT,
				new FillResolutionPolicy(), mCamera));
		// Makes the hardware volume keys change the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		return engine;
	}

	@Override
	public void onLoadResources() {
		// Fills the shared static NativeRes state, including mMenuMusic, mp2 and isSoundEnabled,
		// which are used later.
		NativeRes.loadResources(this);
	}

	@Override
	public Scene onLoadScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// Only one layer, so every sprite goes on the top layer and clearGraphics only walks that
		// layer.
		scene = new Scene(1);
		scene.setOnSceneTouchListener(this);

		mainLoop = new IUpdateHandler() {
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// The first tick builds the screen, and the second clears isLoading, so input
				// through the back sprite is accepted from the second frame on.
				if (!isLoaded) {
					load();
				} else {
					isLoading = false;
				}
				
				// Graphics are freed before the next activity starts, and clearUpdateHandlers
				// stops this handler from running again after finish().
				if (requestedMenu) {
					requestedMenu = false;
					clearGraphics();
					startActivity(new Intent(BubbleBirdsAbout.this, BubbleBirdsFree.class));
					finish();
					mEngine.clearUpdateHandlers();
					isLoading = true;
				}
			}

			@Override
			public void reset() {
			}
		};
		scene.registerUpdateHandler(mainLoop);
		// Must exist before the first update tick, because load() draws every texture from this
		// list.
		mTextureList = new TextureList(Crd.gfx);
		return scene;
	}

	@Override
	public void onLoadComplete() {
		// Start a Localytics session with the app key.
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY");
		localyticsSession.open();

		// Initiate the upload process for the session data collected so far.
		localyticsSession.upload();
	}

	private TextureList mTextureList;

	private void load() {
		isLoaded = true;
		if (NativeRes.isSoundEnabled) {
			NativeRes.mMenuMusic.start();
		}

		// The returned index is later passed back to getTextureRegion, and clearGraphics walks the
		// same indices.
		int bg_main = mTextureList.loadTiledTexture("about.jpg", this, mEngine, 1, 1);
		Sprite bgLogo = new Sprite(0, 0, mTextureList.getTextureRegion(bg_main));
		mEngine.getScene().getTopLayer().addEntity(bgLogo);

		
		int zaldaren_link = mTextureList.loadSimpleTexture("clear_zaldaren_link.png", this,mEngine);
		Sprite ximLink = new Sprite(Crd.ABOUT_DOCTOR_X, Crd.ABOUT_DOCTOR_Y, mTextureList.getTextureRegion(zaldaren_link)) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The market opens once per press, on ACTION_DOWN.
				if (pSceneTouchEvent.getAction() != TouchEvent.ACTION_DOWN)
					return true;
				Uri marketUri = Uri.parse(ZALDAREN_ANDROID_MARKET);
				Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
				
				try {
					startActivity(marketIntent);
				} catch (ActivityNotFoundException e) {
					// ignore, no market app available on device
				}				
				
				return true;
			}
		};
		// On a 600-wide camera the sprites are scaled about their top-left corner. For example, a
		// 480 by 625 region covers 600 by 800 at the 1.25 and 1.28 factors.
		if (Crd.CAMERA_WIDTH == 600) {
			bgLogo.setScaleCenter(0, 0);
			bgLogo.setScale(1.25f, 1.28f);
			ximLink.setScaleCenter(0, 0);
			ximLink.setScale(1.25f, 1.28f);
		}
		mEngine.getScene().getTopLayer().addEntity(ximLink);
		// Adding the entity only draws it; registering the touch area is what routes presses to
		// onAreaTouched.
		mEngine.getScene().registerTouchArea(ximLink);
		
		int back_t = mTextureList.loadSimpleTexture("button_menu_game_clear.png", this,mEngine);
		Sprite back = new Sprite(Crd.ABOUT_MENU_X, Crd.ABOUT_MENU_Y, mTextureList.getTextureRegion(back_t)) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returns false for other actions or while loading, so the event is not consumed.
				if (this.isVisible() && !isLoading &&  pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					if (NativeRes.isSoundEnabled) {
						NativeRes.mp2.start();
					}
					
					// Only raises the flag; the actual switch happens on the next update tick.
					requestedMenu = true;
					return true;
				}
				return false;
			}
		};
		mEngine.getScene().getTopLayer().addEntity(back);
		mEngine.getScene().registerTouchArea(back);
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
		// Music is paused only when sound is enabled, matching the start calls in load() and
		// onResume().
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
		// Scene-level touches are left unhandled; input comes only through the registered touch
		// areas.
		return false;
	}

	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
	}

	private void clearGraphics() {
		// Each entity here is a Sprite, a RectangularShape, whose vertex buffer is unloaded before
		// the entity is removed below.
		for (int i = 0; i < scene.getTopLayer().getEntityCount(); i++) {
			RectangularShape e = (RectangularShape) scene.getTopLayer().getEntity(i);

			BufferObjectManager.getActiveInstance().unloadBufferObject(
					e.getVertexBuffer());
		}

		// Indices 0 to getSize()-1 are the ones returned by the load calls in load(), so every
		// loaded texture and its buffer are released.
		for (int i = 0; i < mTextureList.getSize(); i++) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					mTextureList.getTextureRegion(i).getTextureBuffer());

			mEngine.getTextureManager().unloadTexture(mTextureList.getTexture(i));
		}

		// Removing index 0 repeatedly empties the layer without the index shifting that a forward
		// loop would hit.
		while (scene.getTopLayer().getEntityCount() > 0) {
			scene.getTopLayer().removeEntity(0);
		}
		scene.getTopLayer().clear();
		scene.reset();
	}
	
	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent) {
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			// Uses the same flag as the back sprite, but without the isLoading check, so it also
			// works before the screen has loaded.
			requestedMenu = true;
			return true;
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}		

}
