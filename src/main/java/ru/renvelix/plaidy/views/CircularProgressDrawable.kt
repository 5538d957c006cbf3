package ru.renvelix.plaidy.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.support.annotation.ColorInt
import android.support.v4.content.ContextCompat
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.utils.DimensionUtils

/**
 * A ring around a playback button: the background colour all round, and the listened part in the
 * foreground colour, clockwise from the top.
 */
class CircularProgressDrawable(context: Context, @ColorInt backgroundColor: Int, @ColorInt foregroundColor: Int) : Drawable() {

    /**
     * By default the track is audiobook_circle_background_color and the progress arc is
     * global_main.
     */
    constructor(context: Context) : this(context,
            ContextCompat.getColor(context, R.color.audiobook_circle_background_color),
            ContextCompat.getColor(context, R.color.global_main))

    /**
     * One width in pixels for both paints, so the arc lies exactly over the track; 3 dp is 6 px at
     * xhdpi.
     */
    private val strokeWidth = DimensionUtils.dpToPixels(context, 3f)

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressDrawable.strokeWidth
    }

    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = foregroundColor
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressDrawable.strokeWidth
        // Only the arc has round caps; the full ring has no ends to cap.
        strokeCap = Paint.Cap.ROUND
    }

    private val ringBounds = RectF()

    private var percent = 0

    /**
     * Takes the listened part in percent; values outside 0..100 are clamped.
     */
    fun setProgress(percent: Int) {
        // Clamped so the sweep stays within 0..360 degrees.
        this.percent = Math.max(0, Math.min(100, percent))
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // A stroke is centred on its path, so the oval is inset by one stroke width in total:
        // 48x48 px bounds with a 6 px stroke give a 42 px oval.
        val size = Math.min(bounds.width(), bounds.height()) - strokeWidth
        ringBounds.set(bounds.exactCenterX() - size / 2f, bounds.exactCenterY() - size / 2f,
                bounds.exactCenterX() + size / 2f, bounds.exactCenterY() + size / 2f)
        canvas.drawOval(ringBounds, backgroundPaint)
        // -90 degrees is twelve o'clock; the float division keeps fractions, e.g. 25 percent
        // sweeps 90 degrees, to three o'clock.
        canvas.drawArc(ringBounds, -90f, 360f * percent / 100f, false, foregroundPaint)
    }

    /**
     * Alpha and colour filters are ignored; the drawable paints its own colours.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    /**
     * TRANSLUCENT, since only the ring is painted and the rest of the bounds shows through.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
