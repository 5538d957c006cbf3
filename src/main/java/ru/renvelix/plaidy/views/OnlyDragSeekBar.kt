package ru.renvelix.plaidy.views

import android.content.Context
import android.support.v7.widget.AppCompatSeekBar
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import ru.renvelix.plaidy.R

/**
 * A seek bar that moves only when its thumb is dragged: a touch that starts elsewhere on the track
 * is ignored, so a stray tap never jumps the playback position.
 */
class OnlyDragSeekBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the down event is screened. Returning false there ends the gesture for this view,
        // while a drag begun on the thumb still gets its moves and up even after leaving the
        // thumb.
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !isOnThumb(event.x)) {
            return false
        }
        return super.onTouchEvent(event)
    }

    /**
     * The thumb is drawn shifted by the left padding less the thumb offset.
     */
    private fun isOnThumb(x: Float): Boolean {
        // With no thumb, no touch counts as on it, so the bar takes no touches at all.
        val thumbBounds = thumb?.bounds ?: return false
        val thumbLeft = paddingLeft - thumbOffset + thumbBounds.left
        val thumbRight = paddingLeft - thumbOffset + thumbBounds.right
        // The slop widens the hit area on both sides: with an 8 px slop, a touch 8 px left of the
        // thumb still grabs it.
        return x >= thumbLeft - touchSlop && x <= thumbRight + touchSlop
    }
}
