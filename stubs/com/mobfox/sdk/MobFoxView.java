/* Stand-in for the MobFox SDK's banner view: a plain placeholder with the network's name; it loads no ad and reaches no network. */
package com.mobfox.sdk;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class MobFoxView extends TextView {
	public MobFoxView(Activity activity, String publisherId, Mode mode, boolean includeLocation, boolean animation) {
		super(activity);
		setText("MobFox");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFFAD1457);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
	}
}
