/*
 * Stand-in for the ad SDK's banner view: no ad SDK is served here, so this plain View keeps the
 * unit id it was made for, loads nothing and shows nothing.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final String adUnitId;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}

	/** The stand-in asks no server for an ad. */
	public void loadAd(AdRequest request) {
	}
}
