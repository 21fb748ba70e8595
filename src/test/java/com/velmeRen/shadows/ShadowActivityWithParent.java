/*
 * Robolectric shadow of Activity whose getParent() keeps the shadow's answer when it is non-null
 * and otherwise reads the framework's private mParent field by reflection.
 */
package com.velmeRen.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** getParent() falls back to the real mParent, which an ActivityGroup's page has. */
@Implements(Activity.class)
public class ShadowActivityWithParent extends ShadowActivity {
	@RealObject
	private Activity realActivity;

	@Implementation
	@Override
	public Activity getParent() {
		Activity p = super.getParent();
		return p != null ? p : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}
}
