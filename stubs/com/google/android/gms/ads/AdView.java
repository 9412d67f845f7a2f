// Stand-in for the ads SDK's banner AdView (Google Play services, not served here): no ad network
// is reached, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing here, whereas the SDK's AdView requests and shows a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
