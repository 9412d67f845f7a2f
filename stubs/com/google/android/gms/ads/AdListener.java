// Stand-in for the ads SDK's AdListener (Google Play services, not served here).
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
