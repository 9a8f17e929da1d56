/*
 * Runs the app under Robolectric and checks its ad and analytics calls by what they log, read back
 * by tag with ShadowLog. The banner test replaces the public adManager of the live
 * AdHandlerLayout. rotateAd reads that field afresh on each run, so the next refresh asks the new
 * networks. The other two tests check that the startup interstitial is downloaded and shown once
 * per run, and the order of session calls as screens change.
 */
package com.zaldaren.ninjashooter;

import static com.zaldaren.ninjashooter.Play.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.smaato.SOMA.SOMABanner;
import com.zaldaren.adhandler.AdHandlerLayout;
import com.zaldaren.adhandler.AdManager;
import com.zaldaren.adhandler.obj.Adnetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The ad banner, the startup interstitial and the analytics sessions.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	/**
	 * Messages logged under the tag, oldest first; the list is empty when nothing was logged.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Throws IndexOutOfBoundsException when nothing was logged under the tag.
	 */
	private static String lastLog(String tag) {
		List<String> messages = logs(tag);
		return messages.get(messages.size() - 1);
	}

	/**
	 * param2 is always "7", so a Smaato request for any of these networks logs "ad 7".
	 */
	private static Adnetwork network(int id, int priority, String pubId) {
		Adnetwork network = new Adnetwork();
		network.id = id;
		network.priority = priority;
		network.param1 = pubId;
		network.param2 = "7";
		return network;
	}

	@Test
	public void bannerTakesNetworksInPriorityOrderAndRollsOver() {
		prefs().edit().putBoolean("FirstStart", false).commit();
		Play p = new Play().launch("480x800").frames(1000).tap("button_new_game_menu.png").frames(1000);
		AdHandlerLayout layout = Play.find(p.activity().findViewById(R.id.adContainer), AdHandlerLayout.class);
		// Before the first ad arrives the layout has no child.
		assertEquals(0, layout.getChildCount());
		p.frames(5000);
		assertTrue(layout.getChildAt(0) instanceof SOMABanner);
		assertTrue(lastLog("SOMA").startsWith("request pub 100 ad 200 keywords game,puzzle"));

		// Priority 3 carries pub 300, the only numeric pub id. After the refresh, the one new SOMA
		// request must be for it, so the log grows from one request to two.
		layout.adManager = new AdManager(Arrays.asList(network(Adnetwork.SMAATO_CODE, 3, "300"),
				network(Adnetwork.SMAATO_CODE, 2, "not a number"), network(Adnetwork.TRANSPERA_CODE, 1, "x")));
		p.frames(30000);
		assertTrue(lastLog("SOMA").startsWith("request pub 300 ad 7"));
		assertEquals(2, logs("SOMA").size());

		// With its only network failing, the rollover runs past the end and getNetwork returns
		// null, so handle shows the house banner. ViewAdRunnable removes the old banner first, so
		// one child remains.
		layout.adManager = new AdManager(Arrays.asList(network(Adnetwork.SMAATO_CODE, 1, "not a number")));
		p.frames(30000);
		ImageView house = (ImageView) layout.getChildAt(0);
		assertEquals(R.drawable.banner, shadowOf(house.getDrawable()).getCreatedFromResId());
		assertEquals(1, layout.getChildCount());
	}

	@Test
	public void startupInterstitialIsShownOnce() {
		AdBanner.showInterstitialOnStartup = true;
		Play p = new Play().launch("480x800").frames(1000);
		// Launch clears the flag, so coming back to the menu later does not show the ad again.
		assertFalse(AdBanner.showInterstitialOnStartup);
		p.tap("button_setings_menu.png").frames(1000).back().frames(1000);
		assertTrue(logs("TransperaAd").get(0).startsWith("download Default for 300/ninja_shooter [game]"));
		assertEquals(Arrays.asList("show ad, request 48879"), logs("TransperaAd").subList(1, 2));
		assertEquals(2, logs("TransperaAd").size());
	}

	@Test
	public void eachScreenOpensClosesAndUploadsItsSession() {
		Play p = new Play().launch("480x800").frames(1000);
		p.tap("button_abount_menu.png").frames(1000).back().frames(1000);
		List<String> kinds = new ArrayList<String>();
		for (String message : logs("Localytics")) {
			// Keeps only the part before " of ", so the comparison ignores which screen the
			// session belongs to.
			kinds.add(message.substring(0, message.indexOf(" of ")));
		}
		assertEquals(Arrays.asList("open session", "upload 0 session(s)", "close session", "open session",
				"upload 0 session(s)", "upload 1 session(s)", "close session", "open session",
				"upload 0 session(s)", "upload 1 session(s)"), kinds);
	}
}
