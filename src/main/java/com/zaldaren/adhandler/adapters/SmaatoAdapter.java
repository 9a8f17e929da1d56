/*
 * Integrates Smaato banner ads into the ad rotation. handle() builds a SOMABanner from the
 * network's parameters and location, registers this adapter as its listener and starts a one-off
 * fetch. The SDK then reports back through onReceiveAd or onFailedToReceiveAd. Success resets the
 * rollover state and hands the banner view to the layout's handler for display, while an invalid
 * parameter or a failed fetch calls rollover() on the layout instead. Interstitial hooks do
 * nothing here.
 */
package com.zaldaren.adhandler.adapters;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.smaato.SOMA.SOMABanner;
import com.zaldaren.adhandler.AdHandlerData;
import com.zaldaren.adhandler.AdHandlerLayout;
import com.zaldaren.adhandler.obj.Adnetwork;
import com.zaldaren.adhandler.util.LocationUtil;

public class SmaatoAdapter extends AdHandlerAdapter implements SOMABanner.AdListener
{
	public SmaatoAdapter(Activity activity, Adnetwork network, Handler handler)
	{
		super(activity, network, handler);
	}
	
	public SmaatoAdapter(AdHandlerLayout adHandlerLayout, Adnetwork network)
	{
		super(adHandlerLayout, network);
	}
	
	@Override
	public void handle()
	{
			// If the layout reference has been cleared, no banner is built and no callback will
			// ever arrive.
			AdHandlerLayout adHandlerLayout = adHandlerLayoutReference.get();
			if (adHandlerLayout != null)
			{
				Activity activity = adHandlerLayout.activityReference.get();
				if (activity == null)
					return;
				
				SOMABanner mAdBanner = new SOMABanner(activity);
				// param1 is the publisher ID and param2 the ad ID; if the SDK rejects either, the
				// adapter rolls over immediately rather than fetching with bad settings.
				try
				{
					mAdBanner.setPubID(network.param1);
					mAdBanner.setAdID(network.param2);
					mAdBanner.setKeywordSearch(network.keywords);
				}
				catch (IllegalArgumentException e)
				{
					Log.e("main", "Smaato exception", e);
					
					// try rolling over!
					adHandlerLayout.rollover();
					
					return;
				}
				
				// The SDK's default location is switched off, so a position is sent only when the
				// network allows location and LocationUtil has a current fix.
				mAdBanner.setDefaultLocation(false);
				if (network.location)
				{
					LocationUtil.init(activity);
					Location loc = LocationUtil.getCurrentLocation();
					if (loc != null)
						mAdBanner.setLocation(loc.getLatitude(), loc.getLongitude());
				}
				mAdBanner.setKeywordSearch(network.keywords);
				
				Log.e("main", "Smaato starts");
				mAdBanner.setSOMABackgroundColor(AdHandlerData.getBackgroundColor());
				mAdBanner.setFontColor(AdHandlerData.getTextColor());

				// register ourselves in order to receive ad events notifications
				mAdBanner.setListener(this);
				mAdBanner.onWindowFocusChanged(true);
				mAdBanner.setVisibility(View.VISIBLE);
				// With auto refresh off, each handle() call triggers exactly one fetch and
				// therefore exactly one success or failure callback.
				mAdBanner.setAutoRefresh(false);
				// The fetch runs off the calling thread, which is why the result is delivered
				// through the listener callbacks below.
				mAdBanner.fetchDrawableOnThread();
			}
	}
	
	@Override
	public void onReceiveAd(SOMABanner adView)
	{
		Log.d("main", "Smaato success");
		// Detaching the listener stops later events from this banner reaching an adapter that has
		// already handled its result.
		adView.setListener(null);
		
		AdHandlerLayout adHandlerLayout = adHandlerLayoutReference.get();
        if (adHandlerLayout != null)
        {
        	adHandlerLayout.adManager.resetRollover();
        	// The view is attached through a Runnable posted to the layout's handler, so the
        	// attach happens on that handler's thread and not on the SDK's fetch thread.
        	adHandlerLayout.handler.post(new AdHandlerLayout.ViewAdRunnable(adHandlerLayout, adView));
            adHandlerLayout.showThreadedDelayed();
        }
	}
	
	@Override
	public void onFailedToReceiveAd(SOMABanner adView)
	{
		Log.d("main", "Smaato failure");
		
		adView.setListener(null);
		
		AdHandlerLayout adHandlerLayout = adHandlerLayoutReference.get();
        // A failed fetch moves the layout on to its next network.
        if (adHandlerLayout != null)
    		adHandlerLayout.rollover();
	}
	
	@Override
	public void prepareInterstitialAd() { }

	@Override
	public void showInterstitialAd() { }
}
