/* Stand-in for the Millennial Media SDK's banner view: a plain placeholder with the network's name; it loads no ad and reaches no network. */
package com.millennialmedia.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MMAdView extends TextView {
	public MMAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Millennial Media");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFF283593);
	}

	public void setApid(String apid) {
	}
}
