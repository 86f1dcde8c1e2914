/*
 * Draws a stroked arc whose sweep follows progress, and redraws whenever progress is assigned.
 */
package com.calravel.pma.feature.player.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * A circular progress bar: an arc from the top, clockwise, for progress from 0 (none) to 1 (full).
 */
class HoloCircularProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 16f
        color = 0xff33b5e5.toInt()
    }

    var progress = 0f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // The stroke is centered on the arc path, so insetting by half its width keeps the whole
        // stroke inside the view.
        val inset = paint.strokeWidth / 2
        // Starts at -90 degrees, the top; progress 0.25 sweeps 90 degrees clockwise, and 1 sweeps
        // the full circle.
        canvas.drawArc(inset, inset, width - inset, height - inset, -90f, 360 * progress, false, paint)
    }
}
