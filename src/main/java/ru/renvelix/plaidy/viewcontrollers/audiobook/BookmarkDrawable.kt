/*
 * Draws a white overlay with a round hole and a shadow bitmap around it, plus a dashed curve that
 * ends in an open arrowhead pointing at the hole. setBounds rebuilds both paths from the new
 * bounds, and draw only replays them, so the paths stay empty until bounds are set. All offsets
 * are fixed dp values measured from the corners of the bounds.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.TypedValue
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.utils.DimensionUtils

internal class BookmarkDrawable(context: Context) : Drawable() {

    /**
     * Start of the dashed curve, measured from the top-left corner of the bounds.
     */
    private val startPoint: PointF = PointF(DimensionUtils.dpToPixels(context, 123f), DimensionUtils.dpToPixels(context, 195f))
    private val rightInset: Float = DimensionUtils.dpToPixels(context, 85f)

    private val dashedPaint: Paint = Paint().apply {
        color = Color.argb(255, 198, 198, 198)
        style = Paint.Style.STROKE
        strokeWidth = DimensionUtils.dpToPixels(context, 1f)
        pathEffect = DashPathEffect(floatArrayOf(DimensionUtils.dpToPixels(context, 4f), DimensionUtils.dpToPixels(context, 4f)), 0f)
        isAntiAlias = true
    }

    private val arrowSize: PointF = PointF(DimensionUtils.dpToPixels(context, 8f), DimensionUtils.dpToPixels(context, 6f))

    private val strokePaint: Paint = Paint().apply {
        color = Color.argb(255, 198, 198, 198)
        style = Paint.Style.STROKE
        strokeWidth = DimensionUtils.dpToPixels(context, 1f)
        isAntiAlias = true
    }
    private val dashedPath: Path = Path()
    private val arrowPath: Path = Path()

    /**
     * Distance of the hole centre from the bottom-right corner; the vertical part adds 14sp to
     * 106dp, so it grows with the font scale. The curve end and the arrow share this y.
     */
    private val buttonOffset: PointF = PointF(DimensionUtils.dpToPixels(context, 35f), DimensionUtils.dpToPixels(context, 106f) + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, DimensionUtils.getDisplayMetrics(context)))
    private val buttonRadius: Float = DimensionUtils.dpToPixels(context, 43f)

    private val shadowBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.audiobook_bookmarks_exclude_shadow_normal)
            private val bitmapPaint: Paint = Paint().apply { isAntiAlias = true }
            private val clearPaint: Paint = Paint().apply {
                color = Color.WHITE
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                isAntiAlias = true
            }

    /**
     * At density and font scale 1 with bounds (0, 0, 400, 600): start is (123, 195), end is (307,
     * 480), step is 46, and the control points are (261, 195) and (169, 480). The curve therefore
     * leaves and arrives horizontally.
     */
    override fun setBounds(left: Int, top: Int, right: Int, bottom: Int) {
        super.setBounds(left, top, right, bottom)
        dashedPath.reset()
        val start = PointF(left + startPoint.x, top + startPoint.y)
        val end = PointF(right - rightInset - arrowSize.x, bottom - buttonOffset.y)
        val step = (end.x - start.x) / 4f

        dashedPath.moveTo(start.x, start.y)
        dashedPath.cubicTo(end.x - step, start.y, start.x + step, end.y, end.x, end.y)

        arrowPath.reset()
        // The chevron's tip sits rightInset from the right edge and its arms reach 8dp back and
        // 6dp up and down, so the curve ends exactly where the arms meet.
        arrowPath.moveTo(right - rightInset - arrowSize.x, end.y - arrowSize.y)
        arrowPath.lineTo(right - rightInset, end.y)
        arrowPath.lineTo(right - rightInset - arrowSize.x, end.y + arrowSize.y)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(Color.WHITE)
        // DST_OUT removes destination pixels under the opaque circle, cutting the hole in the
        // white fill. Its left edge is at right minus 78dp, so the arrow tip stops 7dp short of
        // it.
        canvas.drawCircle(bounds.right - buttonOffset.x, bounds.bottom - buttonOffset.y, buttonRadius, clearPaint)
        canvas.drawBitmap(shadowBitmap, bounds.right - buttonOffset.x - buttonRadius, bounds.bottom - buttonOffset.y - buttonRadius, bitmapPaint)
        canvas.drawPath(dashedPath, dashedPaint)
        canvas.drawPath(arrowPath, strokePaint)
    }

    /**
     * Alpha and colour filters are ignored, and the drawable reports TRANSLUCENT because of the
     * hole.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
