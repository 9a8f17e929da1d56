package com.zaldaren.ninjashooter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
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
		launch(System.getProperty("size", "480x800"));
		print();
		for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			}
			String[] parts = step.split(":", 2);
			String arg = parts.length > 1 ? parts[1] : "";
			switch (parts[0]) {
			case "tap":
				String[] xy = arg.split(",");
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
				break;
			case "back":
				back();
				break;
			case "wait":
				frames(Long.parseLong(arg));
				break;
			case "view":
				touchView(arg);
				break;
			case "type":
				((EditText) activity().findViewById(R.id.EditText)).setText(arg.replace('_', ' '));
				frames(1000);
				break;
			default:
				throw new IllegalArgumentException("Unknown step: " + step);
			}
			System.out.println("-- " + step);
			print();
		}
	}

	/**
	 * A fresh process on a screen of the given size, "WIDTHxHEIGHT" in pixels, with the launcher
	 * activity started and a second of frames run.
	 */
	public Play launch(String size) {
		String[] wh = size.split("x");
		RuntimeEnvironment.setQualifiers("w" + wh[0] + "dp-h" + wh[1] + "dp-mdpi");
		try {
			for (Field field : NativeRes.class.getFields()) {
				if (field.getType() == MediaPlayer.class) {
					field.set(null, null);
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		NativeRes.isSplashLoaded = false;
		AdBanner.showInterstitialOnStartup = false;
		controller = Robolectric.buildActivity(BubbleBirdsFree.class).setup();
		frames(1000);
		return this;
	}

	public Activity activity() {
		return controller.get();
	}

	public Engine engine() {
		return ((BaseGameActivity) activity()).getEngine();
	}

	/**
	 * Runs the main looper for the given time, then moves to a started activity of this game and
	 * ends a finished one, and runs a second of the new screen.
	 */
	public void frames(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Activity current = activity();
		Intent next = shadowOf(current).getNextStartedActivity();
		ComponentName component = next == null ? null : next.getComponent();
		if (component != null && component.getPackageName().equals(current.getPackageName())) {
			ActivityController<? extends Activity> old = controller;
			old.pause();
			try {
				controller = Robolectric.buildActivity(
						Class.forName(component.getClassName()).asSubclass(Activity.class), next).setup();
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
			old.stop().destroy();
			frames(1000);
		} else if (current.isFinishing()) {
			controller.pause().stop().destroy();
		}
	}

	/**
	 * Touches the render view at a point given in camera units: down, then up.
	 */
	public void tap(float x, float y) {
		View view = find(activity().getWindow().getDecorView(), RenderSurfaceView.class);
		float px = x * view.getWidth() / engine().getCamera().getWidth();
		float py = y * view.getHeight() / engine().getCamera().getHeight();
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, px, py, 0));
		frames(1000);
	}

	/**
	 * Taps the middle of the visible sprite showing the named picture.
	 */
	public void tap(String picture) {
		RectangularShape shape = sprite(picture);
		if (shape == null) {
			throw new AssertionError(picture + " is not on screen");
		}
		tap(shape.getXScaled() + shape.getWidthScaled() / 2, shape.getYScaled() + shape.getHeightScaled() / 2);
	}

	public void back() {
		activity().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(1000);
	}

	/**
	 * Touches a plain view, named by its id, as a finger does: down, then up.
	 */
	public void touchView(String idName) {
		View view = activity().findViewById(
				activity().getResources().getIdentifier(idName, "id", activity().getPackageName()));
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		frames(1000);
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
		System.out.println("== " + activity().getClass().getSimpleName());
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
		if (view.getId() != View.NO_ID && view.getId() != android.R.id.content && view.getVisibility() == View.VISIBLE) {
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
