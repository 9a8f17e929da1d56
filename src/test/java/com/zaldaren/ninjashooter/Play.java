package com.zaldaren.ninjashooter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Start driver: plays the host's part (a fresh process, a screen of the given size, touches,
 * keys, time, and moving between activities as Android would) and prints each screen.
 * mvn -q test -Dtest=Play -Dsize=480x800 -Dsteps="tap:X,Y back wait:MS view:ID type:TEXT"
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private ActivityController<? extends Activity> controller;

	@Test
	public void play() {
		launch(System.getProperty("size", "480x800")).frames(1000).print();
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			String[] parts = step.split(":", 2);
			switch (parts[0]) {
			case "":
				continue;
			case "tap":
				String[] xy = parts[1].split(",");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				break;
			case "back":
				back();
				break;
			case "wait":
				frames(Long.parseLong(parts[1]));
				break;
			case "view":
				touchView(parts[1]);
				break;
			case "type":
				type(parts[1].replace('_', ' '));
				break;
			default:
				throw new IllegalArgumentException("Unknown step: " + step);
			}
			System.out.println("-- " + step);
			frames(1000).print();
		}
	}

	/**
	 * A fresh process on a screen of the given size, "WIDTHxHEIGHT" in pixels, with the launcher
	 * activity started.
	 */
	public Play launch(String size) {
		String[] wh = size.split("x");
		RuntimeEnvironment.setQualifiers("w" + wh[0] + "dp-h" + wh[1] + "dp-mdpi");
		try {
			for (Field field : NativeRes.class.getFields()) {
				if (field.getType() == MediaPlayer.class && field.get(null) != null) {
					((MediaPlayer) field.get(null)).release();
					field.set(null, null);
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		NativeRes.isSplashLoaded = false;
		NativeRes.scores = new int[10];
		NativeRes.names = new String[10];
		controller = Robolectric.buildActivity(BubbleBirdsFree.class).setup();
		return this;
	}

	/**
	 * The game's own settings, scores and saved game flags.
	 */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BubbleBirdsFull", 0);
	}

	public Activity activity() {
		return controller.get();
	}

	public Engine engine() {
		return ((BaseGameActivity) activity()).getEngine();
	}

	/**
	 * Runs the main looper for the given time. Then, as Android would, it moves to an activity of
	 * this game that was started, ends the old one if it finished, and runs a second of the new
	 * screen. Other apps' activities (the market) are not here and are passed over.
	 */
	public Play frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Activity current = activity();
		Intent next = shadowOf(current).getNextStartedActivity();
		while (next != null && next.getComponent() == null) {
			next = shadowOf(current).getNextStartedActivity();
		}
		if (next != null) {
			ComponentName component = next.getComponent();
			ActivityController<? extends Activity> old = controller;
			old.pause();
			try {
				controller = Robolectric.buildActivity(
						Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			old.stop();
			if (current.isFinishing()) {
				old.destroy();
			}
			frames(1000);
		} else if (current.isFinishing() && !current.isDestroyed()) {
			controller.pause().stop().destroy();
		}
		return this;
	}

	/**
	 * Starts a screen of this game from the current one, as the game itself does.
	 */
	public Play start(Class<? extends Activity> screen) {
		activity().startActivity(new Intent(activity(), screen));
		return this;
	}

	/**
	 * Touches the render view at a point given in camera units: down, then up.
	 */
	public Play tap(float x, float y) {
		View view = find(activity().getWindow().getDecorView(), RenderSurfaceView.class);
		float px = x * view.getWidth() / engine().getCamera().getWidth();
		float py = y * view.getHeight() / engine().getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
		return this;
	}

	/**
	 * Taps the middle of the visible sprite showing the named picture.
	 */
	public Play tap(String picture) {
		RectangularShape shape = sprite(picture);
		if (shape == null) {
			throw new AssertionError(picture + " is not on screen");
		}
		return tap(shape.getXScaled() + shape.getWidthScaled() / 2, shape.getYScaled() + shape.getHeightScaled() / 2);
	}

	public Play back() {
		activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return this;
	}

	/**
	 * Touches a plain view, named by its id, as a finger does: down, then up.
	 */
	public Play touchView(String idName) {
		View view = activity().findViewById(
				activity().getResources().getIdentifier(idName, "id", activity().getPackageName()));
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		return this;
	}

	public Play type(String text) {
		((EditText) activity().findViewById(R.id.EditText)).setText(text);
		return this;
	}

	/**
	 * The visible shapes of the current screen, first drawn first.
	 */
	public List<RectangularShape> visible() {
		List<RectangularShape> shapes = new ArrayList<RectangularShape>();
		Layer layer = engine().getScene().getTopLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			if (layer.getEntity(i).isVisible()) {
				shapes.add(layer.getEntity(i));
			}
		}
		return shapes;
	}

	/**
	 * The picture or text a shape shows, like "menu_bg.jpg" or "Level 2".
	 */
	public static String name(RectangularShape shape) {
		if (shape instanceof Sprite) {
			String path = ((Sprite) shape).getTextureRegion().getAssetPath();
			return path.substring(path.lastIndexOf('/') + 1);
		}
		return ((ChangeableText) shape).getText();
	}

	public List<String> names() {
		List<String> names = new ArrayList<String>();
		for (RectangularShape shape : visible()) {
			names.add(name(shape));
		}
		return names;
	}

	/**
	 * The visible shape showing the named picture or text, or null.
	 */
	public RectangularShape sprite(String name) {
		for (RectangularShape shape : visible()) {
			if (name(shape).equals(name)) {
				return shape;
			}
		}
		return null;
	}

	public void print() {
		System.out.println("\n== " + activity().getClass().getSimpleName());
		if (activity() instanceof BaseGameActivity) {
			for (RectangularShape shape : visible()) {
				System.out.printf("%s %.0f,%.0f %.0fx%.0f%n", name(shape), shape.getXScaled(), shape.getYScaled(),
						shape.getWidthScaled(), shape.getHeightScaled());
			}
		} else {
			printViews(activity().getWindow().getDecorView());
		}
	}

	private void printViews(View view) {
		if (view.getId() >>> 24 == 0x7f && view.getVisibility() == View.VISIBLE) {
			String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
			System.out.println(view.getResources().getResourceEntryName(view.getId()) + " "
					+ view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	static <T> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
