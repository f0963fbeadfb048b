/* Stand-in for the MobFox SDK's ad mode. */
package com.mobfox.sdk;

public enum Mode {
	LIVE
}
