/*
 * Acts as an RxJava consumer that records an audiobook-details view event for each audiobook
 * received, passing its name under the item_id key.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.logic.analytics.ViewEvent
import ru.renvelix.plaidy.logic.database.Audiobook

internal class AudiobookViewTracker(private val controller: AudiobookDetailsViewController) : Consumer<Audiobook> {

    override fun accept(audiobook: Audiobook) {
        ViewEvent.AUDIOBOOK_DETAILS.track(controller.activity, Pair("item_id", audiobook.name))
    }
}
