/*
 * Shows one audiobook in the library list on top of AudioItemViewHolder. It adds the book's total
 * running time, the title, author and texture, a play or pause icon and a click that opens
 * AudiobookActivity. The duration comes from a subscription made in init, while the other views
 * are filled in bindPlaybackState. The click handler reads the duration from the view at click
 * time.
 */
package ru.renvelix.plaidy.adapters

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.view.View
import android.widget.ImageView
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import kotlinx.android.extensions.LayoutContainer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.activities.AudiobookActivity
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.renvelix.plaidy.textures.TextureStyle
import ru.renvelix.plaidy.utils.TimeFormatter
import ru.renvelix.plaidy.views.AudiobookTextureDrawable
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.components.views.TypefacedTextView
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.LifecycleBindable

class AudiobookViewHolder(
        lifecycleBindable: LifecycleBindable,
        player: Player,
        playlistService: AudiobookSelector,
        listenService: AudiobookPlaybackManager,
        private val dataService: AudiobookRepository,
        private val navigation: ViewControllerNavigation<MainActivity>,
        override val containerView: View
) : AudioItemViewHolder<Audiobook>(lifecycleBindable, player, playlistService, listenService, containerView), LayoutContainer {

    init {
        // switchMap drops the parts stream of the previous audiobook when another one is bound, so
        // an old book's total cannot overwrite the new one.
        untilDestroy(
                this
                        .audioItemObservable()
                        .switchMap { audiobook: Audiobook ->
                            dataService
                                    .observeAudiobookPartsOf(audiobook)
                                    .map { audiobookParts: List<AudiobookPart> -> audiobookParts.map { it.duration }.sum() }
                        },

                Consumer { duration: Long ->
                    containerView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_duration).text = TimeFormatter.formatDurationMillis(duration)
                })
    }

    /**
     * Rebuilds the whole row on each call, including a new texture drawable and a new click action
     * that captures this call's audiobook and state.
     */
    override fun bindPlaybackState(audioItem: Audiobook, playbackState: PlaybackState) {
        containerView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_title).text = audioItem.title
        containerView.findViewById<TypefacedTextView>(ViewIds.item_audio_files_set_author).text = audioItem.author
        // The texture style is built from the audiobook id.
        val style = TextureStyle(itemView.context, audioItem.id)
        containerView.findViewById<ImageView>(ViewIds.item_audiobook_texture).background = AudiobookTextureDrawable(itemView.context, style, AudiobookTextureDrawable.Type.SMALL_AUDIOBOOK_CIRCLE)

        // Only PLAYING shows the pause icon; every other state, paused included, shows the play
        // icon.
        if (playbackState == PlaybackState.PLAYING) {
            containerView.findViewById<ImageView>(ViewIds.item_audiobook_texture).setImageResource(R.drawable.global_pause_icon_normal)
        } else {
            containerView.findViewById<ImageView>(ViewIds.item_audiobook_texture).setImageResource(R.drawable.global_play_icon_normal)
        }

        // The analytics event is tracked before the activity starts.
        ClickUtils.setOnClickAction(itemView, Action {
            UserActionSource.AUDIOBOOK_VIEW_FROM_LIBRARY_LIST.track(itemView.context)

            val intent = Intent(itemView.context, AudiobookActivity::class.java)
            intent.putExtra("AUDIO_ITEM_ID", audioItem.id)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Sends the duration text exactly as it is shown when the row is clicked.
                intent.putExtra("AUDIOBOOK_DURATION", containerView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_duration).text.toString())
                intent.putExtra("IS_PLAYING", playbackState == PlaybackState.PLAYING)
                // The transition name is the layout's transitionName followed by the id, e.g.
                // "audiobook" and id 42 give "audiobook42".
                val sharedElement = Pair.create<View, String>(containerView.findViewById(ViewIds.item_audiobook), containerView.findViewById<ConstraintLayout>(ViewIds.item_audiobook).transitionName + audioItem.id)
                // The cast needs the holder's context to be an Activity; any other context throws
                // ClassCastException here.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as Activity, sharedElement)
                itemView.context.startActivity(intent, options.toBundle())
            } else {
                // Below Lollipop only the id is sent and no shared element transition runs.
                itemView.context.startActivity(intent)
            }
        })
    }

    override fun getAudiobook(audioItem: Audiobook): Single<Audiobook> {
        return Single.just(audioItem)
    }

    override fun getDisplayView(): View? {
        // The texture image is the view that is returned here.
        return containerView.findViewById(ViewIds.item_audiobook_texture)
    }

    override fun getActionSource(): UserActionSource {
        return UserActionSource.AUDIOBOOK_PLAY_FROM_LIBRARY_LIST
    }
}
