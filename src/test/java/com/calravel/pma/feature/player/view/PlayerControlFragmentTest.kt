/*
 * Launches the app from its launcher intent and reads the buffer progress after every 100 ms of
 * main looper time, expecting 0, 0.05 and so on up to 1, then 1 again.
 */
package com.calravel.pma.feature.player.view

import android.os.Looper
import com.calravel.activity.InitialActivity
import com.calravel.pma.feature.player.view.PlayerControlFragment.Companion.BUFFER_COUNT
import com.calravel.pma.feature.player.view.PlayerControlFragment.Companion.BUFFER_STEP
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// RxJava then tells time by the clock that the main looper advances, as on a device.
@Config(instrumentedPackages = ["io.reactivex.rxjava3.core"])
class PlayerControlFragmentTest {
    @Test
    fun launcherShowsBufferProgressAdvancingUntilFull() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(InitialActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val progress = (activity.supportFragmentManager.fragments.single() as PlayerControlFragment).expanded.holoCircularBufferProgress
        // isShown requires the view and all its ancestors to be visible and attached.
        assertTrue(progress.isShown)

        // 22 samples against 21 ticks; the extra one shows the bar holding at full after the
        // interval has completed.
        val seen = (0..BUFFER_COUNT / BUFFER_STEP + 1).map {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PlayerControlFragment.BUFFER_TICK_MS))
            progress.progress
        }
        // Expects 0..100 in steps of 5, each divided by 100, then a trailing 1f for the sample
        // after completion.
        assertEquals((0..BUFFER_COUNT step BUFFER_STEP).map { it.toFloat() / BUFFER_COUNT } + 1f, seen)
    }
}
