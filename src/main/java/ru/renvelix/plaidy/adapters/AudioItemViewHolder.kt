/*
 * Drives one row from a stream of bound audio items. Each bind pushes an item into a subject. The
 * latest item is then turned into a stream of playback states and passed to a listener, subscribed
 * once at construction for the holder's lifetime. onAudioItemChanged applies each state to the
 * playback button and to the subclass's drawing. Subclasses supply the audiobook for an item, the
 * button view, the action source and how a state is shown.
 */
package ru.renvelix.plaidy.adapters

import android.view.View
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.renvelix.plaidy.logic.playback.AudiobookSelector
import ru.renvelix.plaidy.logic.player.Player
import ru.renvelix.plaidy.utils.setupAsPlaybackButtonForAudiobook
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

abstract class AudioItemViewHolder<TAudioItem : Any>(
        lifecycleBindable: LifecycleBindable,
        private val player: Player,
        private val playlistService: AudiobookSelector,
        private val listenService: AudiobookPlaybackManager,
        itemView: View
) : BindableViewHolder(lifecycleBindable, itemView) {

    // Maps an audio item to a stream of its playback states.
    private class ItemStateMapper<T : Any>(private val owner: AudioItemViewHolder<T>)
    : Function<T, Observable<AudioItemViewModel<T>>> {
        /**
         * Fetches the item's audiobook as an observable. Every playback state the selector reports
         * for that audiobook is paired with the item.
         */
        override fun apply(item: T): Observable<AudioItemViewModel<T>> {
            val audiobook = owner.getAudiobook(item).toObservable()
            return owner.playlistService.observePlaybackState(audiobook)
                    .map { AudioItemViewModel(item, it) }
        }
    }

    private val audioItemSubject = PublishSubject.create<TAudioItem>()
    /**
     * switchMap drops the old item's state stream as soon as a new item is bound, so a recycled
     * holder never shows an old item's states. distinctUntilChanged compares AudioItemViewModel by
     * data-class equality, so rebinding an equal item with an unchanged state causes no redraw.
     */
    private val stateObservable = audioItemSubject
            .switchMap(ItemStateMapper(this))
            .distinctUntilChanged()
            .share()

    abstract fun getDisplayView(): View?

    init {
        // Must stay below the property declarations. Kotlin runs initializers in order, so
        // stateObservable would still be null here otherwise.
        untilDestroy(stateObservable, Consumer(AudioItemChangeListener(this)))
    }

    protected abstract fun getActionSource(): UserActionSource

    protected fun audioItemObservable(): Observable<TAudioItem> = audioItemSubject

    /**
     * A PublishSubject does not replay. Only items pushed after the init subscription reach the
     * stream, which holds for every call made after construction.
     */
    fun bind(item: TAudioItem) {
        audioItemSubject.onNext(item)
    }

    internal fun onAudioItemChanged(item: AudioItemViewModel<TAudioItem>) {
        // getAudiobook is called again here for the button, apart from the request made in
        // ItemStateMapper.
        getDisplayView()?.setupAsPlaybackButtonForAudiobook(
                context = itemView.context,
                playbackState = item.playbackState,
                lifecycleBindable = this,
                player = player,
                listenService = listenService,
                audiobookSingle = getAudiobook(item.audioItem),
                onSelectedSource = getActionSource()
        )
        bindPlaybackState(item.audioItem, item.playbackState)
    }

    abstract fun bindPlaybackState(audioItem: TAudioItem, playbackState: PlaybackState)

    abstract fun getAudiobook(audioItem: TAudioItem): Single<Audiobook>
}
