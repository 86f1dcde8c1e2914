/*
 * Marks, in private shared preferences, that FCM issued a token not yet registered; one Singleton
 * instance serves the whole app.
 */
package com.calravel.messaging

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CloudMessaging @Inject constructor(@ApplicationContext private val context: Context) {
    /** Records that FCM issued a new token, which still has to be registered. */
    fun onFcmNewToken() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
        .putBoolean(KEY_TOKEN_UNREGISTERED, true)
        .apply()

    /**
     * Public so that other code, and tests, can read the same flag from the same file.
     */
    companion object {
        const val PREFERENCES = "cloud_messaging"
        const val KEY_TOKEN_UNREGISTERED = "fcm_token_unregistered"
    }
}
