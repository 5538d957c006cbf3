/*
 * A click button that, once a view controller is attached, records the add-bookmark user action,
 * asks the playback manager to add a bookmark for the controller's audiobook, and hands the
 * resulting Bookmark to the controller's activity.
 */
package ru.renvelix.plaidy.views.audiobook

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.widget.ImageView
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.renvelix.plaidy.viewcontrollers.audiobook.BaseAudiobookViewController
import ru.touchin.roboswag.components.utils.ClickUtils

class AddBookmarkButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                  defStyleAttr: Int = 0)
    : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Must be assigned from outside; while it is null, clicks do nothing because the click action
     * only runs inside the null-safe let.
     */
    var audiobookViewController: BaseAudiobookViewController? = null

    init {
        // These run after the superclass constructor, so they replace any background, scale type
        // or image that attrs or defStyleAttr set.
        setBackgroundResource(R.drawable.global_flowing_button_selector)
        scaleType = ImageView.ScaleType.CENTER
        setImageResource(R.drawable.audiobook_info_add_bookmark_icon_normal)
        ClickUtils.setOnClickAction(this, Action {
            audiobookViewController?.let { audiobookViewController ->
                val listenService: AudiobookPlaybackManager = audiobookViewController.activity.logic.listenService
                // The action is tracked before the bookmark request starts, so it is recorded
                // whether or not adding succeeds.
                UserActionSource.ADD_BOOKMARK_FROM_AUDIOBOOK_DETAILS.track(context)
                // Each click adds one bookmark: the subscription, bound to the controller's
                // lifetime rather than this view's, ends with the one Bookmark it hands to
                // onAddBookmarkPressed.
                audiobookViewController.untilDestroy(listenService.addBookmark(audiobookViewController.audiobookId),
                        Consumer<Bookmark> { audiobookViewController.activity.onAddBookmarkPressed(it) })
            }
        })
    }

}
