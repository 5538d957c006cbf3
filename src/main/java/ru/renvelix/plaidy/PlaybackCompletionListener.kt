/*
 * On COMPLETED, tries to select the next part of the current audiobook. If nothing is selected or
 * that fails, it takes the selected audiobook and passes it to NextAudiobookMapper.
 */
package ru.renvelix.plaidy

import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.logic.player.PlayerState
import ru.touchin.roboswag.core.log.Logger

class PlaybackCompletionListener(val app: PlaidyApp) : Consumer<Any> {

    override fun accept(state: Any) {
        if (state == PlayerState.COMPLETED)
            // value!! throws if the subject holds no value yet, and get() may yield null, which is
            // checked below.
            with(app.logic.playlistService.selectedDataSubject.value!!.get()) {
                // If the current position is 2, part 3 is requested, and a false result falls
                // through to the next-audiobook path.
                if (this == null || !app.logic.playlistService.selectAudiobookPart(audiobook, audiobookParts, position + 1))
                    app.logic.playlistService.observeSelectedAudiobook().firstOrError()
                        .flatMapCompletable(NextAudiobookMapper(this@PlaybackCompletionListener))
                        .subscribe(EmptyAction, FunctionConsumer { Logger.assertion(it) })
            }
    }
}
