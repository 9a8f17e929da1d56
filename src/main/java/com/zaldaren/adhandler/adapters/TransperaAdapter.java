/*
 * Serves Transpera video ads as interstitials; it has no banner path, so handle() is empty.
 * prepareInterstitialAd() initializes the SDK with network.param2 parsed as an integer plus
 * network.param1, adds a "game" category, sets the user's location and starts a download.
 * onAdDownloaded marks the ad ready and sends message 1 to the handler, or retries a failed
 * download a limited number of times. showInterstitialAd() plays the ad only once one has been
 * downloaded.
 */
package com.zaldaren.adhandler.adapters;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.util.Log;

import com.transpera.sdk.android.videoad.ContextualInfo;
import com.transpera.sdk.android.videoad.TransperaAd;
import com.transpera.sdk.android.videoad.UserInfo;
import com.zaldaren.adhandler.AdHandlerLayout;
import com.zaldaren.adhandler.obj.Adnetwork;
import com.zaldaren.adhandler.util.LocationUtil;

public class TransperaAdapter extends AdHandlerAdapter implements TransperaAd.Listener
{

	public TransperaAdapter(Activity activity, Adnetwork network,
			Handler handler)
	{
		super(activity, network, handler);
	}
	
	public TransperaAdapter(AdHandlerLayout adHandlerLayout, Adnetwork network)
	{
		super(adHandlerLayout, network);
	}

	@Override
	public void handle() { }

	
	/**
	 * Set to true by a successful download; read by showInterstitialAd.
	 */
	private boolean _HasAd = false;
	/**
	 * Counts re-downloads after status 500 and is never decremented.
	 */
	private int _RetryCount = 0;
	
	@Override
	public void prepareInterstitialAd()
	{
		Activity activity = activityReference.get();
		if (activity == null)
			return;

		Log.d("main", "Transpera download starts");
		
		// If param2 is not numeric, the error is logged and no download is attempted, so _HasAd
		// stays false.
		try {
			ContextualInfo contextInfo = new ContextualInfo(
					Integer.parseInt(network.param2),
					network.param1,
					"http://android-sdk.transpera.com/tap/ad/Ad");
			contextInfo.category.add("game");

			TransperaAd.Initialize(activity, contextInfo);
		} catch (NumberFormatException e) {
			Log.e("main", "Transpera pid parameter is not parsed correctly", e);
			return;
		}
		
		UserInfo userInfo = new UserInfo();
		// User coordinates are sent only when the network allows location and a fix exists;
		// otherwise an empty UserInfo is passed.
		if (network.location) {
			LocationUtil.init(activity);
			Location loc = LocationUtil.getCurrentLocation();
			if (loc != null) {
				userInfo.latitude = loc.getLatitude();
				userInfo.longitude = loc.getLongitude();
			}
		}
		TransperaAd.UpdateUserInfo(userInfo);
		
		loadAd();
	}
	
	@Override
	public void showInterstitialAd()
	{
		Activity activity = activityReference.get();
		if (activity == null)
			return;

		// When no ad is ready yet, the show request is only registered as an available impression
		// with the SDK.
		if (!_HasAd) 
		{
			TransperaAd.RegisterAvailableImpression(activity);
			return;
		}
		
		// Any exception from the SDK is logged and swallowed, so the caller never sees a failure.
		try
		{
			TransperaAd.ShowAd(activity, 0xBEEF);
		} catch (Exception e) {
			Log.d("transpera", "Ad Failed.\n" + e.getStackTrace() );
		}
	}
	
	private void loadAd()
	{
		Activity activity = activityReference.get();
		if (activity == null)
			return;

		try {
			TransperaAd.DownloadAd(activity, this, TransperaAd.Placement.Default);
		} catch (Exception e) {
			Log.d("main", "Ad Failed.\n" + e.getStackTrace() );
		}
	}
	
	@Override
	public void onAdDownloaded(int status)
	{
        if( status == 1 ) // download, allow show
        {
        	_HasAd = true;
			// Message 1 notifies the owner that an ad can be shown; it is skipped when no handler
			// was supplied.
			if (handler != null)
			{ 
				handler.sendEmptyMessage(1);
			}
        }
        else if( status == 500 ) // fail, retry later
        {
        	// Counts 0, 1 and 2 each trigger another loadAd, so at most three retries follow the
        	// first attempt. The fourth status 500 is only logged.
        	if (_RetryCount >= 3)
            	Log.d("main", "Ad Failed. RetryCount = " + _RetryCount );
        	else {
        		_RetryCount++;
        		loadAd();
        	}
        }
        else if( status == 204 ) // noad, retry later
        {
            Log.d("main", "Ad Failed.\nThere are no ads available on the server, just retry later" );
        }
	}
}
