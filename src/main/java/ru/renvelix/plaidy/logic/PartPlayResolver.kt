/*
 * Starts playback of the resolved part at the stored latest position, showing the player only when
 * PartListenLoader was built with playImmediately.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo
import ru.renvelix.plaidy.logic.database.AudiobookPart

/**
 * Action, transforming [AudiobookPart] into [Completable], playing it in a player, considering listen info's position.
 */
internal class PartPlayResolver(private val loader: PartListenLoader,
                                private val listenInfo: AudiobookListenInfo) : Function<Any, Completable> {

    /**
     * The audiobook and the showing flag come from the loader; the part arrives from
     * PartListenLoader's lookup.
     */
    override fun apply(part: Any): Completable =
            loader.manager.startPlayback(loader.audiobook,
                    part as AudiobookPart,
                    listenInfo.latestListenPosition,
                    isShowingPlayer = loader.playImmediately)
}
