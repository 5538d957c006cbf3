/*
 * Runs the large-audiobook shared-element transition by restyling the details views to match the
 * launching screen and then restoring them. At construction it records the title and author text
 * sizes and paddings. The start callback replaces these with the sizes and paddings sent in the
 * intent. It also sets a transition background, fills in the playback button and remaining time,
 * and shows the overlay. The end callback puts back the recorded values, restores the controller's
 * normal background, hides the overlay and forces a layout. Build it while the views still have
 * their own styling, before the transition starts.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.app.SharedElementCallback
import android.graphics.Rect
import android.support.design.widget.CoordinatorLayout
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.views.CircularProgressDrawable
import ru.touchin.roboswag.components.views.TypefacedTextView

class OverlaySharedElementCallback(val controller: AudiobookDetailsViewController,
                                            val backgroundView: CoordinatorLayout,
                                            val overlayView: View) : SharedElementCallback() {
    /**
     * Read once, in pixels as textSize returns them, and applied again in onSharedElementEnd.
     */
    private val titleTextSize = controller.titleView.textSize
    private val authorTextSize = controller.authorView.textSize

    /**
     * The Rect only holds the four padding values (left, top, right, bottom) for restoring later.
     */
    private val titlePadding = Rect(controller.titleView.paddingLeft,
                                    controller.titleView.paddingTop,
                                    controller.titleView.paddingRight,
                                    controller.titleView.paddingBottom)

    private val authorPadding = Rect(controller.authorView.paddingLeft,
                                     controller.authorView.paddingTop,
                                     controller.authorView.paddingRight,
                                     controller.authorView.paddingBottom)


    override fun onSharedElementStart(sharedElementNames: List<String>, sharedElements: List<View>,
                                      sharedElementSnapshots: List<View>) {
        backgroundView.background = controller.backgroundLargeAudiobookTransitionStartDrawable

        val activity = controller.activity

        // These sizes are applied with COMPLEX_UNIT_PX below, so the sender must supply pixel
        // values.
        val titleFontSize = activity.intent.getFloatExtra("TITLE_FONT_SIZE", 0f)
        val authorFontSize = activity.intent.getFloatExtra("AUTHOR_FONT_SIZE", 0f)
        // The casts throw if either padding extra is missing, so the intent must carry both Rects.
        val titleRect = activity.intent.getParcelableExtra("TITLE_PADDING") as Rect
        val authorRect = activity.intent.getParcelableExtra("AUTHOR_PADDING") as Rect
        // Progress defaults to 0 and is passed to the drawable unchanged.
        val audiobookProgress = activity.intent.getIntExtra("AUDIOBOOK_PROGRESS", 0)
        val audiobookRemainingTime = activity.intent.getStringExtra("AUDIOBOOK_REMAINING_TIME")

        if (activity.intent.getBooleanExtra("IS_PLAYING", false)) {
            activity.findViewById<ImageView>(ViewIds.item_large_audiobook_playback_button).setImageResource(R.drawable.global_pause_icon_normal)
        } else {
            activity.findViewById<ImageView>(ViewIds.item_large_audiobook_playback_button).setImageResource(R.drawable.global_play_icon_normal)
        }

        // The new drawable is set as the button background first, then given the progress value.
        val progressDrawable = CircularProgressDrawable(activity)

        activity.findViewById<ImageView>(ViewIds.item_large_audiobook_playback_button).background = progressDrawable
        progressDrawable.setProgress(audiobookProgress)

        activity.findViewById<TypefacedTextView>(ViewIds.item_large_audiobook_remaining_time).text = audiobookRemainingTime

        // The start styling overrides the view's own size and padding until onSharedElementEnd.
        controller.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize)
        controller.authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, authorFontSize)

        controller.titleView.setPadding(titleRect.left, titleRect.top, titleRect.right,
                                        titleRect.bottom)
        controller.authorView.setPadding(authorRect.left, authorRect.top, authorRect.right,
                                         authorRect.bottom)

        // The overlay is fully opaque during the transition. The end callback sets it back to 0.
        overlayView.alpha = 1f
    }

    override fun onSharedElementEnd(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?,
                                    sharedElementSnapshots: MutableList<View>?) {
        // Restores exactly the values recorded at construction, undoing the intent-driven
        // overrides.
        controller.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        controller.authorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, authorTextSize)
        controller.titleView.setPadding(titlePadding.left, titlePadding.top, titlePadding.right,
                                        titlePadding.bottom)
        controller.authorView.setPadding(authorPadding.left, authorPadding.top,
                                         authorPadding.right, authorPadding.bottom)

        // Replaces the transition-start background set in onSharedElementStart.
        backgroundView.background = controller.backgroundDrawable

        overlayView.alpha = 0f

        // Re-measure and re-layout the background view with its current size
        backgroundView.measure(View.MeasureSpec.makeMeasureSpec(backgroundView.width, View.MeasureSpec.EXACTLY),
                               View.MeasureSpec.makeMeasureSpec(backgroundView.height, View.MeasureSpec.EXACTLY))
        // Lays the view out at its existing bounds, so the restored sizes and paddings apply right
        // away instead of waiting for the next layout pass.
        backgroundView.layout(backgroundView.left, backgroundView.top, backgroundView.right,
                              backgroundView.bottom)
    }
}
