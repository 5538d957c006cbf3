package ru.renvelix.plaidy

import io.reactivex.b.f
import io.reactivex.e_2
import ru.renvelix.plaidy.logic.ListenInfoLoader
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.touchin.roboswag.core.utils.Optional

class NextAudiobookMapper(private val playbackListener: PlaybackCompletionListener) : f<Any, e_2> {

    /**
     * The unchecked cast expects Optional<Audiobook>; with no audiobook present, the
     * io.reactivex.e.a_2.a result is returned instead.
     */
    override fun apply(audiobookOptional: Any) = (audiobookOptional as Optional<Audiobook>).get()
        ?.let {
            // The selection reset is chained ahead of loading timeline info for it.id.
            playbackListener.app.logic.playlistService.resetSelection()
                .a(playbackListener.app.logic.listenService.getAudiobookTimelineInfo(it.id)
                    .c(ListenInfoLoader(playbackListener.app.logic.listenService)) as e_2) as e_2
        }
        ?: io.reactivex.e.a_2.a(io.reactivex.internal.operators.completable.a_2.a) as e_2
}
