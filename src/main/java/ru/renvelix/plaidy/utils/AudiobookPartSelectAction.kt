/*
 * Click action that starts playback of one audiobook part; setupAsPlaybackButtonForAudiobookPart
 * installs it for the NOT_SELECTED state. Tracking happens synchronously on run(), while loading
 * and playback happen in a Completable chain bound to lifecycleBindable.
 */
package ru.renvelix.plaidy.utils

import android.content.Context
import io.reactivex.Single
import io.reactivex.functions.Action
import io.reactivex.Completable
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.TrackContentAction
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.renvelix.plaidy.logic.PlayPartAction
import ru.touchin.roboswag.components.utils.LifecycleBindable

/**
 * Tracks the source, then loads the part's parent audiobook, plays the part from its start, then
 * runs TrackContentAction.
 */
internal class AudiobookPartSelectAction(private val onSelectedSource: UserActionSource,
                                         private val context: Context,
                                         private val lifecycleBindable: LifecycleBindable,
                                         private val audiobookPartSingle: Single<AudiobookPart>,
                                         private val listenService: AudiobookPlaybackManager) : Action {

    override fun run() {
        onSelectedSource.track(context)
        // The chain is handed to untilDestroy rather than built and dropped here. Because andThen
        // waits for the upstream to complete, TrackContentAction runs only after PlayPartAction's
        // Completable succeeds, and an error earlier skips it.
        lifecycleBindable.untilDestroy(audiobookPartSingle.flatMapCompletable { audiobookPart ->
            listenService.dataService.getAudiobook(audiobookPart.audiobookId)
                    .flatMapCompletable(PlayPartAction(listenService, audiobookPart))
                    .andThen(Completable.fromAction(TrackContentAction(listenService)))
        })
    }
}
