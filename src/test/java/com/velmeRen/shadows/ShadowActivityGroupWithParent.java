package com.velmeRen.shadows;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Replaces the host's ActivityGroup shadow, which would clash with the Activity shadow above. */
@Implements(ActivityGroup.class)
public class ShadowActivityGroupWithParent extends ShadowActivityWithParent {
}
