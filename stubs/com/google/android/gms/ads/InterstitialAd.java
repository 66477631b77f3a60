// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: no network, so
// a requested ad counts as loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public void loadAd(AdRequest request)
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	/**
	 * Shows nothing here; the SDK opens a full-screen ad.
	 */
	public void show() {}
}
