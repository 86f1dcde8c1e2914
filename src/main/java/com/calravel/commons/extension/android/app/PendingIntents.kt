/*
 * Wraps activity intents into immutable PendingIntents.
 */
package com.calravel.commons.extension.android.app

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

object PendingIntents {
    /**
     * Incremented on each call, so every PendingIntent gets a distinct request code, counted from
     * 0 in each process.
     */
    private var requestCode = 0

    /** Starts the activity; a request code of its own keeps the intent's own extras. */
    fun getActivity(context: Context, intent: Intent): PendingIntent =
        PendingIntent.getActivity(context, requestCode++, intent, PendingIntent.FLAG_IMMUTABLE)
}
