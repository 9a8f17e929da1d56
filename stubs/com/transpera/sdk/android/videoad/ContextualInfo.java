/*
 * Stand-in for the Transpera video ad SDK's contextual info: the publisher, the ad server and the
 * content categories.
 */
package com.transpera.sdk.android.videoad;

import java.util.ArrayList;
import java.util.List;

public class ContextualInfo {
	public final List<String> category = new ArrayList<String>();
	private final int publisherId;
	private final String siteKey;
	private final String adUrl;

	public ContextualInfo(int publisherId, String siteKey, String adUrl) {
		this.publisherId = publisherId;
		this.siteKey = siteKey;
		this.adUrl = adUrl;
	}

	@Override
	public String toString() {
		return publisherId + "/" + siteKey + " " + category + " via " + adUrl;
	}
}
