package com.zaldaren.adhandler.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's newest known location, for networks that target ads by place.
 */
public class LocationUtil
{
	private static LocationManager locationManager = null;

	public static void init(Context context)
	{
		locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
	}

	/**
	 * Null when no provider has a fix or the location permission is not granted.
	 */
	public static Location getCurrentLocation()
	{
		Location newest = null;
		try
		{
			for (String provider : locationManager.getProviders(true))
			{
				Location location = locationManager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime()))
					newest = location;
			}
		}
		catch (SecurityException e)
		{
			return null;
		}
		return newest;
	}
}
