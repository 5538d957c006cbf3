// Stand-in for RoboSwag's ru.touchin.roboswag.core.utils.a_2 (not served by any registry): null-safe
// equality and a hash code over several values.
package ru.touchin.roboswag.core.utils

object a_2 {

    fun a(first: Any?, second: Any?): Boolean = first == second

    fun a(vararg values: Any?): Int = values.contentHashCode()

}
