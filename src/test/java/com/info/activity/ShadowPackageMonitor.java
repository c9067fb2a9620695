/*
 * When this shadow is applied, register and unregister do nothing, so no package events ever reach
 * the monitor.
 */
package com.info.activity;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric can't register a package monitor at SDK 35, which ShareActionProvider does when it
 * is given its intent: this lets ArticleActivity start under it.
 */
@Implements(className = "com.android.internal.content.PackageMonitor", isInAndroidSdk = false)
public class ShadowPackageMonitor {

	@Implementation
	protected void register(Context context, UserHandle user, Handler handler) {
	}

	/**
	 * Emptied too, because the real unregister rejects a monitor that was never registered.
	 */
	@Implementation
	protected void unregister() {
	}
}
