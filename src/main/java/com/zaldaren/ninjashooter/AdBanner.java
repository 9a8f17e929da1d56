/*
 * Static ad settings for the game: a short name and a startup interstitial flag, off by default.
 */
package com.zaldaren.ninjashooter;

public class AdBanner
{
    public static String SHORT_NAME = "ninja_shooter";
    public static boolean showInterstitialOnStartup = false;
}
