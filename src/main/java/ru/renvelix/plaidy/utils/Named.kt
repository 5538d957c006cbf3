/*
 * Contract for any type exposing a non-null name string.
 */
package ru.renvelix.plaidy.utils

interface Named {

    val name: String
}
