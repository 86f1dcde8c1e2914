/*
 * Inflates player_control, then drives the buffer progress bar from an RxJava interval on the main
 * thread, with BufferProgressConsumer handling each tick. The subscription lives from
 * onViewCreated until onDestroyView disposes it.
 */
package com.calravel.pma.feature.player.view

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.calravel.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class PlayerControlFragment : Fragment(R.layout.player_control) {
    /** The expanded player's views. */
    class Expanded(view: View) {
        /**
         * requireViewById throws if the layout lacks this id, so a missing view fails at once.
         */
        val holoCircularBufferProgress: HoloCircularProgressBar =
            ViewCompat.requireViewById(view, R.id.holoCircularBufferProgress)
    }

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var expanded: Expanded
        private set

    /**
     * Kept so that onDestroyView can stop the ticks, which would otherwise keep updating a
     * destroyed view.
     */
    private var buffering: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expanded = Expanded(view)
        // Ticks until the progress is full; the first shows 0.
        buffering = Observable.interval(BUFFER_TICK_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .take(BUFFER_COUNT / BUFFER_STEP + 1L)
            .subscribe(BufferProgressConsumer(AtomicInteger(), BUFFER_STEP, BUFFER_COUNT, this))
    }

    override fun onDestroyView() {
        buffering?.dispose()
        super.onDestroyView()
    }

    companion object {
        /**
         * Ticks arrive every 100 ms, so a full bar takes about 2.1 s.
         */
        const val BUFFER_TICK_MS = 100L
        const val BUFFER_STEP = 5
        const val BUFFER_COUNT = 100
    }
}
