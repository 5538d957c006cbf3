/*
 * Maps the none-selected flag to a Completable: true completes at once, and false loads the latest
 * listened audiobook on the io scheduler and passes it to AudiobookPlayer.
 */
package ru.renvelix.plaidy

import io.reactivex.Completable
import io.reactivex.functions.Function
import ru.renvelix.plaidy.logic.AudiobookPlayer

class NoneSelectedMapper(private val app: PlaidyApp) : Function<Any, Completable> {

    /**
     * The cast throws ClassCastException if the value is not a Boolean.
     */
    override fun apply(noneSelected: Any): Completable =
            if (noneSelected as Boolean)
                Completable.complete()
            else
                app.logic.listenService.dataService.database.audiobookDao()
                        .getLatestListened()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .flatMapCompletable(AudiobookPlayer(app.logic.listenService))
}
