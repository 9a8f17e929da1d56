/*
 * Shows the high-score screen on AndEngine and returns to BubbleBirdsFree when back is pressed.
 * onLoadEngine sizes a portrait camera from Crd, onLoadResources loads shared NativeRes assets,
 * and onLoadScene registers an update handler that builds the ScoresMenu on its first frame. The
 * back key only raises a flag; the update handler later frees buffers and textures, starts the
 * menu activity and finishes this one. Menu music follows the pause and resume lifecycle when
 * sound is enabled.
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

public class BubbleBirdsScores extends LayoutGameActivity implements IAccelerometerListener, Scene.IOnSceneTouchListener{
	private LocalyticsSession localyticsSession;
	private Camera mCamera;
	private TextureList mTextureList;
	
	/**
	 * Created lazily by load() on the first update frame, not in onLoadScene.
	 */
	ScoresMenu menu = null;
	boolean isLoaded = false;
	boolean requestedReload = false;
	
	IUpdateHandler mainLoop = null;
	Scene scene = null;
	
	/**
	 * Set by onKeyDown on the UI thread and consumed by the update handler, which does the actual
	 * teardown.
	 */
	boolean requestMenu = false;
	
	boolean graphicsCleared = false;
	
	/**
	 * Stays true until the frame after load() has run, and becomes true again once leaving is
	 * under way.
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
		// Must run before the Camera is built, because the camera size comes from Crd.CAMERA_WIDTH
		// and CAMERA_HEIGHT.
		Crd.initCoords(disp.getWidth(), disp.getHeight());
		
		this.mCamera = new Camera(0, 0, Crd.CAMERA_WIDTH, Crd.CAMERA_HEIGHT);
		
		// The first argument requests fullscreen; FillResolutionPolicy stretches the camera area
		// over the whole surface view.
		EngineOptions engOpt = new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera);
		
		// Hardware volume keys now adjust the music stream that plays the menu music.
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
				// The first frame builds the menu; isLoading turns false only on the second frame,
				// after load() has finished.
				if (!isLoaded) {
					load();
				} else {
					isLoading = false;
				}
				
				if (requestMenu) {
					requestMenu = false;
					// Graphics are freed here, inside the update pass, rather than in onKeyDown.
					clearGraphics();
					
					Intent myIntent = new Intent(BubbleBirdsScores.this, BubbleBirdsFree.class);
					BubbleBirdsScores.this.startActivity(myIntent);
					BubbleBirdsScores.this.finish();
		        	// Removes handlers registered on the engine, such as the FPSLogger;
		        	// requestMenu is already false, so this branch does not run again.
		        	mEngine.clearUpdateHandlers();
		        	
		        	isLoading = true;
				}
			}
			
		};
		
		scene.registerUpdateHandler(mainLoop);
		
		// Built after the scene exists; load() and clearGraphics() both depend on this list being
		// set.
		this.mTextureList = new TextureList(Crd.gfx);
		
        return this.scene;
	}

	public void onLoadComplete() {
		// The analytics session starts only after the engine has finished loading, so the null
		// checks in onPause and onDestroy cover an earlier exit.
		localyticsSession = new LocalyticsSession(this.getApplicationContext(), "YOUR_LOCALYTICS_APP_KEY"); 
        localyticsSession.open();
        localyticsSession.upload();
	}
	
	private void load() {
		isLoaded = true;

		if (NativeRes.isSoundEnabled) {
			NativeRes.mMenuMusic.start();
    	}
		
		// Back-button position, font size, the vertical range for score rows and the name and
		// score columns all come from Crd.
		menu = new ScoresMenu(mEngine, mTextureList, this, Crd.SCORES_BACK_X,Crd.SCORES_BACK_Y, Crd.FONT_SIZE_SCORES,Crd.SCORES_START_Y,Crd.SCORES_END_Y,
				Crd.SCORES_NAME_X,Crd.SCORES_SCORE_X);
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
		
		// Music is paused after super.onPause(); onResume restarts it under the same sound
		// setting.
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
		
		// Returning false leaves scene touches unhandled here; the menu objects handle their own
		// input.
		return false;
	}

	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		
	}
	
	/**
	 * Every top-layer entity is cast to RectangularShape, so any other entity type would throw
	 * here. Vertex buffers are unloaded while entities can still be reached by index, then texture
	 * buffers and textures, then entities are removed from index 0 until the layer is empty.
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
			// Consumes back and defers the screen change to the next update frame.
			requestMenu = true;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
