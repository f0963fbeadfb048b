/* Stand-in for the InMobi SDK's ad request. */
package com.inmobi.androidsdk;

public class IMAdRequest {
	public void setTestMode(boolean testMode) {
	}
}
