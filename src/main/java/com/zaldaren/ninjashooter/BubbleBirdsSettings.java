/*
 * Shows the settings screen (game speed, sound and a clear option) on AndEngine and returns to
 * BubbleBirdsFree on back. The engine gets a portrait camera sized from Crd, shared NativeRes
 * assets are loaded, and a scene update handler builds the SettingsMenu on its first frame.
 * Pressing back only sets requestMenu; the next update frame unloads buffers and textures,
 * launches the menu activity and finishes this one. Menu music pauses and resumes with the
 * activity when sound is enabled.
 */
package com.zaldaren.ninjashooter;

import android.content.Intent;
import android.media.AudioManager;
import android.view.Display;
import android.view.KeyEvent;

import com.Localytics.android.LocalyticsSession;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class BubbleBirdsSettings extends LayoutGameActivity implements IAccelerometerListener, Scene.IOnSceneTouchListener{
	private LocalyticsSession localyticsSession;
	private Camera mCamera;
	private TextureList mTextureList;
	
	/**
	 * Created by load() on the first update frame; it receives the engine, texture list and this
	 * activity.
	 */
	SettingsMenu menu = null;
	boolean isLoaded = false;
	boolean requestedReload = false;
	
	IUpdateHandler mainLoop = null;
	Scene scene = null;
	
	/**
	 * Written by onKeyDown on the UI thread and read and cleared by the update handler.
	 */
	boolean requestMenu = false;
	
	boolean clearedGraphics = false;
	
	/**
	 * True until the frame after the menu is built, and reset to true when the screen starts
	 * leaving.
	 */
	public boolean isLoading = true;
	
	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.renderSurfaceView;
	}

	public Engine onLoadEngine()
	{
		Display disp = getWindowManager().getDefaultDisplay();
		// Crd has to be initialised first, because the camera below is sized from its CAMERA_WIDTH
		// and CAMERA_HEIGHT.
		Crd.initCoords(disp.getWidth(), disp.getHeight());
		
		this.mCamera = new Camera(0, 0, Crd.CAMERA_WIDTH, Crd.CAMERA_HEIGHT);
		
		// Fullscreen portrait; FillResolutionPolicy stretches the camera area over the whole
		// render view.
		EngineOptions engOpt = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera);
		
		// Volume keys act on the music stream while this screen is shown.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		return new Engine(engOpt);
	}

	public void onLoadResources()
	{
		NativeRes.loadResources(this);
	}

	public Scene onLoadScene()
	{
		mEngine.registerUpdateHandler(new FPSLogger());
		scene = new Scene(1);
		
		this.scene.setOnSceneTouchListener(this);
		
		mainLoop = new IUpdateHandler() {

			public void reset() {
			}

			public void onUpdate(float pSecondsElapsed) {
				// load() runs once on the first frame; later frames clear isLoading.
				if (!isLoaded) {
					load();
				} else {
					isLoading = false;
				}
				
				// The screen change happens here, during an update pass, so graphics are unloaded
				// from the engine's own loop rather than from the key handler.
				if (requestMenu) {
					requestMenu = false;
					clearGraphics();
					
					Intent myIntent = new Intent(BubbleBirdsSettings.this, BubbleBirdsFree.class);
					BubbleBirdsSettings.this.startActivity(myIntent);
					BubbleBirdsSettings.this.finish();
		        	// Drops engine-level handlers such as the FPSLogger; the flag was cleared
		        	// above, so the transition runs once.
		        	mEngine.clearUpdateHandlers();
		        	
		        	isLoading = true;
				}
			}
			
		};
		
		scene.registerUpdateHandler(mainLoop);
		
		// Must exist before the first update frame, because load() passes it to SettingsMenu and
		// clearGraphics() unloads every entry.
		this.mTextureList = new TextureList(Crd.gfx);
		
        return this.scene;
	}

	public void onLoadComplete() {
		// Analytics starts only once loading is complete, so onPause and onDestroy check for null.
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); 
        localyticsSession.open();
        localyticsSession.upload();
	}
	
	private void load() {
		isLoaded = true;

		if (NativeRes.isSoundEnabled) {
			NativeRes.mMenuMusic.start();
    	}
		
		// Positions from Crd for the new-game background, the three speed buttons, the clear
		// button, the settings background, the sound yes/no and clear yes/no buttons, and the back
		// button.
		menu = new SettingsMenu(mTextureList, mEngine, this, Crd.NEW_GAME_BG_X,Crd.NEW_GAME_BG_Y, Crd.LO_SPEED_X,Crd.LO_SPEED_Y,
				Crd.MED_SPEED_X,Crd.MED_SPEED_Y,Crd.HI_SPEED_X,Crd.HI_SPEED_Y,Crd.CLEAR_X,Crd.CLEAR_Y,
				Crd.SETTINGS_BG_X,Crd.SETTINGS_BG_Y,Crd.SOUND_YES_X,Crd.SOUND_YES_Y,Crd.SOUND_NO_X,Crd.SOUND_NO_Y,
				Crd.CLEAR_YES_X,Crd.CLEAR_YES_Y,Crd.CLEAR_NO_X,Crd.CLEAR_NO_Y, Crd.BACK_X,Crd.BACK_Y);
	}

	@Override
	protected void onDestroy() {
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

		// Pauses music after super.onPause(), using the same sound flag that onResume checks to
		// restart it.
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
	
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		
		// Scene-level touches are not consumed; the menu sprites handle taps.
		return false;
	}

	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		
	}

	/**
	 * Assumes every top-layer entity is a RectangularShape, or the cast throws. The order matters:
	 * vertex buffers are freed while entities are still indexable, then each texture region buffer
	 * and texture, then entities are removed from the front until none remain.
	 */
	private void clearGraphics() {
		for(int i = 0; i < scene.getTopLayer().getEntityCount(); i++) {
			RectangularShape s = (RectangularShape)scene.getTopLayer().getEntity(i);
			BufferObjectManager.getActiveInstance().unloadBufferObject(s.getVertexBuffer());
		}

		for(int i = 0; i < mTextureList.getSize(); i++) {
			BufferObjectManager.getActiveInstance().unloadBufferObject(mTextureList.getTextureRegion(i).getTextureBuffer());
			mEngine.getTextureManager().unloadTexture(mTextureList.getTexture(i));
		}

		while(scene.getTopLayer().getEntityCount() > 0) {
			scene.getTopLayer().removeEntity(0);
		}

		scene.getTopLayer().clear();
		scene.reset();

	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only flags the request; the update handler performs the transition on its next
			// frame.
			requestMenu = true;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
