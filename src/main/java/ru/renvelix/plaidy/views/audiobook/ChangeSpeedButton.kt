/*
 * Shows an audiobook's playback speed on a button and lets the user change it in a dialog.
 * Assigning audiobookViewController subscribes to that audiobook's speed stream for the
 * controller's lifetime, and each emitted speed switches the button between an icon and a text
 * label. A tap opens a dialog whose seek bar is seeded once from the stored speed. The seek bar's
 * label follows the thumb, reset moves it back to 1.0, and OK stores the chosen speed before
 * applying it to the player. At most one dialog is tracked, and it is dismissed when the button
 * stops being visible.
 */
package ru.renvelix.plaidy.views.audiobook

import android.content.Context
import android.support.v7.app.AlertDialog
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.logic.AudiobookPlaybackManager
import ru.renvelix.plaidy.logic.database.AudiobookPlaybackParams
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.viewcontrollers.audiobook.BaseAudiobookViewController
import ru.touchin.roboswag.components.views.TypefacedTextView
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils

class ChangeSpeedButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val speedValueView: TextView
    private val speedIconView: View

    private var dialog: AlertDialog? = null
    private var audiobookDisposable: Disposable? = null

    /**
     * Setting a new controller disposes the previous speed subscription, so an old controller's
     * stream can no longer update this view. Setting null leaves no subscription.
     */
    var audiobookViewController: BaseAudiobookViewController? = null
        set(value) {
            audiobookDisposable?.dispose()
            audiobookDisposable = value?.untilDestroy(
                    value.activity.logic.listenService.observePlaybackSpeed(value.audiobookId),
                    SpeedValueConsumer(this))
            field = value
        }

    init {
        setBackgroundResource(R.drawable.global_flowing_button_selector)
        UiUtils.inflateInto(R.layout.view_change_speed_button, this)
        speedValueView = findViewById(ViewIds.view_change_speed_button_text)
        speedIconView = findViewById(ViewIds.view_change_speed_button_icon)
        ClickUtils.setOnClickAction(this, ::showChangeSpeedDialog)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Closes an open dialog when the button is hidden, so the dialog cannot outlive the
        // visible control.
        if (visibility != VISIBLE)
            dialog?.dismiss()
    }

    private fun showChangeSpeedDialog() {
        // Taps do nothing until a controller is assigned.
        val audiobookViewController = this.audiobookViewController ?: return
        // A repeated tap replaces the earlier dialog rather than stacking a second one.
        dialog?.dismiss()
        val dialogView = View.inflate(context, R.layout.dialog_change_speed, null)
        val speedValue = dialogView.findViewById<TypefacedTextView>(ViewIds.dialog_change_speed_value)
        val seekBar = dialogView
                .findViewById<SeekBar>(ViewIds.dialog_change_speed_seek_bar)
                .apply {
                    // 21 positions, 0..20, matching progressToSpeed.
                    max = 20
                    setOnSeekBarChangeListener(SpeedSeekBarListener(this, this@ChangeSpeedButton, speedValue))
                }
        ClickUtils.setOnClickAction(dialogView.findViewById<TypefacedTextView>(ViewIds.dialog_change_speed_reset_button),
                ResetSpeedAction(this@ChangeSpeedButton, seekBar))
        dialog = AlertDialog.Builder(context).setView(dialogView).show()

        val listenService = audiobookViewController.activity.logic.listenService
        // The seek bar takes the stored speed once, as the dialog opens.
        audiobookViewController.untilDestroy(
                listenService.observePlaybackSpeed(audiobookViewController.audiobookId)
                        .firstOrError()
                , SpeedProgressConsumer(this@ChangeSpeedButton, seekBar)
        )
        // OK reads the seek bar's position at the moment of the tap, not a value cached while the
        // thumb moved.
        ClickUtils.setOnClickAction(dialogView.findViewById<TypefacedTextView>(ViewIds.dialog_change_speed_ok_button),
                ConfirmSpeedAction(this@ChangeSpeedButton, audiobookViewController, listenService, seekBar, dialog!!))
    }

    companion object {
        // Seek bar progress 0..20 maps to speed 0.5..2.5 in steps of 0.1
        private fun progressToSpeed(progress: Int) = (progress + 5) / 10f

        /**
         * The result is truncated by toInt. For example, 1.0 gives 10 - 5 = 5 and 2.5 gives 20.
         */
        private fun speedToProgress(speed: Float) = (speed * 10f - 5f).toInt()
    }

    private class ConfirmSpeedAction(
            private val button: ChangeSpeedButton,
            private val audiobookViewController: BaseAudiobookViewController,
            private val listenService: AudiobookPlaybackManager,
            private val seekBar: SeekBar,
            private val dialog: AlertDialog
    ) : Action {
        /**
         * The speed comes only from the current seek bar position. For example, progress 7 gives
         * (7 + 5) / 10 = 1.2.
         */
        override fun run() {
            val audiobookId = audiobookViewController.audiobookId
            val speed = progressToSpeed(seekBar.progress)
            val params = AudiobookPlaybackParams(audiobookId, speed)
            // The parameters are inserted on the io scheduler, and setSpeed is subscribed only
            // after the insert completes, so a failed insert skips the player change. The dialog
            // closes without waiting for either step.
            audiobookViewController.untilDestroy(
                    Completable.fromAction(AudiobookRepository.InsertPlaybackParamsAction(listenService.dataService, params))
                            .subscribeOn(Schedulers.io())
                            .andThen(listenService.player.setSpeed(speed))
            )
            dialog.dismiss()
        }
    }

    private class SpeedProgressConsumer(
            private val button: ChangeSpeedButton,
            private val seekBar: SeekBar
    ) : Consumer<Float> {
        override fun accept(speed: Float) {
            // Setting progress also fires SpeedSeekBarListener, so the dialog's label shows the
            // loaded speed.
            seekBar.progress = button.run { speedToProgress(speed) }
        }
    }

    private class ResetSpeedAction(
            private val button: ChangeSpeedButton,
            private val seekBar: SeekBar
    ) : Action {
        override fun run() {
            // 1f maps to progress 5, the normal-speed position.
            seekBar.progress = button.run { speedToProgress(1f) }
        }
    }

    private class SpeedValueConsumer(private val button: ChangeSpeedButton) : Consumer<Float> {
        override fun accept(speed: Float) {
            // Exactly one of the two views is visible: the icon at speed 1f, the text for any
            // other speed.
            button.speedIconView.setVisible(speed == 1f)
            button.speedValueView.apply {
                setVisible(speed != 1f)
                text = context.getString(R.string.audiobook_speed_value, speed)
            }
        }
    }

    private class SpeedSeekBarListener(
            private val seekBar: SeekBar,
            private val button: ChangeSpeedButton,
            private val speedValueView: TypefacedTextView
    ) : SeekBar.OnSeekBarChangeListener {
        /**
         * fromUser is ignored, so the label updates for both drags and programmatic changes such
         * as reset or the initial load.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            speedValueView.text = this.seekBar.context
                    .getString(R.string.audiobook_speed_value, button.run { progressToSpeed(progress) })
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }
}
