/*
 * Declares a single home-press callback that returns a Boolean.
 */
package ru.renvelix.plaidy.activities

interface HomeClickable {

    fun onHomeClicked(): Boolean
}
