/* Stand-in for the AdMob SDK's banner view: a plain placeholder with the network's name; it loads no ad and reaches no network. */
package com.google.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("AdMob");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFF00695C);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
	}

	public void loadAd(AdRequest request) {
	}
}
