/*
 * Maps an optional pair whose second item is a URI string to a player media-URI update, emitted as
 * an Observable.
 */
package ru.renvelix.plaidy

import android.net.Uri
import io.reactivex.Observable
import io.reactivex.functions.Function
import kotlin.Pair
import ru.touchin.roboswag.core.utils.Optional

class PlayerUriMapper(private val app: PlaidyApp) : Function<Any, Observable<*>> {

    override fun apply(pairOptional: Any) =
        (pairOptional as Optional<Pair<*, String?>?>).get().run {
            // An empty optional clears the media URI, and a pair with a null second item uses a
            // fixed loopback URI instead.
            if (null == this)
                app.logic.player.setMediaUri(null).toObservable<Any>()
            else if (null != second)
                app.logic.player.setMediaUri(Uri.parse(second as String)).toObservable<Any>()
            else
                app.logic.player.setMediaUri(Uri.parse("http://127.0.0.1")).toObservable<Any>()
        }
}
