/*
 * Sets up the activity's views at the start of a shared-element transition into audiobook details.
 * It fills them from the launching intent's extras and from the controller's current title and
 * author. Whether an AUDIOBOOK_DURATION extra is present decides which source layout is staged:
 * the normal list item, with the playback panel hidden, or the library playback panel, with the
 * list item hidden. In both cases the play or pause icon follows IS_PLAYING and the normal toolbar
 * is hidden. Nothing here is undone when the transition ends.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.app.SharedElementCallback
import android.support.constraint.ConstraintLayout
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.views.AudiobookToolbar
import ru.renvelix.plaidy.views.CircularProgressDrawable
import ru.touchin.roboswag.components.views.TypefacedTextView

class DefaultSharedElementCallback(val controller: AudiobookDetailsViewController) : SharedElementCallback() {

    override fun onSharedElementStart(sharedElementNames: List<String>, sharedElements: List<View>, sharedElementSnapshots: List<View>) {
        val activity = controller.activity

        // If the extra is missing this is false, so the play icon is shown.
        val isPlaying = activity.intent.getBooleanExtra("IS_PLAYING", false)

        // The duration extra is the only thing that picks the branch. Its value is only read
        // inside this branch.
        if (activity.intent.hasExtra("AUDIOBOOK_DURATION")) {
            activity.findViewById<ConstraintLayout>(ViewIds.audiobook_library_playback_panel).setVisible(false)

            val audiobookDuration = activity.intent.getStringExtra("AUDIOBOOK_DURATION")

            activity.findViewById<ImageView>(ViewIds.item_audiobook_texture_normal).background = controller.backgroundAudiobookListTransitionStartDrawable
            if (isPlaying) {
                activity.findViewById<ImageView>(ViewIds.item_audiobook_texture_normal).setImageResource((R.drawable.global_pause_icon_normal))
            } else {
                activity.findViewById<ImageView>(ViewIds.item_audiobook_texture_normal).setImageResource((R.drawable.global_play_icon_normal))
            }

            // The text is copied from the details views, so TitleViewsConsumer must already have
            // filled them.
            activity.findViewById<TypefacedTextView>(ViewIds.item_audiobook_title_normal).text = controller.titleView.text
            activity.findViewById<TypefacedTextView>(ViewIds.item_audio_files_set_author_normal).text = controller.authorView.text
            activity.findViewById<TypefacedTextView>(ViewIds.item_audiobook_duration_normal).text = audiobookDuration
        } else {
            // Panel branch: the list item is hidden and the library playback panel is filled
            // instead.
            activity.findViewById<ConstraintLayout>(ViewIds.item_audiobook_normal).setVisible(false)

            activity.findViewById<FrameLayout>(ViewIds.audiobook_library_playback_panel_texture).background = controller.backgroundAudiobookPanelTransitionStartDrawable
            // A fresh progress drawable is attached, but no progress value is set on it here.
            activity.findViewById<ImageView>(ViewIds.audiobook_library_playback_panel_playback_button).background = CircularProgressDrawable(activity)
            if (isPlaying) {
                activity.findViewById<ImageView>(ViewIds.audiobook_library_playback_panel_playback_button).setImageResource(
                        (R.drawable.global_pause_icon_normal))
            } else {
                activity.findViewById<ImageView>(ViewIds.audiobook_library_playback_panel_playback_button).setImageResource(
                        (R.drawable.global_play_icon_normal))
            }

            activity.findViewById<TypefacedTextView>(ViewIds.audiobook_library_playback_panel_title).text = controller.titleView.text
            activity.findViewById<TypefacedTextView>(ViewIds.audiobook_library_playback_panel_author).text = controller.authorView.text
        }

        // Runs for both branches, after the branch-specific setup.
        activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_normal).setVisible(false)

    }

    /**
     * Left empty, so every view changed in onSharedElementStart stays as it was set.
     */
    override fun onSharedElementEnd(sharedElementNames: MutableList<String>?, sharedElements: MutableList<View>?, sharedElementSnapshots: MutableList<View>?) {

    }
}
