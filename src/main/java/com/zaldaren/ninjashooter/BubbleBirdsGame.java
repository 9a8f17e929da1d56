/*
 * Runs one level of a bird-shooting puzzle as an AndEngine activity, with an ad banner placed next
 * to the render surface. The engine callbacks set up the camera, shared resources and a one-layer
 * scene whose single update handler, mainLoop, builds the level on its first frame by calling
 * load(). After that, touch, key and sprite handlers only set flags and coordinates, and mainLoop
 * reads them each frame to fire shots, animate the launcher, count down win, lost, explosion and
 * blink timers, and leave for the menu or the next level. Progress is kept in the
 * "BubbleBirdsFull" SharedPreferences: onPause writes it and load() reads it back. Leaving always
 * runs clearGraphics() first, then starts the next activity and finishes this one.
 */
package com.zaldaren.ninjashooter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.Localytics.android.LocalyticsSession;
import com.zaldaren.adhandler.AdHandlerData;
import com.zaldaren.adhandler.AdHandlerLayout;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

/**
 * Input callbacks never change the game directly; they set fields such as doShoot or
 * requestGoToMenu, and mainLoop acts on those fields in its next onUpdate.
 */
public class BubbleBirdsGame extends LayoutGameActivity implements IAccelerometerListener, Scene.IOnSceneTouchListener {

	/**
	 * Set at the very start of load(), so mainLoop calls load() only once. onPause checks it so
	 * nothing is saved before the level exists, and onResume checks it so music is not restarted
	 * before load() has chosen a track.
	 */
	boolean isLoaded = false;
	boolean requestedReload = false;

