/*
 * Stand-in for the Localytics analytics SDK's session: open() starts a session, close() ends it,
 * upload() hands the ended sessions on and forgets them. There is no analytics server here, so
 * handing on is a log line.
 */
package com.Localytics.android;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;

public class LocalyticsSession {
	private static final String TAG = "Localytics";

	private final String appKey;
	private final ArrayList<Long> endedSessionMillis = new ArrayList<Long>();
	private long openedAt = -1;

	public LocalyticsSession(Context context, String appKey) {
		this.appKey = appKey;
	}

	public void open() {
		if (openedAt < 0) {
			openedAt = SystemClock.uptimeMillis();
			Log.i(TAG, "open session of " + appKey);
		}
	}

	public void close() {
		if (openedAt >= 0) {
			endedSessionMillis.add(SystemClock.uptimeMillis() - openedAt);
			openedAt = -1;
			Log.i(TAG, "close session of " + appKey);
		}
	}

	public void upload() {
		Log.i(TAG, "upload " + endedSessionMillis.size() + " session(s) of " + appKey + ", ms: " + endedSessionMillis);
		endedSessionMillis.clear();
	}
}
