package com.zaldaren.adhandler;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

import com.zaldaren.adhandler.adapters.SmaatoAdapter;
import com.zaldaren.adhandler.obj.Adnetwork;

/**
 * Banner area. Each ad asks the networks in priority order and rolls over to the next one when a
 * network fails; when none is left it shows the house banner. With auto refresh a new ad is asked
 * for after each one shown.
 */
public class AdHandlerLayout extends RelativeLayout
{
	private static final long FIRST_AD_DELAY = 5000;
	private static final long REFRESH_INTERVAL = 30000;

	public final WeakReference<Activity> activityReference;
	public final Handler handler = new Handler();
	public AdManager adManager;

	private final int houseBanner;
	private boolean autoRefresh = false;

	private final Runnable rotateAd = new Runnable()
	{
		public void run()
		{
			adManager.resetRollover();
			handle(adManager.getNetwork());
		}
	};

	public AdHandlerLayout(Activity activity, String shortName, int houseBanner)
	{
		super(activity);
		activityReference = new WeakReference<Activity>(activity);
		this.houseBanner = houseBanner;
		adManager = new AdManager(AdHandlerData.fetchConfig(activity, shortName));
		handler.post(rotateAd);
	}

	public void setAutoRefresh(boolean autoRefresh)
	{
		this.autoRefresh = autoRefresh;
	}

	public void setFirstAdDelayed(boolean delayed)
	{
		handler.removeCallbacks(rotateAd);
		handler.postDelayed(rotateAd, delayed ? FIRST_AD_DELAY : 0);
	}

	/**
	 * Moves on to the next network after a failure.
	 */
	public void rollover()
	{
		handle(adManager.getRollover());
	}

	public void showThreadedDelayed()
	{
		if (autoRefresh)
		{
			handler.removeCallbacks(rotateAd);
			handler.postDelayed(rotateAd, REFRESH_INTERVAL);
		}
	}

	/**
	 * Only Smaato serves banners in this build; other networks are passed over.
	 */
	private void handle(Adnetwork network)
	{
		Activity activity = activityReference.get();
		if (activity == null || activity.isFinishing())
			return;
		
		if (network == null)
		{
			ImageView house = new ImageView(activity);
			house.setImageResource(houseBanner);
			handler.post(new ViewAdRunnable(this, house));
			showThreadedDelayed();
		}
		else if (network.id == Adnetwork.SMAATO_CODE)
			new SmaatoAdapter(this, network).handle();
		else
			rollover();
	}

	/**
	 * Puts an ad view in place of the previous one.
	 */
	public static class ViewAdRunnable implements Runnable
	{
		private final AdHandlerLayout layout;
		private final View view;

		public ViewAdRunnable(AdHandlerLayout layout, View view)
		{
			this.layout = layout;
			this.view = view;
		}

		public void run()
		{
			layout.removeAllViews();
			layout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
	}
}
