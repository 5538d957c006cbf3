/*
 * Writes the listened and remaining time of the latest listened part into the controller's two
 * time labels. Seconds are formatted by TimeFormatter.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.logic.model.AudiobookTiming
import ru.renvelix.plaidy.utils.TimeFormatter

class TimingConsumer(val controller: AudiobookDetailsViewController) : Consumer<Any> {

    override fun accept(readingTiming: Any) {
        // The cast throws for any item that is not an AudiobookTiming.
        readingTiming as AudiobookTiming

        controller.listenedTimeView.text = TimeFormatter.formatDurationSeconds(
                readingTiming.latestListenedPartLastSeconds)

        // Remaining time is shown with a leading minus sign before the formatted duration.
        controller.remainingTimeView.text = "-" + TimeFormatter.formatDurationSeconds(
                readingTiming.latestListenedPartRemainingSeconds)
    }
}
