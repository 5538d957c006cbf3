/*
 * Click action for a whole audiobook in the NOT_SELECTED state: records the user action source,
 * then plays the audiobook once audiobookSingle emits.
 */
package ru.renvelix.plaidy.utils

import android.content.Context
import io.reactivex.Single
import io.reactivex.functions.Action
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.touchin.roboswag.components.utils.LifecycleBindable

internal class AudiobookSelectAction(private val source: UserActionSource,
                                     private val context: Context,
                                     private val lifecycleBindable: LifecycleBindable,
                                     private val audiobookSingle: Single<Audiobook>,
                                     private val listenService: AudiobookPlaybackManager) : Action {

    override fun run() {
        source.track(context)
        // Tracking has already run even if audiobookSingle later fails; the playback Completable
        // is passed to untilDestroy with true as playAudiobook's second argument.
        lifecycleBindable.untilDestroy(audiobookSingle.flatMapCompletable { listenService.playAudiobook(it, true) })
    }
}
