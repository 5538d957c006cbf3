package ru.renvelix.plaidy

import io.reactivex.Completable as e_2
import io.reactivex.functions.Function as f
import ru.renvelix.plaidy.logic.AudiobookPlayer

class NoneSelectedMapper(private val app: PlaidyApp) : f<Any, e_2> {

    /**
     * The cast throws on a non-Boolean; false loads the latest listened audiobook off the calling
     * thread.
     */
    override fun apply(noneSelected: Any): e_2 =
            if (noneSelected as Boolean)
                e_2.complete()
            else
                app.logic.listenService.dataService.database.audiobookDao()
                        .getLatestListened()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .flatMapCompletable(AudiobookPlayer(app.logic.listenService))
}
