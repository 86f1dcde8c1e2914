/*
 * Builds intent action and extra names by appending ".name" to fixed prefixes.
 */
package com.calravel.pma

object Keys {
    const val INTENT_ACTION = "com.publicmediaapps.lpb.intent.action"
    const val INTENT_EXTRA = "com.publicmediaapps.lpb.intent.extra"

    fun action(name: String) = "$INTENT_ACTION.$name"

    fun extra(name: String) = "$INTENT_EXTRA.$name"
}
