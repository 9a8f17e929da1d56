/*
 * Stand-in for the Transpera video ad SDK. There is no ad server here: once initialised, a
 * download answers status 1 on the main looper, and showing an ad is a log line.
 */
package com.transpera.sdk.android.videoad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class TransperaAd {
	public enum Placement {
		Default
	}

	public interface Listener {
		void onAdDownloaded(int status);
	}

	private static final String TAG = "TransperaAd";

	private static ContextualInfo contextualInfo;
	private static UserInfo userInfo;

	public static void Initialize(Context context, ContextualInfo info) {
		contextualInfo = info;
	}

	public static void UpdateUserInfo(UserInfo info) {
		userInfo = info;
	}

	public static void DownloadAd(Activity activity, final Listener listener, Placement placement) {
		if (contextualInfo == null) {
			throw new IllegalStateException("TransperaAd.Initialize was not called");
		}
		Log.i(TAG, "download " + placement + " for " + contextualInfo + " at " + userInfo.latitude + ","
				+ userInfo.longitude);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onAdDownloaded(1);
			}
		});
	}

	public static void ShowAd(Activity activity, int requestCode) {
		Log.i(TAG, "show ad, request " + requestCode);
	}

	public static void RegisterAvailableImpression(Activity activity) {
		Log.i(TAG, "available impression");
	}
}
