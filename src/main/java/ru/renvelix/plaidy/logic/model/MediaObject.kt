/*
 * Gives title-and-author items a display name of the form author — title.
 */
package ru.renvelix.plaidy.logic.model

import ru.renvelix.plaidy.utils.Named

interface MediaObject : Named {

    override val name: String
        get() = "$author — $title"

    val title: String

    val author: String
}
