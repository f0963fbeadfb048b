/* Stand-in for the Smaato SDK's banner view: a plain placeholder with the network's name; it loads no ad and reaches no network. */
package com.smaato.SOMA;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class SOMABanner extends TextView {
	public SOMABanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("Smaato");
		setGravity(Gravity.CENTER);
		setBackgroundColor(0xFF4E342E);
	}

	public void setPublisherId(int publisherId) {
	}

	public void setAdSpaceId(int adSpaceId) {
	}

	public void setAutoRefresh(boolean autoRefresh) {
	}
}
