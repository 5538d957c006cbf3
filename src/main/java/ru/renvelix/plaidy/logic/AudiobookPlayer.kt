package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Audiobook

/**
 * Action, that transforms audiobook into [Completable], playing it in a player, considering listen info's position and part if such are present.
 */
class AudiobookPlayer(private val manager: AudiobookPlaybackManager) : Function<Any, Completable> {

    /**
     * Passes false, so the player is not shown.
     */
    override fun apply(audiobook: Any): Completable = manager.playAudiobook(audiobook as Audiobook, false)
}
