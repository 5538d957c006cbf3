// Stand-in for RoboSwag's ru.touchin.roboswag.core.utils.Optional (not served by any registry):
// a value that may be null, so that it can pass through Rx streams, which refuse nulls.
package ru.touchin.roboswag.core.utils

class Optional<out T>(val value: T?) {

    fun get(): T? = value

    operator fun component1(): T? = value

}
