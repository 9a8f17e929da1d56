/*
 * Stand-in for the Smaato ad SDK's banner view. There is no ad server here: a fetch logs the
 * request and delivers a blank banner in the background colour to the listener on the main looper.
 */
package com.smaato.SOMA;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Setters only store their values for the log line of a fetch; no ad is requested, drawn or
 * refreshed, unlike the Smaato SDK, which fetches a real ad.
 */
public class SOMABanner extends View {
	public interface AdListener {
		void onReceiveAd(SOMABanner adView);

		void onFailedToReceiveAd(SOMABanner adView);
	}

	private AdListener listener;
	private long pubId;
	private long adId;
	private String keywords;
	private boolean defaultLocation = true;
	private double latitude;
	private double longitude;
	private int backgroundColor;
	private int fontColor;
	private boolean autoRefresh = true;

	public SOMABanner(Context context) {
		super(context);
	}

	public void setPubID(String id) {
		pubId = parseId(id);
	}

	public void setAdID(String id) {
		adId = parseId(id);
	}

	/**
	 * Ids are numbers; anything else is refused.
	 */
	private static long parseId(String id) {
		if (id == null || !id.matches("[0-9]+")) {
			throw new IllegalArgumentException("Not a numeric id: " + id);
		}
		return Long.parseLong(id);
	}

	public void setKeywordSearch(String keywords) {
		this.keywords = keywords;
	}

	public void setDefaultLocation(boolean defaultLocation) {
		this.defaultLocation = defaultLocation;
	}

	public void setLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public void setSOMABackgroundColor(int color) {
		backgroundColor = color;
	}

	public void setFontColor(int color) {
		fontColor = color;
	}

	public void setListener(AdListener listener) {
		this.listener = listener;
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	public void fetchDrawableOnThread() {
		Log.i("SOMA", "request pub " + pubId + " ad " + adId + " keywords " + keywords
				+ (defaultLocation ? "" : " at " + latitude + "," + longitude)
				+ " font " + Integer.toHexString(fontColor) + " auto refresh " + autoRefresh);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				setBackgroundColor(backgroundColor);
				// Every fetch in this stub succeeds, so onFailedToReceiveAd is never reached,
				// while a real SDK calls it when no ad comes back.
				if (listener != null) {
					listener.onReceiveAd(SOMABanner.this);
				}
			}
		});
	}
}
