/*
 * Logs events instead of sending them.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics service's tracker, which can't be had here: it writes the events to
 * the log.
 */
public class Tracker {

	public void trackEvent(String category, String action, String label, Long value) {
		Log.i("EasyTracker", "event " + category + " " + action + " " + label + " " + value);
	}
}
