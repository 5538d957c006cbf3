package ru.renvelix.plaidy

/**
 * Used where a completion callback is required but nothing should happen.
 */
object EmptyAction : io.reactivex.b.a_2 {
    override fun run() {}
}
