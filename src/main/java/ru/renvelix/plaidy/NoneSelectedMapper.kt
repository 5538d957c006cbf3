package ru.renvelix.plaidy

import io.reactivex.b.f
import io.reactivex.e_2
import ru.renvelix.plaidy.logic.AudiobookPlayer

class NoneSelectedMapper(private val app: PlaidyApp) : f<Any, e_2> {

    /**
     * The cast throws on a non-Boolean; false loads the latest listened audiobook off the calling
     * thread.
     */
    override fun apply(noneSelected: Any): e_2 =
            if (noneSelected as Boolean)
                io.reactivex.e.a_2.a(io.reactivex.internal.operators.completable.a_2.a)
            else
                app.logic.listenService.dataService.database.audiobookDao()
                        .getLatestListened()
                        .a(io.reactivex.f.a_2.b())
                        .b(AudiobookPlayer(app.logic.listenService))
}
