/*
 * Turns an optional audiobook into a Completable that clears the playlist selection and then
 * resets listen progress through that audiobook's timeline info.
 */
package ru.renvelix.plaidy

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.ListenProgressResetter
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.touchin.roboswag.core.utils.Optional

class NextAudiobookMapper(private val playbackListener: PlaybackCompletionListener) : Function<Any, Completable> {

    /**
     * The unchecked cast expects Optional<Audiobook>; with no audiobook present, the
     * completed Completable is returned instead.
     */
    override fun apply(audiobookOptional: Any) = (audiobookOptional as Optional<Audiobook>).get()
        ?.let {
            // andThen subscribes to the timeline lookup only after clearSelection completes,
            // although getTimelineInfo itself is called while the chain is built.
            playbackListener.app.logic.playlistService.clearSelection()
                .andThen(playbackListener.app.logic.listenService.getTimelineInfo(it.id)
                    .flatMapCompletable(ListenProgressResetter(playbackListener.app.logic.listenService)))
        }
        ?: Completable.complete()
}
