package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart

/**
 * Service class with logic of playing certain part of an audiobook..
 */
class PlayPartAction(private val manager: AudiobookPlaybackManager,
                     private val part: AudiobookPart) : Function<Audiobook, Completable> {

    /**
     * Always starts at position 0 and shows the player, ignoring any saved progress for the part.
     */
    override fun apply(audiobook: Audiobook): Completable =
            manager.startPlayback(audiobook, part, 0L, isShowingPlayer = true)
}
