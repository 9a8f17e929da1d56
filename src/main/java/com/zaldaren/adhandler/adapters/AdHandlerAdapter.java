package com.zaldaren.adhandler.adapters;

import android.app.Activity;
import android.os.Handler;

import java.lang.ref.WeakReference;

import com.zaldaren.adhandler.AdHandlerLayout;
import com.zaldaren.adhandler.obj.Adnetwork;

/**
 * One ad network. A banner adapter is made for a layout and serves it through handle(); an
 * interstitial adapter is made for an activity and reports to a handler.
 */
public abstract class AdHandlerAdapter
{
	protected final WeakReference<Activity> activityReference;
	protected final WeakReference<AdHandlerLayout> adHandlerLayoutReference;
	protected final Adnetwork network;
	protected final Handler handler;

	public AdHandlerAdapter(Activity activity, Adnetwork network, Handler handler)
	{
		this.activityReference = new WeakReference<Activity>(activity);
		this.adHandlerLayoutReference = new WeakReference<AdHandlerLayout>(null);
		this.network = network;
		this.handler = handler;
	}

	public AdHandlerAdapter(AdHandlerLayout adHandlerLayout, Adnetwork network)
	{
		this.activityReference = adHandlerLayout.activityReference;
		this.adHandlerLayoutReference = new WeakReference<AdHandlerLayout>(adHandlerLayout);
		this.network = network;
		this.handler = adHandlerLayout.handler;
	}

	public abstract void handle();

	public abstract void prepareInterstitialAd();

	public abstract void showInterstitialAd();
}
