/*
 * Keeps one interstitial ad. Loading creates a fresh ad and requests it, and showing displays it
 * only after that request has finished.
 */
package com.allenor.autorej;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Full-screen ad: loaded at start, shown once it has loaded.
 */
public class FullScreenAds
{
	private InterstitialAd mInterstitialAd = null;

	public void loadFullScreenAds(Activity activity)
	{
		mInterstitialAd = new InterstitialAd(activity);
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	public void showFullScreenAds()
	{
		// Null until loadFullScreenAds has run.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())
		{
			mInterstitialAd.show();
		}
	}
}
