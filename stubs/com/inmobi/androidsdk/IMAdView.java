/* Stand-in for the InMobi SDK's banner view: a plain placeholder with the network's name; it loads no ad and reaches no network. */
package com.inmobi.androidsdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class IMAdView extends TextView {
	public IMAdView(Activity activity, int adSize, String appId) {
		super(activity);
		setText("InMobi");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFF4527A0);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
	}

	public void setIMAdRequest(IMAdRequest request) {
	}
}
