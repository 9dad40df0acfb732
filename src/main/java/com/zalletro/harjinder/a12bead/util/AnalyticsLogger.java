/*
 * Sends each event to the log under one tag as name, colon, value, at error level for ERROR and
 * info level otherwise.
 */
package com.zalletro.harjinder.a12bead.util;

import android.util.Log;

/**
 * Writes the game's events to Android's log.
 */
public class AnalyticsLogger {
    private static final String TAG = "12Bead";

    public enum EventType { EVENT, ERROR }

    public static void log(EventType type, String name, String value) {
        // A null type takes the info branch.
        if (type == EventType.ERROR) {
            Log.e(TAG, name + ": " + value);
        } else {
            Log.i(TAG, name + ": " + value);
        }
    }
}
