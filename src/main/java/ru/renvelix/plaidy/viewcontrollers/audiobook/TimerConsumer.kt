/*
 * Shows the remaining timer value, given in seconds, in the controller's timer label as items
 * arrive from an Rx stream.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.view.View
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.utils.TimeFormatter
import ru.renvelix.plaidy.utils.setVisible

class TimerConsumer(val controller: AudiobookDetailsViewController) : Consumer<Any> {

    override fun accept(timeLeft: Any) {
        // The cast throws ClassCastException for any item that is not a Long.
        timeLeft as Long

        // The label shows only while time is left and the view is not already INVISIBLE. A value
        // of 0 hides it.
        controller.timerTimeView.setVisible(timeLeft > 0 && controller.timerTimeView.visibility
                != View.INVISIBLE)

        // The text is updated even when the label is hidden.
        controller.timerTimeView.text = controller.getString(
                R.string.audiobook_info_timer_time_format,
                TimeFormatter.formatDurationSeconds(timeLeft))
    }
}
