/*
 * Shows each Audiobook of a row as a large book with its playback button. The delegate inflates
 * one holder per view, takes only Audiobook items and hands binding to the holder. Each holder
 * follows the listened progress of the book it holds and redraws the title, texture, icon and
 * click action on every playback state. A tap passes the last progress, time left and text metrics
 * to the next screen, along with shared views named after the book's id.
 */
package ru.renvelix.plaidy.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Build
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.activities.AudiobookActivity
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.model.AudiobookTiming
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.textures.TextureStyle
import ru.renvelix.plaidy.utils.TimeFormatter
import ru.renvelix.plaidy.views.AudiobookTextureDrawable
import ru.renvelix.plaidy.views.CircularProgressDrawable
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate

/**
 * The books of the recently listened row: a large book with its title and author, and its playback
 * button, ringed by the listened progress, with the time left. The button plays or pauses the book as
 * a library row's texture does; tapping the book opens it in the large audiobook layout.
 */
class LargeAudiobookAdapter(
        lifecycleBindable: LifecycleBindable,
        private val player: Player,
        private val playlistService: AudiobookSelector,
        private val dataService: AudiobookRepository,
        private val listenService: AudiobookPlaybackManager,
        recyclerView: RecyclerView,
        navigation: ViewControllerNavigation<MainActivity>
) : AdapterDelegate<LargeAudiobookAdapter.ViewHolder, Audiobook>(lifecycleBindable) {

    /**
     * Inflates the large audiobook layout into a new holder; the parent is passed so the item gets
     * that parent's layout params.
     */
    override fun a(parent: ViewGroup) = ViewHolder(UiUtils.inflate(R.layout.item_large_audiobook, parent))

    /**
     * Binding is left to the holder's bind, which then calls bindPlaybackState with the item and
     * its state.
     */
    override fun a(holder: ViewHolder, item: Audiobook) = holder.bind(item)

    /**
     * Returns true for Audiobook items only.
     */
    override fun a(item: Any) = item is Audiobook

    /**
     * Inner, so the holder reaches the delegate's parentLifecycleBindable and dataService.
     */
    inner class ViewHolder(view: View) : AudioItemViewHolder<Audiobook>(parentLifecycleBindable, player, playlistService, listenService, view) {

        /**
         * Each view is looked up once, when the holder is built, and reused for every book it is
         * later bound to.
         */
        private val titleView = findViewById<TextView>(ViewIds.item_large_audiobook_title)
        private val authorView = findViewById<TextView>(ViewIds.item_large_audiobook_author)
        private val playbackButton = findViewById<ImageView>(ViewIds.item_large_audiobook_playback_button)
        private val remainingTimeView = findViewById<TextView>(ViewIds.item_large_audiobook_remaining_time)
        /**
         * Set as the playback button's background in init, so the ring is drawn behind the play or
         * pause icon.
         */
        private val progressDrawable = CircularProgressDrawable(view.context)
        /**
         * Keeps the progress last drawn, so open() can hand the same value to the large layout.
         */
        private var listenedProgress = 0

        init {
            playbackButton.background = progressDrawable
            // switchMap drops the timing of the previous book whenever the holder gets a new one,
            // so a recycled view never shows another book's progress; untilDestroy ends the
            // subscription with the lifecycle.
            untilDestroy(audioItemObservable().map(AudiobookIdGetter()).switchMap(AudiobookTimingReference(dataService))
                    .cast(AudiobookTiming::class.java), Consumer {
                listenedProgress = it.listenedProgress
                progressDrawable.setProgress(it.listenedProgress)
                remainingTimeView.text = TimeFormatter.formatTimeLeft(it.remainingMinutes, itemView.context)
            })
        }

        /**
         * Runs again on each playback state change, so everything that depends on the book or its
         * state is set here rather than in init.
         */
        override fun bindPlaybackState(audioItem: Audiobook, playbackState: PlaybackState) {
            titleView.text = audioItem.title
            authorView.text = audioItem.author
            // A new texture per bind, styled from the book's id, so the same book always gets the
            // same texture.
            findViewById<View>(ViewIds.item_large_audiobook_texture).background = AudiobookTextureDrawable(itemView.context,
                    TextureStyle(itemView.context, audioItem.id), AudiobookTextureDrawable.Type.LARGE_BOOK_ROUND_RECTANGLE)
            val isPlaying = playbackState == PlaybackState.PLAYING
            playbackButton.setImageResource(if (isPlaying) R.drawable.global_pause_icon_normal else R.drawable.global_play_icon_normal)
            // The click captures isPlaying from this bind, so the large layout opens with the
            // state shown last.
            ClickUtils.setOnClickAction(itemView, Action { open(audioItem, isPlaying) })
        }

        /**
         * The large layout reads the sizes and paddings of this book's title and author, its
         * progress and time left, and takes its views over as shared elements named with its id.
         */
        private fun open(audiobook: Audiobook, isPlaying: Boolean) {
            // The view is counted before the screen opens, on both branches below.
            UserActionSource.AUDIOBOOK_VIEW_FROM_LIBRARY_RECENT.track(itemView.context)
            val intent = Intent(itemView.context, AudiobookActivity::class.java)
                    .putExtra("AUDIO_ITEM_ID", audiobook.id)
                    .putExtra("IS_PLAYING", isPlaying)
            // Below Lollipop there are no scene transitions, so only the id and the playing flag
            // are sent.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                itemView.context.startActivity(intent)
                return
            }
            // textSize is in pixels; each padding goes as a Rect of its left, top, right and
            // bottom.
            intent.putExtra("TITLE_FONT_SIZE", titleView.textSize)
                    .putExtra("AUTHOR_FONT_SIZE", authorView.textSize)
                    .putExtra("TITLE_PADDING", Rect(titleView.paddingLeft, titleView.paddingTop, titleView.paddingRight, titleView.paddingBottom))
                    .putExtra("AUTHOR_PADDING", Rect(authorView.paddingLeft, authorView.paddingTop, authorView.paddingRight, authorView.paddingBottom))
                    .putExtra("AUDIOBOOK_PROGRESS", listenedProgress)
                    .putExtra("AUDIOBOOK_REMAINING_TIME", remainingTimeView.text.toString())
            // These five views are the ones the large layout takes over.
            val sharedViews = listOf(itemView, titleView, authorView, findViewById<View>(ViewIds.item_large_audiobook_overlay),
                    findViewById<View>(ViewIds.item_large_audiobook_playback_button_remaining_time))
            // Each view is paired with its transitionName plus the book's id, e.g. a name "title"
            // and id 42 give "title42", so books sharing this layout in one row keep distinct
            // names; the context must be an Activity.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(itemView.context as Activity,
                    *sharedViews.map { Pair.create(it, it.transitionName + audiobook.id) }.toTypedArray())
            itemView.context.startActivity(intent, options.toBundle())
        }

        /**
         * The item already is the audiobook, so it is wrapped as it is.
         */
        override fun getAudiobook(audioItem: Audiobook): Single<Audiobook> = Single.just(audioItem)

        override fun getDisplayView(): View? = playbackButton

        /**
         * Playback started from this row is counted under the recent library source.
         */
        override fun getActionSource() = UserActionSource.AUDIOBOOK_PLAY_FROM_LIBRARY_RECENT
    }
}
