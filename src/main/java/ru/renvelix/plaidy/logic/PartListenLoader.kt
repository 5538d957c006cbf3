/*
 * Resolves which part to resume from the listen info, falling back to the audiobook's first part
 * when none was recorded, then hands it to PartPlayResolver to start playback.
 */
package ru.renvelix.plaidy.logic

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo
import ru.renvelix.plaidy.logic.database.Audiobook

/**
 * Action, transforming [AudiobookListenInfo] into [Completable], playing associated part of an audiobook.
 */
internal class PartListenLoader(val manager: AudiobookPlaybackManager,
                                val audiobook: Audiobook,
                                val playImmediately: Boolean) : Function<Any, Completable> {

    override fun apply(listenInfo: Any): Completable {
        val audiobookListenInfo = listenInfo as AudiobookListenInfo
        // A null latestListenPartId falls back to findFirstPartOf; a recorded id is looked up
        // directly.
        val partMaybe = audiobookListenInfo.latestListenPartId?.let {
            manager
                    .dataService
                    .getAudiobookPart(it)
        } ?: manager
                .dataService
                .findFirstPartOf(audiobook.id)
        // The listen info is passed along so its position is used.
        return partMaybe.flatMapCompletable(PartPlayResolver(this, audiobookListenInfo))
    }
}
