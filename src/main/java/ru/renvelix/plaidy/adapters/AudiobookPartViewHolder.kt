/*
 * Shows one audiobook part as a list row and redraws it whenever the bound part, the selected part
 * or the player's readiness changes. A part pushed into partSubject is combined with the selection
 * and prepared streams into a PlaybackState. That state is paired with the part in an
 * InnerAudiobookPartViewModel, and the subscription made in init hands each such model to
 * onAudioItemChanged. Pushing a new part drops the previous part's stream.
 */
package ru.renvelix.plaidy.adapters

import android.view.View
import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.logic.playback.PlaybackStateCombiner
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.extensions.LayoutContainer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.renvelix.plaidy.utils.TimeFormatter
import ru.renvelix.plaidy.utils.setupAsPlaybackButtonForAudiobookPart
import ru.touchin.roboswag.components.views.TypefacedTextView
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

/**
 * Holder for audio item.
 */
class AudiobookPartViewHolder(
        lifecycleBindable: LifecycleBindable,
        private val player: Player,
        playlistService: AudiobookSelector,
        private val listenService: AudiobookPlaybackManager,
        override val containerView: View)
    : BindableViewHolder(lifecycleBindable, containerView), LayoutContainer {

    /**
     * Filled from outside with the part to show; being a BehaviorSubject, it keeps the latest
     * part, so a subscriber that arrives after the push still receives it.
     */
    val partSubject = BehaviorSubject.create<AudiobookPart>()

    /**
     * combineLatest emits only after all three sources have emitted at least once.
     * distinctUntilChanged drops a repeated equal state so the row is not redrawn for nothing.
     * replay(1).refCount() shares one upstream subscription and gives a late subscriber the last
     * model at once.
     */
    private val partObservable: Observable<InnerAudiobookPartViewModel> = partSubject.switchMap { audioItem: AudiobookPart ->
        Observable.combineLatest(
                getAudiobookPartFromItem(audioItem).toObservable(),
                playlistService.observeSelectedAudiobookPart(),
                playlistService.player.observePrepared(),
                    // only the selected part reflects the player's state
                PlaybackStateCombiner)
                .distinctUntilChanged()
                .map { playbackState: PlaybackState -> InnerAudiobookPartViewModel(audioItem, playbackState) }
    }.replay(1).refCount()

    init {
        // Ties the subscription to the holder's lifecycle; the wrapped listener receives every
        // model that partObservable emits.
        untilDestroy(partObservable, Consumer(AudiobookPartChangeListener(this)))
    }

    /**
     * Redraws every view in the row from one model; both fields are taken by position, part first
     * and state second.
     */
    internal fun onAudioItemChanged(viewModel: InnerAudiobookPartViewModel) {
        val (audioItem, playbackState) = viewModel
            // For example, part number 3 titled "Intro" reads "3 — Intro".
            itemView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_part_title).text = "${audioItem.number} — ${audioItem.title}"
            itemView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_part_duration).text = TimeFormatter.formatDurationMillis(audioItem.duration)
            // The playback button is given the same state as the row, so its action and the icon
            // below agree.
            itemView.setupAsPlaybackButtonForAudiobookPart(
                    itemView.context,
                    playbackState,
                    this,
                    player,
                    listenService,
                    getAudiobookPartFromItem(audioItem),
                    UserActionSource.AUDIOBOOK_PART_PLAY_FROM_CONTENTS
            )

            // NOT_SELECTED clears the highlight and status text. PAUSED keeps the row highlighted
            // with the play icon. Any other state shows the pause icon and the playing text.
            when (playbackState) {
                PlaybackState.NOT_SELECTED -> {
                    itemView.isSelected = false
                    itemView.findViewById<ImageView>(ViewIds.item_audiobook_part_icon).setImageResource(R.drawable.global_list_play_icon_normal)
                    itemView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_part_status).text = null
                }
                PlaybackState.PAUSED -> {
                    itemView.isSelected = true
                    itemView.findViewById<ImageView>(ViewIds.item_audiobook_part_icon).setImageResource(R.drawable.global_list_play_icon_normal)
                    itemView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_part_status).text = getString(R.string.audiobook_part_status_paused)
                }
                else -> {
                    itemView.isSelected = true
                    itemView.findViewById<ImageView>(ViewIds.item_audiobook_part_icon).setImageResource(R.drawable.global_list_pause_icon_normal)
                    itemView.findViewById<TypefacedTextView>(ViewIds.item_audiobook_part_status).text = getString(R.string.audiobook_part_status_playing)
                }
            }
    }

    private fun getAudiobookPartFromItem(audioItem: AudiobookPart): Single<AudiobookPart> {
        // An already completed Single, so combineLatest gets the part at once and the button
        // receives the same part.
        return Single.just(audioItem)
    }
}
