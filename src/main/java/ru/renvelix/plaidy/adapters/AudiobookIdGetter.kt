/*
 * Function object that maps an Audiobook to its id field.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.database.Audiobook

class AudiobookIdGetter()
: (Audiobook) -> Long {
    override fun invoke(audiobook: Audiobook): Long {
        return audiobook.id
    }
}
