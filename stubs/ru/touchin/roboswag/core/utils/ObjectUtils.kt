// Stand-in for RoboSwag's null-safe equality and hash code over several values (not served by any
// registry).
package ru.touchin.roboswag.core.utils

object ObjectUtils {

    fun equals(first: Any?, second: Any?): Boolean = first == second

    fun hashCode(vararg values: Any?): Int = values.contentHashCode()

}