	/**
	 * Created only in onLoadComplete, so it is null before then; onPause and onDestroy check for
	 * that.
	 */
	private LocalyticsSession localyticsSession;

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		// A new banner is built on each call and placed into the adContainer view of the main
		// layout before the render surface id is returned.
		AdHandlerLayout ad_banner = new AdHandlerLayout(this, AdBanner.SHORT_NAME, R.drawable.banner);
		ad_banner.setAutoRefresh(true);
		ad_banner.setFirstAdDelayed(true);
		ad_banner.setVisibility(View.VISIBLE);
		RelativeLayout rl = findViewById(R.id.adContainer);
		// Android's addView rejects a view that already has a parent, so if the banner has one,
		// that parent is emptied first.
		RelativeLayout parent = (RelativeLayout) ad_banner.getParent();
		if (parent != null)
		  parent.removeAllViews();
		// Banner size is taken from AdHandlerData for this activity rather than from the layout.
		rl.addView(ad_banner, AdHandlerData.getBannerWidth(BubbleBirdsGame.this), AdHandlerData.getBannerHeight(BubbleBirdsGame.this));
        return R.id.renderSurfaceView;
    }

	@Override
	public Engine onLoadEngine() {

		Display disp = getWindowManager().getDefaultDisplay();
		// Crd must be initialised with the screen size first, because CAMERA_WIDTH and
		// CAMERA_HEIGHT are read on the next line.
		Crd.initCoords(disp.getWidth(), disp.getHeight());

		this.mCamera = new Camera(0, 0, Crd.CAMERA_WIDTH,
				Crd.CAMERA_HEIGHT);

		// The first argument asks for fullscreen. FillResolutionPolicy stretches the camera area
		// to fill the whole surface in portrait mode.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.PORTRAIT, new FillResolutionPolicy(), mCamera);

		// SOUND AND MUSIC SUPPORT
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		return new Engine(engineOptions);
	}

	@Override
	public void onLoadResources() {
		// Only NativeRes loading happens here; level textures and fonts wait until load() runs
		// from the first mainLoop update.
		NativeRes.loadResources(this);
	}

	// LOADING ENGINE, RESOURCES AND SCENE HANDLERS

	Scene scene = null;

	@Override
	public Scene onLoadScene() {

		// Adds frame-rate logging as an engine-level update handler, separate from mainLoop, which
		// is registered on the scene.
		this.mEngine.registerUpdateHandler(new FPSLogger());

		// A single layer; every game entity goes on its top layer, which is the layer
		// clearGraphics() later empties.
		scene = new Scene(1);

		scene.setOnSceneTouchListener(this);

		// Handler of gameplay flow.
		mainLoop = new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// The first frame builds the level. isLoading first turns false on the second
				// frame, so touches are ignored until the level is fully built.
				if (!isLoaded) {
					BubbleBirdsGame.this.load();
				} else
					isLoading = false;

				if (goBack) {
					// Graphics are released before the menu activity starts. After finish(),
					// engine update handlers are cleared and isLoading is set so that no further
					// touches are accepted.
					clearGraphics();

					Intent in = new Intent(BubbleBirdsGame.this,
							BubbleBirdsFree.class);
					startActivity(in);
					BubbleBirdsGame.this.finish();
					BubbleBirdsGame.this.mEngine.clearUpdateHandlers();
					isLoading = true;

				}

				// A fresh instance of this activity is started for the next level, and it builds
				// its board in its own load().
				if (goNextLevel) {
					clearGraphics();

					Intent in = new Intent(BubbleBirdsGame.this,
							BubbleBirdsGame.class);
					startActivity(in);

					BubbleBirdsGame.this.finish();
					BubbleBirdsGame.this.mEngine.clearUpdateHandlers();
					isLoading = true;
				}

				if (doShowWinMessage) {
					// Fast mode counts the 3-second win delay four times faster, so the win
					// message appears after about 0.75 s.
					if (showWinMessageFast) {
						doShowWinMessage(pSecondsElapsed * 4.0f);
					} else {
						doShowWinMessage(pSecondsElapsed);
					}
				}

				if (doShowLostMessage) {
					doShowLostMessage(pSecondsElapsed);
				}

				doRemoveBooms(pSecondsElapsed);
				doBlink(pSecondsElapsed);

				// A tap is consumed here whether or not it fires. It fires only if no bird in
				// mNest.flyBirds is still flying and no game message is shown; otherwise it is
				// simply dropped.
				if (doShoot && !doShowWinMessage) {
					doShoot = false;

					boolean flying = false;
					for (int i = 0; i < mNest.flyBirds.length; i++)
						if (mNest.flyBirds[i].doFly)
							flying = true;

					if (!flying && !gameMsg.isShown) {
						mNest.shoot(shootCoordX, shootCoordY,
								Crd.CAMERA_WIDTH,
								Crd.CAMERA_HEIGHT, BubbleBirdsGame.this);
					}
				}

				// Advances the launcher one frame per update until doAnimateLauncher() resets it.
				if (doAnimateLauncher && !doShowWinMessage) {
					doAnimateLauncher();
				}

				// Both requests are cleared as they are read, so one button press or back key
				// leads to exactly one hideScene call.
				if (requestGoToMenu) {
					requestGoToMenu = false;
					hideScene(true);
				}

				if (requestNextLevel) {
					requestNextLevel = false;
					hideScene(false);
				}

			}
		};

		scene.registerUpdateHandler(mainLoop);

		mTextureList = new TextureList(Crd.gfx);

		return this.scene;
	}

	/**
	 * Sets exactly one of the two transition flags; mainLoop acts on it on the next frame.
	 */
	public void hideScene(boolean back) {
		goBack = back;
		goNextLevel = !back;
	}

	// GRAPHICS, OBJECTS AND FLOW HANDLING

	public boolean doShowLostMessage = false;
	/**
	 * Set outside this listing; it starts the win countdown in doShowWinMessage(), and while it is
	 * set, shots and launcher animation are held back.
	 */
	public boolean doShowWinMessage = false;
	public boolean showWinMessageFast = false;

	private Camera mCamera;

	private TextureList mTextureList;
	BirdsGrid mGrid = null;

	Nest mNest = null;

	GameMessages gameMsg = null;

	Texture mFontTexture = null;
	Texture mFontTextureShadow = null;
	Font mFont = null;
	Font mFontShadow = null;

	ChangeableText mScoreTextShadow = null;
	ChangeableText mScoreText = null;

	/**
	 * Runs from 1 to 6 on the active launcher; the launcher not used by the current level is set
	 * to index 0.
	 */
	int launcherIndex;

	Indicator indicator = null;
	Launcher launcher = null;
	Launcher launcherWinter = null; // used on winter levels

	Sprite menuGame = null;

	// Game flow variables

	int missMax = 0;
	/**
	 * Starts at 6 in load() unless a saved game overrides it, and is shown by the indicator as
	 * missCur - 1.
	 */
	int missCur = 0;
	int score = 0;
	/**
	 * level % 4 selects the background, the music track and the launcher; a remainder of 2 uses
	 * the winter launcher.
	 */
	int level = 1;

	int lastPandasLeft = 0;

	/**
	 * Seconds left before lost handling runs; counted down by doShowLostMessage().
	 */
	float lostMessageDelay = 0f;
	/**
	 * Seconds left before the win message appears; it returns to 3 only in the else branch of
	 * doShowWinMessage().
	 */
	float winMessageDelay = 3f;

	/**
	 * Scene coordinates of the last touch above SHOOT_BOTTOMLINE, truncated to int and passed to
	 * mNest.shoot.
	 */
	private int shootCoordX = 0;
	private int shootCoordY = 0;
	private boolean doShoot = false;
	private boolean doAnimateLauncher = false;

	/**
	 * Tells onPause to write the game. It is set again when an explosion finishes, and cleared by
	 * onPause and by the high-score exit.
	 */
	public boolean requestSave = true;

	public boolean requestGoToMenu = false;
	public boolean requestNextLevel = false;

	public void doChangeScoreText() {

		// Centres the text: with CAMERA_WIDTH 480 and a text width of 60, x = (480 - 60) / 2 =
		// 210. The shadow is then placed at 211 and one pixel lower.
		mScoreText.setText("" + score);

		mScoreText.setPosition((Crd.CAMERA_WIDTH - mScoreText
				.getWidth()) / 2f, Crd.SCORE_POSITION_Y);

		mScoreTextShadow.setText("" + score);

		// The shadow uses mScoreText's width; both texts hold the same string, so they line up.
		mScoreTextShadow.setPosition(
				(Crd.CAMERA_WIDTH - mScoreText.getWidth()) / 2f + 1,
				Crd.SCORE_POSITION_Y + 1);

	}

	// Indicator shows the remaining moves
	public void doUpdateIndicator() {
		// With missCur 6 the index is 5. Six scale images were loaded for the indicator in load().
		indicator.showIndicatorByIndex(missCur - 1);
	}

	// Resets the launcher to its first frame
	public void doUpdateLauncher() {
		doAnimateLauncher = false;
		launcherIndex = 1;
		// Example: level 6 gives 6 % 4 = 2, so the winter launcher shows frame 1 and the normal
		// launcher is set to 0; any other level does the reverse.
		if (level % 4 == 2) {
			launcherWinter.showLauncherByIndex(launcherIndex);
			launcher.showLauncherByIndex(0);
		} else {
			launcher.showLauncherByIndex(launcherIndex);
			launcherWinter.showLauncherByIndex(0);
		}
	}

	// After a shot the launcher steps through its animation frames.
	public void doAnimateLauncher() {

		// Frames 2 to 6 are shown over five updates. On the next update, with the index at 6,
		// doUpdateLauncher() returns to frame 1 and stops the animation.
		if (launcherIndex < 6) {
			launcherIndex += 1;

			if (level % 4 == 2) {
				launcherWinter.showLauncherByIndex(launcherIndex);
			} else {
				launcher.showLauncherByIndex(launcherIndex);
			}

		} else {
			doUpdateLauncher();
		}
	}

	// Fewer colours left on the grid means more new lines are added.
	public void doAddNewBirdsLine() {
		// One or two colours left add three lines, three or four add two lines, and any other
		// count (zero, or five and more) adds one line.
		int cnt = mGrid.getColorsCount();
		if (cnt == 1 || cnt == 2) {
			mGrid.addRandomBirdsLine(mEngine, mTextureList, false);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, false);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, false);
		} else {
			if (cnt == 3 || cnt == 4) {
				mGrid.addRandomBirdsLine(mEngine, mTextureList, false);
				mGrid.addRandomBirdsLine(mEngine, mTextureList, false);
			} else {
				mGrid.addRandomBirdsLine(mEngine, mTextureList, false);
			}
		}
	}

	/**
	 * Two-stage explosion per cell, for each of the six bird kinds k. Layer 3 is shown while
	 * boomDelays is above 0.3; when it reaches 0.3 the cell switches to layer 4, which then counts
	 * down to 0 and is hidden, and requestSave is set.
	 */
	private void doRemoveBooms(float pSecondsElapsed) {

		if (mGrid != null) {

			// Caps a single step at 0.2 s, so a long frame cannot skip a whole stage.
			if (pSecondsElapsed > 0.2f)
				pSecondsElapsed = 0.2f;

			for (int i = 0; i < mGrid.getGridHeight(); i++)
				for (int j = 0; j < mGrid.getGridWidth(); j++)
					for (int k = 0; k < 6; k++)
						if (mGrid.getBirdVisible(i, j, k, 3)) {
							// Example: a delay of 0.5 with a 0.25 s frame is capped to 0.2,
							// reaching 0.3 and switching to layer 4. The second loop then also
							// subtracts 0.2 in the same call, leaving 0.1.
							if (mGrid.boomDelays[i][j] > 0.3f) {
								mGrid.boomDelays[i][j] -= pSecondsElapsed;
								if (mGrid.boomDelays[i][j] <= 0.3f) {
									mGrid.boomDelays[i][j] = 0.3f;
									mGrid.setBirdVisible(i, j, k, 3, false);
									mGrid.setBirdVisible(i, j, k, 4, true);
								}
							}
						}

			for (int i = 0; i < mGrid.getGridHeight(); i++)
				for (int j = 0; j < mGrid.getGridWidth(); j++)
					for (int k = 0; k < 6; k++)
						if (mGrid.getBirdVisible(i, j, k, 4)) {
							if (mGrid.boomDelays[i][j] > 0) {
								mGrid.boomDelays[i][j] -= pSecondsElapsed;

								if (mGrid.boomDelays[i][j] <= 0) {
									mGrid.boomDelays[i][j] = 0;
									mGrid.setBirdVisible(i, j, k, 4, false);
									requestSave = true;
								}
							}
						}
		}
	}

	/**
	 * Idle blinking: each visible layer-0 bird has a 0.1% chance per frame to switch to layer 1.
	 * It stays there for 0.75 s, moves to layer 2 for another 0.75 s, then returns to layer 0.
	 */
	private void doBlink(float pSecondsElapsed) {

		if (mGrid != null) {

			// Caps a step at 0.1 s, so each blink stage lasts at least several frames.
			if (pSecondsElapsed > 0.1f)
				pSecondsElapsed = 0.1f;

			for (int i = 0; i < mGrid.getGridHeight(); i++)
				for (int j = 0; j < mGrid.getGridWidth(); j++)
					for (int k = 0; k < 6; k++) {
						if (mGrid.getBirdVisible(i, j, k, 0)
								&& Math.random() >= 0.999) {
							mGrid.setBirdVisible(i, j, k, 0, false);
							mGrid.setBirdVisible(i, j, k, 1, true);
							mGrid.blinkDelays[i][j] = 0.75;
						}

						if (mGrid.getBirdVisible(i, j, k, 1)) {
							mGrid.blinkDelays[i][j] -= pSecondsElapsed;
							if (mGrid.blinkDelays[i][j] <= 0) {
								mGrid.setBirdVisible(i, j, k, 1, false);
								mGrid.setBirdVisible(i, j, k, 2, true);
								mGrid.blinkDelays[i][j] = 0.75;
							}
						}
						if (mGrid.getBirdVisible(i, j, k, 2)) {
							mGrid.blinkDelays[i][j] -= pSecondsElapsed;
							if (mGrid.blinkDelays[i][j] <= 0) {
								mGrid.setBirdVisible(i, j, k, 0, true);
								mGrid.setBirdVisible(i, j, k, 2, false);
								mGrid.blinkDelays[i][j] = 0;
							}
						}
					}
		}
	}

	@Override
	public void onLoadComplete() {
		// Enabling Localytics analytics here
		localyticsSession = new LocalyticsSession(getApplicationContext(),
				"YOUR_LOCALYTICS_APP_KEY");

		// The session is opened and uploaded here, closed in onPause, and uploaded again in
		// onDestroy.
		localyticsSession.open();
		localyticsSession.upload();
	}

	/**
	 * After the countdown, a high score hands off to BubbleBirdsName; any other score shows the
	 * lost message through gameMsg.
	 */
	private void doShowLostMessage(float pSecondsElapsed) {

		if (doShowLostMessage) {
			lostMessageDelay -= pSecondsElapsed;
			if (lostMessageDelay <= 0) {
				doShowLostMessage = false;
				if (NativeRes.isHighScore(score)) {
					// On a high score the scene stops taking touches, and both save flags and
					// requestSave are cleared so the finished game cannot be resumed.
					mEngine.getScene().setOnSceneTouchListener(null);
					requestSave = false;

					// The score is handed over through NativeRes.lastScore before BubbleBirdsName
					// starts.
					NativeRes.lastScore = score;
					clearGraphics();
					Intent in = new Intent(BubbleBirdsGame.this,
							BubbleBirdsName.class);
					startActivity(in);

					SharedPreferences prefs = getSharedPreferences(
							"BubbleBirdsFull", MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("hasLastLevel", false);
					editor.putBoolean("hasSavedGame", false);
					editor.commit();

					BubbleBirdsGame.this.finish();
					BubbleBirdsGame.this.mEngine.clearUpdateHandlers();
					isLoading = true;

				} else {
					gameMsg.showLostMessage();
				}
			}
		} else
			lostMessageDelay = 0.75f;
	}

	/**
	 * When the countdown ends, level goes up by one in memory only, the win message is shown, and
	 * the indicator, both launchers and the menu button are hidden. Sound mp7 plays if sound is
	 * on.
	 */
	private void doShowWinMessage(float pSecondsElapsed) {

		if (doShowWinMessage) {
			winMessageDelay -= pSecondsElapsed;
			if (winMessageDelay <= 0) {
				doShowWinMessage = false;
				level += 1;

				gameMsg.showWinMessage();
				indicator.hideIndicator();
				launcher.hideLauncher();
				launcherWinter.hideLauncher();
				menuGame.setVisible(false);

				if (NativeRes.isSoundEnabled)
					NativeRes.mp7.start();

			}
		} else
			winMessageDelay = 3f;

	}

	/**
	 * Starts true and turns false on the second mainLoop frame. It is set true again when leaving,
	 * and both touch handlers check it.
	 */
	public boolean isLoading = true;

	public boolean isBGLoaded = false;

	private void loadBG() {
		isBGLoaded = true;

		int bg = mTextureList.loadSimpleTexture("bg_1.jpg", this, mEngine);
		Sprite sp = new Sprite(0, 0, mTextureList.getTextureRegion(bg));
		mEngine.getScene().getTopLayer().addEntity(sp);

		if (Crd.CAMERA_WIDTH == 600) {
			sp.setScaleCenter(0, 0);
			sp.setScale(1.25f, 1.28f);
		}
	}

	private void loadBG_1() {
		// The background is added before anything else in load(), so every entity added later is
		// drawn over it.
		isBGLoaded = true;

		int bg = mTextureList.loadSimpleTexture("bg_1.jpg", this, mEngine);
		Sprite sp = new Sprite(0, 0, mTextureList.getTextureRegion(bg));
		mEngine.getScene().getTopLayer().addEntity(sp);

		// For a 600-wide camera the image is scaled from its top-left corner, by 1.25 horizontally
		// and 1.28 vertically, so it stays anchored at the origin.
		if (Crd.CAMERA_WIDTH == 600) {
			sp.setScaleCenter(0, 0);
			sp.setScale(1.25f, 1.28f);
		}
	}

	private void loadBG_2() {
		isBGLoaded = true;

		int bg = mTextureList.loadSimpleTexture("bg_2.jpg", this, mEngine);
		Sprite sp = new Sprite(0, 0, mTextureList.getTextureRegion(bg));
		mEngine.getScene().getTopLayer().addEntity(sp);

		if (Crd.CAMERA_WIDTH == 600) {
			sp.setScaleCenter(0, 0);
			sp.setScale(1.25f, 1.28f);
		}
	}

	private void loadBG_3() {
		isBGLoaded = true;

		int bg = mTextureList.loadSimpleTexture("bg_3.jpg", this, mEngine);
		Sprite sp = new Sprite(0, 0, mTextureList.getTextureRegion(bg));
		mEngine.getScene().getTopLayer().addEntity(sp);

		if (Crd.CAMERA_WIDTH == 600) {
			sp.setScaleCenter(0, 0);
			sp.setScale(1.25f, 1.28f);
		}
	}

	private void loadBG_4() {
		isBGLoaded = true;

		int bg = mTextureList.loadSimpleTexture("bg_4.jpg", this, mEngine);
		Sprite sp = new Sprite(0, 0, mTextureList.getTextureRegion(bg));
		mEngine.getScene().getTopLayer().addEntity(sp);

		if (Crd.CAMERA_WIDTH == 600) {
			sp.setScaleCenter(0, 0);
			sp.setScale(1.25f, 1.28f);
		}
	}

	// Game loading, and loading Engine Gfx routine
	private void load() {

		isLoaded = true;

		SharedPreferences prefs = getSharedPreferences("BubbleBirdsFull",
				MODE_PRIVATE);
		// A pending next level takes precedence, with level defaulting to 2. Only when none is
		// pending is the saved game's level and score read.
		boolean hasLastLevel = prefs.getBoolean("hasLastLevel", false);
		if (hasLastLevel) {
			level = prefs.getInt("lastLevel", 2);
			score = prefs.getInt("lastScore", 0);
		}

		if (!hasLastLevel) {
			boolean hasSaved = prefs.getBoolean("hasSavedGame", false);
			if (hasSaved) {
				level = prefs.getInt("level", 0);
				score = prefs.getInt("score", 0);
			}
		}

		System.out.println("LOADING STARTED, level ==" + level);

		// Example: level 5 gives 5 % 4 = 1, which loads bg_2 and mGameMusic_2. A negative stored
		// level leaves a negative remainder, hits the default case and loads no background.
		switch (level % 4) {
		case 0:
			loadBG_1();
			break;
		case 1:
			loadBG_2();
			break;
		case 2:
			loadBG_4();
			break;
		case 3:
			loadBG_3();
			break;
		default:
			break;
		}

		if (NativeRes.isSoundEnabled) {
			// All four tracks are paused before one is started, so a track from an earlier level
			// cannot keep playing alongside the new one.
			NativeRes.mGameMusic.pause();
			NativeRes.mGameMusic_2.pause();
			NativeRes.mGameMusic_3.pause();
			NativeRes.mGameMusic_4.pause();

			switch (level % 4) {
			case 0:
				NativeRes.mGameMusic.start();
				break;
			case 1:
				NativeRes.mGameMusic_2.start();
				break;
			case 2:
				NativeRes.mGameMusic_4.start();
				break;
			case 3:
				NativeRes.mGameMusic_3.start();
				break;
			default:
				break;
			}

		}

		mFontTexture = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mFontTextureShadow = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Both fonts use the same typeface and size; only the colour differs, off-white for the
		// score and black for its shadow.
		mFont = FontFactory.create(this.mFontTexture, NativeRes.tf, Crd.FONT_SIZE, true, Color
				.argb(255, 255, 255, 200));

		mFontShadow = FontFactory.create(this.mFontTextureShadow, NativeRes.tf, Crd.FONT_SIZE, true, Color
				.argb(255, 0, 0, 0));

		// Font textures must be loaded and fonts registered with the engine before any text using
		// them is drawn.
		this.mEngine.getTextureManager().loadTextures(this.mFontTexture);
		this.mEngine.getTextureManager().loadTextures(this.mFontTextureShadow);

		this.mEngine.getFontManager().loadFonts(this.mFont);
		this.mEngine.getFontManager().loadFonts(this.mFontShadow);

		// The six-character initial text sets the text's capacity, so the score display holds up
		// to six digits.
		this.mScoreTextShadow = new ChangeableText(0, 0, this.mFontShadow,
				"000000");
		this.mScoreText = new ChangeableText(0, 0, this.mFont, "000000");

		// Only the first index of each three-file group is kept and passed on; the rest of the
		// group is loaded directly after it.
		int tNum1 = mTextureList.loadTiledTexture("1_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("1_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("1_3.png", this, mEngine, 1, 1);

		int tNum2 = mTextureList.loadTiledTexture("2_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("2_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("2_3.png", this, mEngine, 1, 1);

		int tNum3 = mTextureList.loadTiledTexture("3_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("3_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("3_3.png", this, mEngine, 1, 1);

		int tNum4 = mTextureList.loadTiledTexture("4_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("4_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("4_3.png", this, mEngine, 1, 1);

		int tNum5 = mTextureList.loadTiledTexture("5_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("5_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("5_3.png", this, mEngine, 1, 1);

		int tNum6 = mTextureList.loadTiledTexture("6_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("6_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("6_3.png", this, mEngine, 1, 1);

		// The seventh kind reuses the first kind's images: 1_1.png here, and likewise egg_1.png
		// and 1_fly.png below. eNest also loads 1_1.png.
		int tNum7 = mTextureList.loadTiledTexture("1_1.png", this, mEngine, 1, 1);

		int eNum1 = mTextureList.loadTiledTexture("egg_1.png", this, mEngine, 1, 1);

		int eNum2 = mTextureList.loadTiledTexture("egg_2.png", this, mEngine, 1, 1);

		int eNum3 = mTextureList.loadTiledTexture("egg_3.png", this, mEngine, 1, 1);

		int eNum4 = mTextureList.loadTiledTexture("egg_4.png", this, mEngine, 1, 1);

		int eNum5 = mTextureList.loadTiledTexture("egg_5.png", this, mEngine, 1, 1);

		int eNum6 = mTextureList.loadTiledTexture("egg_6.png", this, mEngine, 1, 1);

		int eNum7 = mTextureList.loadTiledTexture("egg_1.png", this, mEngine, 1, 1);

		int eNest = mTextureList.loadTiledTexture("1_1.png", this, mEngine, 1, 1);

		int fly1 = mTextureList.loadTiledTexture("1_fly.png", this, mEngine, 1, 1);
		int fly2 = mTextureList.loadTiledTexture("2_fly.png", this, mEngine, 1, 1);
		int fly3 = mTextureList.loadTiledTexture("3_fly.png", this, mEngine, 1, 1);
		int fly4 = mTextureList.loadTiledTexture("4_fly.png", this, mEngine, 1, 1);
		int fly5 = mTextureList.loadTiledTexture("5_fly.png", this, mEngine, 1, 1);
		int fly6 = mTextureList.loadTiledTexture("6_fly.png", this, mEngine, 1, 1);
		int fly7 = mTextureList.loadTiledTexture("1_fly.png", this, mEngine, 1, 1);

		int boom1 = mTextureList.loadTiledTexture("1_boom.png", this, mEngine, 1, 1);
		int boom2 = mTextureList.loadTiledTexture("2_boom.png", this, mEngine, 1, 1);
		int boom3 = mTextureList.loadTiledTexture("3_boom.png", this, mEngine, 1, 1);
		int boom4 = mTextureList.loadTiledTexture("4_boom.png", this, mEngine, 1, 1);
		int boom5 = mTextureList.loadTiledTexture("5_boom.png", this, mEngine, 1, 1);
		int boom6 = mTextureList.loadTiledTexture("6_boom.png", this, mEngine, 1, 1);
		int boom1_2 = mTextureList.loadTiledTexture("1_boom2.png", this, mEngine, 1, 1);
		int boom2_2 = mTextureList.loadTiledTexture("2_boom2.png", this, mEngine, 1, 1);
		int boom3_2 = mTextureList.loadTiledTexture("3_boom2.png", this, mEngine, 1, 1);
		int boom4_2 = mTextureList.loadTiledTexture("4_boom2.png", this, mEngine, 1, 1);
		int boom5_2 = mTextureList.loadTiledTexture("5_boom2.png", this, mEngine, 1, 1);
		int boom6_2 = mTextureList.loadTiledTexture("6_boom2.png", this, mEngine, 1, 1);

		int tMenuGame = mTextureList.loadTiledTexture("button_menu_game.png", this, mEngine, 1, 1);

		int indicator_index = mTextureList.loadTiledTexture("scale_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("scale_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("scale_3.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("scale_4.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("scale_5.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("scale_6.png", this, mEngine, 1, 1);

		int launcherTextureIndex = mTextureList.loadTiledTexture("launcher_1.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_3.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_4.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_5.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_6.png", this, mEngine, 1, 1);

		int launcherWinterIndex = mTextureList.loadTiledTexture("launcher_winter1.png", this, mEngine,
				1, 1);
		mTextureList.loadTiledTexture("launcher_winter2.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_winter3.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_winter4.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_winter5.png", this, mEngine, 1, 1);
		mTextureList.loadTiledTexture("launcher_winter6.png", this, mEngine, 1, 1);

		int tEmpty = mTextureList.loadSimpleTexture("empty.png", this, mEngine);

		// The grid is built first because Nest receives mGrid and uses it when shooting.
		mGrid = new BirdsGrid(Crd.CAMERA_WIDTH, Crd.BIRD_SIZE,
				Crd.BIRD_SIZE, Crd.BIRDS_ROWS, tNum1,
				tNum2, tNum3, tNum4, tNum5, tNum6, tNum7, tEmpty, boom1, boom2,
				boom3, boom4, boom5, boom6, boom1_2, boom2_2, boom3_2, boom4_2,
				boom5_2, boom6_2, this, mEngine, mTextureList);

		mNest = new Nest(tNum1, tNum2, tNum3, tNum4, tNum5, tNum6, tNum7, eNum1,
				eNum2, eNum3, eNum4, eNum5, eNum6, eNum7, fly1, fly2, fly3,
				fly4, fly5, fly6, fly7, eNest,
				new Point(Crd.BIRD_COORD_X, Crd.BIRD_COORD_Y),
				new Point(Crd.EGG_COORD_X, Crd.EGG_COORD_Y),
				new Point(Crd.NEST_COORD_X, Crd.NEST_COORD_Y),
				mEngine, mTextureList, mGrid, this);

		mNest.genNextBird(false);

		// Level 1 or 2 starts with two lines, level 3 with three, level 4 with four, level 5 with
		// five, and level 6 and above with six.
		mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
		mGrid.addRandomBirdsLine(mEngine, mTextureList, true);

		if (level == 3)
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);

		if (level == 4) {
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
		}
		if (level == 5) {
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
		}
		if (level >= 6) {
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
			mGrid.addRandomBirdsLine(mEngine, mTextureList, true);
		}

		// The shadow is added before the score text so that the text is drawn on top of it.
		mEngine.getScene().getTopLayer().addEntity(mScoreTextShadow);
		mEngine.getScene().getTopLayer().addEntity(mScoreText);

		indicator = new Indicator(mTextureList, mEngine,
				Crd.INDICATOR_X, Crd.INDICATOR_Y,
				indicator_index, tEmpty);

		launcher = new Launcher(mTextureList, mEngine,
				Crd.LAUNCHER_X, Crd.LAUNCHER_Y,
				launcherTextureIndex, tEmpty);

		launcherWinter = new Launcher(mTextureList, mEngine,
				Crd.LAUNCHER_X, Crd.LAUNCHER_Y,
				launcherWinterIndex, tEmpty);

		menuGame = new Sprite(Crd.GAME_MENU_X,
				Crd.GAME_MENU_Y, mTextureList.getTextureRegion(tMenuGame)) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				// The button reacts only to ACTION_DOWN while it is visible and not loading. It
				// only raises requestGoToMenu, and returning true claims the touch.
				if (this.isVisible() && !isLoading) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						if (NativeRes.isSoundEnabled)
							NativeRes.mp2.start();

						requestGoToMenu = true;
						return true;
					}
				}
				return false;
			}
		};

		// The same 600-wide scaling as the background, so the button lines up with it.
		if (Crd.CAMERA_WIDTH == 600) {
			menuGame.setScaleCenter(0, 0);
			menuGame.setScale(1.25f, 1.28f);
		}

		mEngine.getScene().getTopLayer().addEntity(menuGame);
		mEngine.getScene().registerTouchArea(menuGame);

		gameMsg = new GameMessages(mTextureList,
				mEngine, this, Crd.GAME_MSG_WIN_X,
				Crd.GAME_MSG_WIN_Y, Crd.GAME_MSG_LOST_X,
				Crd.GAME_MSG_LOST_Y, Crd.WIN_LOST_OK_X,
				Crd.WIN_LOST_OK_Y);

		// Default miss budget for a new or continued level, overridden below when a saved game is
		// resumed.
		missMax = 6;
		missCur = 6;

		// A resumed saved game restores misses, level and score, then lets the nest and grid load
		// their own saved state over the default board built above.
		hasLastLevel = prefs.getBoolean("hasLastLevel", false);
		if (!hasLastLevel) {

			boolean hasSaved = prefs.getBoolean("hasSavedGame", false);
			if (hasSaved) {
				missCur = prefs.getInt("missCur", 0);
				missMax = prefs.getInt("missMax", 0);
				level = prefs.getInt("level", 0);
				score = prefs.getInt("score", 0);

				mNest.loadFromSharedPrefs(this);
				mGrid.loadFromSharedPrefs(this.mEngine);
			}
		}

		// The HUD is refreshed only now, after every value above is final.
		doChangeScoreText();
		doUpdateIndicator();
		doUpdateLauncher();

	}

	@Override
	protected void onDestroy() {
		if (this.localyticsSession != null) {
			localyticsSession.upload();
		}
		super.onDestroy();
	}

	// Saves the current game when the activity is paused.
	@Override
	protected void onPause() {
		// The session is closed before super.onPause(), and music is paused even if nothing is
		// saved.
		if (this.localyticsSession != null) {
			this.localyticsSession.close();
		}

		super.onPause();

		if (NativeRes.isSoundEnabled) {
			NativeRes.mGameMusic.pause();
			NativeRes.mGameMusic_2.pause();
			NativeRes.mGameMusic_3.pause();
			NativeRes.mGameMusic_4.pause();
		}

		// requestSave is cleared even when saving is skipped because a game message is on screen.
		// Before load() has built the game there is nothing to save, and requestSave is kept.
		if (requestSave && isLoaded) {
			requestSave = false;

			System.out.println("SAVING!!!!!!");
			boolean doSave = true;

			if (gameMsg != null)
				doSave = !gameMsg.isShown;

			if (doSave) {

				SharedPreferences prefs = getSharedPreferences(
						"BubbleBirdsFull", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				// These keys match the ones load() reads. hasLastLevel is written false so that
				// the next load() takes the saved-game branch.
				editor.putInt("level", level);
				editor.putInt("score", score);
				editor.putInt("missCur", missCur);
				editor.putInt("missMax", missMax);
				editor.putBoolean("hasSavedGame", true);
				editor.putBoolean("hasLastLevel", false);
				editor.commit();

				// The nest and grid write their own state after the activity's fields are
				// committed.
				mNest.saveToSharedPrefs(this);
				mGrid.saveToSharedPrefs();
			}
		}
	}

	// Steering methods - incoming events, resume, touch screen, accelerometer
	// readings.

	@Override
	protected void onResume() {
		super.onResume();

		if (NativeRes.isSoundEnabled) {
			// Before load() has run, nothing is restarted here, because load() starts the track
			// for the level itself.
			if (isLoaded) {
				NativeRes.mGameMusic.pause();
				NativeRes.mGameMusic_2.pause();
				NativeRes.mGameMusic_3.pause();
				NativeRes.mGameMusic_4.pause();

				switch (level % 4) {
				case 0:
					NativeRes.mGameMusic.start();
					break;
				case 1:
					NativeRes.mGameMusic_2.start();
					break;
				case 2:
					NativeRes.mGameMusic_4.start();
					break;
				case 3:
					NativeRes.mGameMusic_3.start();
					break;
				default:
					break;
				}

			}
		}

	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// While loading, every touch is consumed and ignored. Otherwise only touches above
		// SHOOT_BOTTOMLINE, with a smaller y, record a shot and start the launcher animation;
		// false is still returned.
		if (!isLoading) {
			if (pSceneTouchEvent.getY() < Crd.SHOOT_BOTTOMLINE) {
				shootCoordX = (int) pSceneTouchEvent.getX();
				shootCoordY = (int) pSceneTouchEvent.getY();
				doShoot = true;
				doAnimateLauncher = true;
			}

			return false;
		} else
			return true;
	}

	/**
	 * Accelerometer readings are ignored.
	 */
	@Override
	public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
	}

	// Graphics engine clearing routine, called when leaving the game scene.

	private void clearGraphics() {

		// Every top-layer entity is cast to RectangularShape, so only such shapes may be added to
		// that layer. Vertex buffers are unloaded while the entities are still present, since this
		// loop reads them.
		for (int i = 0; i < scene.getTopLayer().getEntityCount(); i++) {
			RectangularShape s = (RectangularShape) scene.getTopLayer()
					.getEntity(i);
			BufferObjectManager.getActiveInstance().unloadBufferObject(
					s.getVertexBuffer());
		}

		// Texture buffers and textures are released for every entry in mTextureList.
		for (int i = 0; i < mTextureList.getSize(); i++) {

			BufferObjectManager.getActiveInstance().unloadBufferObject(
					mTextureList.getTextureRegion(i).getTextureBuffer());
			this.mEngine.getTextureManager().unloadTexture(mTextureList.getTexture(i));
		}

		// Removes index 0 until the layer is empty, then clears and resets the scene.
		while (scene.getTopLayer().getEntityCount() > 0)
			scene.getTopLayer().removeEntity(0);

		scene.getTopLayer().clear();
		scene.reset();
	}

	/**
	 * Transition flags set by hideScene() and acted on at the top of mainLoop's next update.
	 */
	boolean goBack = false;
	boolean goNextLevel = false;
	IUpdateHandler mainLoop = null;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same menu request as the on-screen button. Returning true stops
		// the default back handling from finishing the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			requestGoToMenu = true;

			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
