/*
 * Fills the title and author views from each Audiobook item. Both shared-element callbacks later
 * read these texts back.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.logic.database.Audiobook

class TitleViewsConsumer(val controller: AudiobookDetailsViewController) : Consumer<Any> {

    override fun accept(it: Any) {
        // The cast throws for any item that is not an Audiobook.
        it as Audiobook

        controller.titleView.text = it.title
        controller.authorView.text = it.author
    }
}
