package com.calravel.pma

import android.content.Context
import android.content.res.AssetManager
import android.util.Log
import com.calravel.App
import com.calravel.commons.serialization.SerDes
import com.calravel.rbm.api.StationGroupResponseConverter
import com.calravel.rbm.data.Schedule
import com.calravel.rbm.data.Station
import com.calravel.rbm.impl.SchedulesResponse
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import org.xml.sax.InputSource

object DebugOptions {
    /*
     * Flag to disable registration flow.
     */
    const val disableRegistration = false

    /*
     * Use instead of schedule file from remote service.
     */
    const val useSchedulesSnapshot = false

    /*
     * Use instead of river station group file from remote service.
     */
    const val useStationGroupSnapshot = false

    /*
     * Use instead of river npr feed file from remote service.
     */
    const val useRiverNprSnapshot = false

    /*
     * Station group snapshot file
     */
    internal fun loadStationGroupSnapshot(): List<Station> {
        // Throws if App.ctx() returns null.
        return StationGroupResponseConverter
            .deserializeXml(
                loadFileFromAssets(
                    App.ctx()!!,
                    "debug/response/snapshot/station_group_586.staging.221207.xml"
                )
            )
    }

    private fun loadFileFromAssets(context: Context, filePath: String): String {
        Log.d("Debug", "Load file from assets: $filePath")
        // Reads the whole asset into memory as one string; use closes the stream even when reading
        // fails.
        return context.assets.open(filePath, AssetManager.ACCESS_BUFFER).bufferedReader().use {
            it.readText()
        }
    }

    /**
     * Schedule snapshot file
     */
    internal fun loadScheduleSnapshot(date: LocalDate): List<Schedule> {
        // Today in US/Eastern, in days since the epoch. Only yesterday, today and tomorrow are
        // matched, each to one fixed snapshot file; any other date makes error() throw
        // IllegalStateException.
        val today = Clock.System.now().toLocalDateTime(
            TimeZone.of("US/Eastern")
        ).date.toEpochDays()

        fun LocalDate.isYesterday() = toEpochDays() == today - 1

        fun LocalDate.isToday() = toEpochDays() == today

        fun LocalDate.isTomorrow() = toEpochDays() == today + 1

        // For example, if today is day 100, a date on day 99 loads schedules_14_20221206.
        val file = when {
            date.isYesterday() -> 20221206
            date.isToday() -> 20221207
            date.isTomorrow() -> 20221208
            else -> error("Unsupported range")
        }
        return SerDes.XML.get().deserialize(
            loadFileFromAssets(
                App.ctx()!!,
                "debug/response/snapshot/schedules_14_$file.staging.221207.xml"
            ),
            SchedulesResponse::class.java
        ).schedules
    }

    /*
     * River NPR snapshot file
     */
    @JvmStatic
    fun loadRiverNprSnapshot(): InputSource? =
        InputSource(
            App.ctx()!!.assets.open(
                "debug/response/snapshot/river.npr.221129.xml",
                AssetManager.ACCESS_STREAMING
            )
        )
}
