/*
 * Lets a Kotlin function serve as an RxJava Consumer, calling it per value.
 */
package ru.renvelix.plaidy.logic.player

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val action: kotlin.jvm.functions.Function1<T, kotlin.Unit>) : Consumer<T> {

    override fun accept(param: T) {
        action.invoke(param)
    }
}
