package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookPart

/**
 * Action transforming audiobook to a [Completable] that plays it in a player at bookmark's position.
 */
internal class PartPlayAction(private val loader: PartBookmarkLoader,
                              private val part: AudiobookPart) : Function<Any, Completable> {

    /**
     * Plays at the bookmark's saved position, with the part supplied by the loader, so the
     * bookmark and part must belong together.
     */
    override fun apply(audiobook: Any): Completable =
            loader.manager
                    .startPlayback(audiobook as Audiobook,
                            part,
                            loader.bookmark.position,
                            isShowingPlayer = true)
}
