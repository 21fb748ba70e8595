/*
 * Stand-in for the ad service: it accepts init and shows no ad.
 */
package net.youmi.android;

import android.content.Context;

public class AdManager {

	public static void init(Context context, String appId, String appSecret,
			int interval, boolean testMode) {
	}
}
