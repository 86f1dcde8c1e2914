/*
 * Exercises pma intent and launch args helpers and DebugOptions asset snapshots under Robolectric,
 * against the real manifest and the InitialActivity launcher.
 */
package com.calravel.pma

import android.graphics.Point
import android.graphics.Rect
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.calravel.activity.InitialActivity
import kotlinx.datetime.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import javax.xml.parsers.DocumentBuilderFactory

@RunWith(RobolectricTestRunner::class)
class PmaTest {
    @Test
    fun intentsKeysAndLaunchArgs() {
        // The Point travels in the intent as launch args; resolveActivity checks that the manifest
        // declares the target.
        val intent = pmaIntent(InitialActivity::class, Point(1, 2))
        val app = RuntimeEnvironment.getApplication()
        assertEquals(InitialActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(InitialActivity::class.java, intent).setup().get()
        assertEquals(Point(1, 2), activity.requireLaunchArgs<Point>())
        // Asking for a type other than the one stored gives null, not an exception.
        assertNull(activity.getLaunchArgs<Rect>())
        activity.intent = pmaIntent(InitialActivity::class)
        // Requiring args from an intent that carries none throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { activity.requireLaunchArgs<Point>() }
        val fromBundle = bundleOf("x" to 3).toPmaIntent(InitialActivity::class)
        // toPmaIntent keeps the bundle's extras and targets the same component as pmaIntent.
        assertEquals(intent.component to 3, fromBundle.component to fromBundle.getIntExtra("x", 0))

        val fragment = Fragment().apply { setLaunchArgs(Point(3, 4)) }
        assertEquals(Point(3, 4), fragment.getLaunchArgs())
        fragment.setLaunchArgs(null)
        assertNull(fragment.getLaunchArgs())
        // Even null args write the key, so its presence does not mean args exist.
        assertTrue(bundleOfLaunchArgs(null).containsKey(BUNDLE_KEY_LAUNCH_ARGS))

        // Keys build full action and extra names from a fixed prefix and the given suffix.
        assertEquals("com.publicmediaapps.lpb.intent.action.PLAY", Keys.action("PLAY"))
        assertEquals("com.publicmediaapps.lpb.intent.extra.ID", Keys.extra("ID"))
    }

    @Test
    fun debugSnapshotsLoadFromAssets() {
        assertEquals(listOf("14", "15"), DebugOptions.loadStationGroupSnapshot().map { it.id })
        // Schedule snapshots are picked by date relative to today in US/Eastern: yesterday, today
        // and tomorrow map to files 20221206, 20221207 and 20221208, each opening at 06:00.
        val today = Clock.System.todayIn(TimeZone.of("US/Eastern"))
        for ((days, file) in listOf(-1 to "20221206", 0 to "20221207", 1 to "20221208")) {
            val date = today.plus(days, DateTimeUnit.DAY)
            assertEquals("${file}T06:00", DebugOptions.loadScheduleSnapshot(date)[0].start)
        }
        // A date a year ahead has no snapshot and throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { DebugOptions.loadScheduleSnapshot(today.plus(1, DateTimeUnit.YEAR)) }
        // The feed snapshot must parse as XML holding exactly two item elements.
        val feed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(DebugOptions.loadRiverNprSnapshot())
        assertEquals(2, feed.getElementsByTagName("item").length)
    }
}
