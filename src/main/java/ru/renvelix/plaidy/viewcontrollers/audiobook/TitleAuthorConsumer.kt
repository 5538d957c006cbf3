/*
 * Copies each emitted audiobook's title and author into the details controller's text views, so
 * they follow later emissions.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.logic.database.Audiobook

internal class TitleAuthorConsumer(
        private val controller: AudiobookDetailsViewController
) : Consumer<Audiobook> {

    override fun accept(audiobook: Audiobook) {
        controller.titleView.text = audiobook.title
        controller.authorView.text = audiobook.author
    }
}
