package com.zaldaren.adhandler;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaldaren.adhandler.adapters.AdHandlerAdapter;
import com.zaldaren.adhandler.adapters.TransperaAdapter;
import com.zaldaren.adhandler.obj.Adnetwork;

/**
 * Process-wide ad settings: the network config, banner colours and the startup interstitial. The
 * config of an app is the asset <shortName>.json, which stands in for the ad server here.
 */
public class AdHandlerData
{
	private static Handler listener = null;
	private static List<Adnetwork> networks = new ArrayList<Adnetwork>();
	private static int backgroundColor = 0xffffffff;
	private static int textColor = 0xff000000;
	private static AdHandlerAdapter interstitialAdapter = null;

	/**
	 * Adapters made here send their messages (1: interstitial ready) to this handler.
	 */
	public static void setListener(Handler handler)
	{
		listener = handler;
	}

	/**
	 * Reads the networks of the config; a missing or broken config leaves none.
	 */
	public static List<Adnetwork> fetchConfig(Context context, String shortName)
	{
		List<Adnetwork> fetched = new ArrayList<Adnetwork>();
		try
		{
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(shortName + ".json"), "UTF-8"));
			StringBuilder json = new StringBuilder();
			try
			{
				for (String line = reader.readLine(); line != null; line = reader.readLine())
					json.append(line).append('\n');
			}
			finally
			{
				reader.close();
			}
			
			JSONArray array = new JSONObject(json.toString()).getJSONArray("networks");
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject item = array.getJSONObject(i);
				Adnetwork network = new Adnetwork();
				network.id = item.getInt("id");
				network.priority = item.getInt("priority");
				network.param1 = item.optString("param1", null);
				network.param2 = item.optString("param2", null);
				network.keywords = item.optString("keywords", null);
				network.location = item.optBoolean("location", true);
				fetched.add(network);
			}
		}
		catch (IOException e)
		{
			Log.e("main", "Ad config " + shortName + " not read", e);
		}
		catch (JSONException e)
		{
			Log.e("main", "Ad config " + shortName + " not parsed", e);
		}
		networks = fetched;
		return fetched;
	}

	public static void setBackgroundColor(int color)
	{
		backgroundColor = color;
	}

	public static int getBackgroundColor()
	{
		return backgroundColor;
	}

	public static void setTextColor(int color)
	{
		textColor = color;
	}

	public static int getTextColor()
	{
		return textColor;
	}

	/**
	 * Downloads an interstitial from the config's Transpera network, if it has one.
	 */
	public static void prepareInterstitialAd(Activity activity)
	{
		for (Adnetwork network : networks)
		{
			if (network.id == Adnetwork.TRANSPERA_CODE)
			{
				interstitialAdapter = new TransperaAdapter(activity, network, listener);
				interstitialAdapter.prepareInterstitialAd();
				return;
			}
		}
	}

	public static void showInterstitialAd()
	{
		if (interstitialAdapter != null)
			interstitialAdapter.showInterstitialAd();
	}

	/**
	 * Tells the maker which app and version runs. There is no info server here, so it is logged.
	 */
	public static void sendZaldarenInfo(Context context)
	{
		try
		{
			String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			Log.i("main", "Zaldaren info: " + context.getPackageName() + " " + version);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			Log.e("main", "Zaldaren info not sent", e);
		}
	}

	public static int getBannerWidth(Context context)
	{
		return dipToPixels(context, 320);
	}

	public static int getBannerHeight(Context context)
	{
		return dipToPixels(context, 50);
	}

	private static int dipToPixels(Context context, int dip)
	{
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
