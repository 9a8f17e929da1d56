/*
 * Stand-in for the Transpera video ad SDK's user info.
 */
package com.transpera.sdk.android.videoad;

public class UserInfo {
	public double latitude;
	public double longitude;
}
