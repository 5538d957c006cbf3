/*
 * Shows a title-less dialog where the user picks a number of minutes on a radial picker and starts
 * a timer for that long. The last saved value from shared preferences seeds both the label and the
 * picker, defaulting to 30. Each pick rewrites the label and rebinds the OK button with the new
 * count. OK with zero only closes the dialog; otherwise it saves the value and closes once the
 * queued timer start emits. The fragment is also the picker's controller, fixing it to 24-hour
 * mode with AM/PM disabled and no range limits.
 */
package com.wdullaer.materialdatetimepicker.time

import android.os.Build
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.activities.BasePlaidyActivity
import ru.renvelix.plaidy.logic.PlaidyLogic
import ru.renvelix.plaidy.utils.setWrapContentCentered
import ru.touchin.roboswag.components.utils.ClickUtils

class TimerDialogFragment : DialogFragment(), TimePickerController {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_timer, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assumes the host activity is a BasePlaidyActivity; any other host fails this cast with a
        // ClassCastException.
        val logic = (activity as BasePlaidyActivity<*>).logic

        val lastMinutes = logic.preferences.sharedPreferences.getInt("LAST_SET_TIMER_MINUTES", 30)

        updateOkButtonClicker(view, logic, lastMinutes)

        val minutesView = view.findViewById(R.id.timer_minutes) as TextView
        minutesView.text = lastMinutes.toString()

        val picker = view.findViewById(R.id.timer_picker) as RadialPickerLayout
        picker.initialize(context, Locale.getDefault(), this, Timepoint(0, lastMinutes, 0), true)
        picker.setCurrentItemShowing(TimePickerDialog.MINUTE_INDEX, false)

        picker.setOnValueSelectedListener(object : RadialPickerLayout.OnValueSelectedListener {
            override fun advancePicker(value: Int) {
            }

            override fun onValueSelected(time: Timepoint?) {
                // A null time counts as 0 minutes, which makes OK just dismiss.
                val minutes = time?.minute ?: 0
                minutesView.text = minutes.toString()
                updateOkButtonClicker(view, logic, minutes)
            }

            override fun enablePicker() {
            }
        })

        ClickUtils.setOnClickAction(view.findViewById(R.id.timer_cancel_button), ::dismiss)
    }

    /**
     * Each call replaces the OK button's click action, capturing this call's minutes: picking 45
     * makes OK save 45 and start a 45 × 60,000 = 2,700,000 ms timer.
     */
    private fun updateOkButtonClicker(view: View, logic: PlaidyLogic, minutes: Int) {
        ClickUtils.setOnClickAction(view.findViewById(R.id.timer_ok_button)) {
            if (minutes == 0) {
                dismiss()
            } else {
                logic.preferences.sharedPreferences.edit().putInt("LAST_SET_TIMER_MINUTES", minutes).apply()
                logic.timerService.startTimerQueued(TimeUnit.MINUTES.toMillis(minutes.toLong())).subscribe {
                    dismiss()
                }
            }
        }
    }

    override fun onResume() {
        dialog.window.setWrapContentCentered()
        super.onResume()
    }

    override fun getVersion() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) TimePickerDialog.Version.VERSION_1 else TimePickerDialog.Version.VERSION_2

    override fun isAmDisabled() = true

    override fun isPmDisabled() = true

    override fun is24HourMode() = true

    override fun isOutOfRange(time: Timepoint?, index: Int) = false

    /**
     * Returns the time unchanged, so no snapping happens; a null time becomes 0:00:00.
     */
    override fun roundToNearest(time: Timepoint?, type: Timepoint.TYPE?) = time ?: Timepoint(0, 0, 0)

    override fun tryVibrate() {

    }

    /**
     * The !! throws if the fragment is not attached to a context.
     */
    override fun getAccentColor() = ContextCompat.getColor(context!!, R.color.global_main)

    override fun isThemeDark() = false
}
