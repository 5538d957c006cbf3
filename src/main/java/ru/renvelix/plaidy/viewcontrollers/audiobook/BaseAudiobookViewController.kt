/*
 * Gives audiobook screens shared streams keyed by the audiobook id kept in the fragment state. The
 * audiobook stream is watched for the controller's lifetime, and the host activity finishes once
 * it emits an empty optional. Subclasses read audiobookObservable, which passes only present
 * audiobooks, the listen info stream, or the one-shot audiobook Maybe.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.os.Bundle
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.Maybe
import ru.renvelix.plaidy.activities.AudiobookActivity
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.database.AudiobookListenInfo
import ru.renvelix.plaidy.logic.states.AudiobookState
import ru.renvelix.plaidy.viewcontrollers.BasePlaidyViewController
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.SimpleViewControllerFragment
import ru.touchin.roboswag.core.utils.Optional

abstract class BaseAudiobookViewController(creationContext: CreationContext, creationBundle: Bundle?) :
        BasePlaidyViewController<AudiobookActivity, SimpleViewControllerFragment<AudiobookState, AudiobookActivity>>(creationContext, creationBundle) {

    /**
     * replay(1).refCount() shares one upstream subscription among subscribers while any remain and
     * hands late subscribers the latest value, so the exists check and audiobookObservable do not
     * open separate queries.
     */
    private val audiobookOptionalObservable: Observable<Optional<out Audiobook>> = logic.dataService
            .observeAudiobook(fragment.state.audiobookId)
            .replay(1)
            .refCount()
    protected val audiobookListenInfoObservable: Observable<AudiobookListenInfo>

    init {
        // Runs before audiobook is set, but needs only audiobookOptionalObservable, which is
        // initialized above.
        observeAudiobookExists()
        audiobookListenInfoObservable = logic.dataService.observeAudiobookListenInfo(fragment.state.audiobookId)
                .replay(1)
                .refCount()
    }

    protected val audiobook: Maybe<Audiobook> = logic.dataService.getAudiobook(fragment.state.audiobookId)

    /**
     * An empty optional becomes an empty stream, so subscribers see no value while the activity
     * finishes.
     */
    val audiobookObservable: Observable<Audiobook> = audiobookOptionalObservable
            .switchMap(Function<Optional<out Audiobook>, Observable<Audiobook>> { optional ->
                optional.get()?.let { Observable.just(it) } ?: Observable.empty()
            })

    val audiobookId: Long
        get() = fragment.state.audiobookId

    private fun observeAudiobookExists() {
        untilDestroy(audiobookOptionalObservable, FinishIfMissingConsumer(this))
    }

    override fun isDarkViewController(): Boolean {
        return true
    }

    /**
     * Any optional without a value finishes the host activity.
     */
    private class FinishIfMissingConsumer(private val controller: BaseAudiobookViewController) : Consumer<Optional<out Audiobook>> {

        override fun accept(optional: Optional<out Audiobook>) {
            if (optional.get() == null) {
                controller.activity.finish()
            }
        }

    }

}
