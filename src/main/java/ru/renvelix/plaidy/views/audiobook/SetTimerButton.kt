/*
 * Shows an image button that starts or stops a timer for the audiobook screen. Assigning
 * audiobookViewController subscribes to the stored next-timer value, reduced to whether a value is
 * present. Each change of that state swaps the icon and the click action. With a timer stored, a
 * tap resets it through TimerService. Without one, a tap shows a TimerDialogFragment through the
 * activity.
 */
package ru.renvelix.plaidy.views.audiobook

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import android.widget.ImageView
import com.wdullaer.materialdatetimepicker.time.TimerDialogFragment
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.TimerService
import ru.renvelix.plaidy.utils.showDialogOnce
import ru.renvelix.plaidy.viewcontrollers.audiobook.BaseAudiobookViewController
import ru.touchin.roboswag.core.utils.Optional
import ru.touchin.roboswag.components.utils.ClickUtils

class SetTimerButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var timerDisposable: Disposable? = null

    var audiobookViewController: BaseAudiobookViewController? = null
        set(value) {
            // The old subscription is disposed first, so only the newest controller drives the
            // icon and click action.
            timerDisposable?.dispose()
            // distinctUntilChanged drops repeats. For example, stored values 1000 then 2000 both
            // map to true, so the consumer runs once.
            timerDisposable = value?.untilDestroy(
                    value.activity.logic.preferences.nextTimerMillis
                            .observe()
                            .map(IsPresentMapper)
                            .distinctUntilChanged(),
                    TimerStateConsumer(this@SetTimerButton, value, value.activity.logic.timerService)
            )
            field = value
        }

    init {
        setBackgroundResource(R.drawable.global_flowing_button_selector)
        scaleType = ImageView.ScaleType.CENTER
    }

    private class TimerStateConsumer(
            private val button: SetTimerButton,
            private val controller: BaseAudiobookViewController,
            private val timerService: TimerService
    ) : Consumer<Boolean> {
        /**
         * Each call replaces the click action on the button, so only the handler matching the
         * current state stays attached.
         */
        override fun accept(isPresent: Boolean) {
            if (isPresent) {
                button.setImageResource(R.drawable.view_set_timer_button_off_icon_normal)
                ClickUtils.setOnClickAction(button, StopTimerAction(this))
            } else {
                button.setImageResource(R.drawable.view_set_timer_button_on_icon_normal)
                ClickUtils.setOnClickAction(button, OpenTimerDialogAction(this))
            }
        }

        private class StopTimerAction(private val outer: TimerStateConsumer) : Action {
            override fun run() {
                // The reset is bound to the controller's lifetime. The icon changes only when the
                // stored value becomes absent and the subscription above emits false.
                outer.controller.untilDestroy(outer.timerService.resetTimer(true))
            }

        }

        private class OpenTimerDialogAction(private val outer: TimerStateConsumer) : Action {
            override fun run() {
                // Goes through showDialogOnce rather than showing the fragment directly.
                outer.controller.activity.showDialogOnce(TimerDialogFragment())
            }
        }
    }

    private object IsPresentMapper : Function<Optional<Long>, Boolean> {
        /**
         * Returns true whenever the Optional holds a value, whatever that value is.
         */
        override fun apply(t: Optional<Long>): Boolean = t.get() != null
    }
}
