package ru.renvelix.plaidy

import io.reactivex.Completable as e_2
import io.reactivex.functions.Function as f
import ru.renvelix.plaidy.logic.ListenInfoLoader
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.touchin.roboswag.core.utils.Optional

class NextAudiobookMapper(private val playbackListener: PlaybackCompletionListener) : f<Any, e_2> {

    /**
     * The unchecked cast expects Optional<Audiobook>; with no audiobook present, the
     * completed Completable is returned instead.
     */
    override fun apply(audiobookOptional: Any) = (audiobookOptional as Optional<Audiobook>).get()
        ?.let {
            // The selection reset is chained ahead of loading timeline info for it.id.
            playbackListener.app.logic.playlistService.clearSelection()
                .andThen(playbackListener.app.logic.listenService.getTimelineInfo(it.id)
                    .flatMapCompletable(ListenInfoLoader(playbackListener.app.logic.listenService)) as e_2) as e_2
        }
        ?: e_2.complete()
}
