// Stand-in for RoboSwag's check of a name (not served by any registry): tells whether a name is only
// a number, like the numbered part files of an audiobook ("01", "12").
package ru.touchin.roboswag.core.utils

object StringUtils {

    fun isOnlyDigits(name: String): Boolean = name.isNotEmpty() && name.all { it.isDigit() }

}
