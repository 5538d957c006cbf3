package ru.renvelix.plaidy

import io.reactivex.b.e
import ru.renvelix.plaidy.logic.player.PlayerState
import ru.touchin.roboswag.core.log.Logger

class PlaybackCompletionListener(val app: PlaidyApp) : e<Any> {

    override fun accept(o: Any) {
        if (o == PlayerState.COMPLETED)
            with(app.logic.playlistService.selectedDataSubject.i()!!.get()) {
                // When nothing is selected or the next position cannot be selected,
                // NextAudiobookMapper takes over.
                if (this == null || !app.logic.playlistService.selectAudiobookPart(audiobook, audiobookParts, position + 1))
                    app.logic.playlistService.observeSelectedAudiobook().d()
                        .c(NextAudiobookMapper(this@PlaybackCompletionListener))
                        .a(EmptyAction, FunctionConsumer { Logger.assertion(it) })
            }
    }
}
