package com.calravel.pma.feature.player.view

import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

/**
 * For the buffering progress
 *
 * @param count the total the advanced counter is divided by to get the progress
 */
internal class BufferProgressConsumer(
    private val counter: AtomicInteger,
    private val step: Int,
    private val count: Int,
    private val fragment: PlayerControlFragment
) : Consumer<Long> {
    override fun accept(tick: Long) {
        // Uses the value before adding step, so the first tick shows the counter's starting value.
        val current = counter.getAndAdd(step).toFloat()
        // Float division, so current 25 over count 100 gives 0.25.
        fragment.expanded.holoCircularBufferProgress.progress = current / count
    }
}
