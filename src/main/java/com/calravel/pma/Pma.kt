/*
 * Helpers for launching the app's activities with explicit intents that carry at most one
 * Parcelable of launch arguments under a fixed key. pmaIntent and bundleOfLaunchArgs store that
 * value, and the getLaunchArgs variants read it back, choosing the typed or the deprecated Bundle
 * API by SDK level.
 */
@file:JvmName("PmaKt")

package com.calravel.pma

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calravel.commons.extension.android.os.toIntent
import kotlin.reflect.KClass

/**
 * Creates Intent for the app's component.
 */
fun Bundle.toPmaIntent(componentClass: KClass<out Activity>) =
    toIntent("com.publicmediaapps.lpb", componentClass.java.name)

fun pmaIntent(componentClass: KClass<out Activity>, launchArgs: Parcelable? = null) =
    Intent().setClassName("com.publicmediaapps.lpb", componentClass.java.name).apply {
        // Without arguments no extra is added, so getLaunchArgs later returns null.
        if (launchArgs != null) putExtra(BUNDLE_KEY_LAUNCH_ARGS, launchArgs)
    }

const val BUNDLE_KEY_LAUNCH_ARGS = "com.publicmediaapps.lpb.LAUNCH_ARGS"

inline fun <reified T : Parcelable> Activity.getLaunchArgs() =
    intent.extras?.getParcelableCompat<T>(BUNDLE_KEY_LAUNCH_ARGS)

/**
 * Throws when the intent has no extras, the key is missing, or the value is not a T.
 */
inline fun <reified T : Parcelable> Activity.requireLaunchArgs(): T =
    getLaunchArgs<T>() ?: throw IllegalStateException(
        "Activity doesn't have any launching arguments"
    )

inline fun <reified T : Any> Bundle.getParcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, T::class.java)
    } else {
        // Before API 33 the value is read as a Parcelable and then safe-cast, so a different type
        // gives null.
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }

fun Fragment.getLaunchArgs(): Parcelable? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arguments?.getParcelable(BUNDLE_KEY_LAUNCH_ARGS, Parcelable::class.java)
    } else {
        @Suppress("DEPRECATION")
        arguments?.getParcelable<Parcelable>(BUNDLE_KEY_LAUNCH_ARGS)
    }

fun Fragment.setLaunchArgs(data: Parcelable?) {
    // The whole arguments bundle is replaced, which drops any arguments set earlier.
    arguments = bundleOfLaunchArgs(data)
}

fun bundleOfLaunchArgs(data: Parcelable?) = bundleOf(BUNDLE_KEY_LAUNCH_ARGS to data)
