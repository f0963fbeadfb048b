/* Stand-in for the LeadBolt SDK's ad controller: it shows, loads and removes nothing, and reaches no network. */
package com.Leadbolt;

import android.app.Activity;

public class AdController {
	public AdController(Activity activity, String sectionId) {
	}

	public void setAsynchTask(boolean asynchTask) {
	}

	public void setAdditionalDockingMargin(int margin) {
	}

	public void loadAd() {
	}

	public void destroyAd() {
	}
}
