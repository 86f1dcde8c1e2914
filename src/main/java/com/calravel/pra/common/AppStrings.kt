/*
 * Puts the app name into texts from resources; it needs App created first.
 */
package com.calravel.pra.common

import com.calravel.App
import com.calravel.R

object AppStrings {
    /** Fills the app's own values into a text from resources: {app_name} becomes the app's name. */
    fun format(text: String): String =
        text.replace("{app_name}", App.ctx()!!.getString(R.string.app_name))
}
