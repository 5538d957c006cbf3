/*
 * A FrameLayout panel that shows and controls playback of one audiobook: a circular
 * listened-progress drawable, a seek bar mirrored into a progress bar, a play/pause button, and
 * next, previous, forward and rewind buttons. Assigning audiobookViewController subscribes to the
 * audiobook's timing and playback-state streams, tied to the controller's lifetime through
 * untilDestroy, after disposing the previous pair. Button clicks and the end of a seek go through
 * runWithController, so they do nothing while no controller is set. The seeking flag is shared
 * between the timing subscription and the seek bar listener, so incoming positions do not move the
 * thumb while the user drags.
 */
package ru.renvelix.plaidy.views.audiobook

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.logic.NextAction
import ru.renvelix.plaidy.logic.PlayNextPartAction
import ru.renvelix.plaidy.logic.PlaybackSeekAction
import ru.renvelix.plaidy.logic.PreviousAction
import ru.renvelix.plaidy.logic.PreviousPartPlanner
import ru.renvelix.plaidy.logic.SeekAction
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.model.PlaybackState
import ru.renvelix.plaidy.utils.setupAsPlaybackButtonForAudiobook
import ru.renvelix.plaidy.viewcontrollers.audiobook.BaseAudiobookViewController
import ru.renvelix.plaidy.views.CircularProgressDrawable
import ru.renvelix.plaidy.views.OnlyDragSeekBar
import ru.touchin.roboswag.components.views.TypefacedTextView
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils

class AudiobookPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Background ring of the playback button; its progress is driven by listenedProgress from the
     * timing stream.
     */
    private val progressDrawable = CircularProgressDrawable(
            context,
            ContextCompat.getColor(context, R.color.audiobook_circle_background_color),
            ContextCompat.getColor(context, R.color.global_main)
    )

    private val progressBar: ProgressBar
    private val seekBar: SeekBar
    private val playbackButton: View
    private val playbackIcon: ImageView

    /**
     * Set on touch start and cleared only in the delayed seek completion; while true, timing
     * updates still change the bars' max but not the seek bar position.
     */
    private var seeking = false

    /**
     * Kept so that reassigning the controller can dispose the old subscriptions instead of
     * stacking new ones on top.
     */
    private var audiobookDisposable: Disposable? = null
    private var playlistDisposable: Disposable? = null

    var audiobookViewController: BaseAudiobookViewController? = null
        set(value) {
            // Disposing before anything else leaves at most one live pair of subscriptions;
            // assigning null just stops all updates.
            audiobookDisposable?.dispose()
            playlistDisposable?.dispose()

            if (value != null) {
                val dataService = value.activity.logic.dataService
                val playlistService = value.activity.logic.playlistService
                val listenService = value.activity.logic.listenService
                val player = value.activity.logic.player

                // Both bars get the same max, the current part's duration truncated to Int, so the
                // progress copied from the seek bar in onProgressChanged lines up with the
                // progress bar.
                audiobookDisposable = value.untilDestroy(dataService.observeAudiobookTiming(value.audiobookId), Consumer {
                    progressDrawable.setProgress(it.listenedProgress)
                    seekBar.max = it.latestListenPartDuration.toInt()
                    progressBar.max = it.latestListenPartDuration.toInt()

                    if (!seeking) {
                        seekBar.progress = it.latestListenPartPositionMillis.toInt()
                    }
                })

                // Each state emission re-wires the button's behaviour for the new state and swaps
                // the icon: pause while PLAYING, play for every other state.
                playlistDisposable = value.untilDestroy(playlistService.observePlaybackState(value.audiobookObservable), Consumer {
                    playbackButton.setupAsPlaybackButtonForAudiobook(context, it, value, player,
                            listenService, value.audiobookObservable.firstOrError(),
                            UserActionSource.AUDIOBOOK_PLAY_FROM_AUDIOBOOK_DETAILS)

                    if (it == PlaybackState.PLAYING) {
                        playbackIcon.setImageResource(R.drawable.global_pause_icon_normal)
                    } else {
                        playbackIcon.setImageResource(R.drawable.global_play_icon_normal)
                    }
                })
            }

            // runWithController reads this field, so clicks reach the new controller only from
            // here on.
            field = value
        }

    init {
        // Inflation must come first, because every findViewById below looks up views from this
        // layout.
        UiUtils.inflateInto(R.layout.view_audiobook_panel, this)

        // The drawable goes on the playback progress view's background, not on the button or icon
        // views.
        findViewById<View>(ViewIds.view_audiobook_panel_playback_progress).background = progressDrawable
        progressBar = findViewById(ViewIds.view_audiobook_panel_progress)
        seekBar = findViewById<OnlyDragSeekBar>(ViewIds.view_audiobook_panel_seeker)
        playbackButton = findViewById<FrameLayout>(ViewIds.view_audiobook_panel_playback_button)

        playbackIcon = findViewById(ViewIds.view_audiobook_panel_playback_icon)

        // The timeline info is fetched first and PlayNextPartAction turns it into a Completable;
        // NextAction runs only after that completes, and an error upstream skips it.
        ClickUtils.setOnClickAction(findViewById<ImageView>(ViewIds.view_audiobook_panel_next_button), Action {
            runWithController {
                val listenService = it.activity.logic.listenService

                it.untilDestroy(listenService.getTimelineInfo(it.audiobookId)
                        .flatMapCompletable(PlayNextPartAction(listenService))
                        .andThen(Completable.fromAction(NextAction(listenService))))
            }
        })

        // Same chain as the next button: PreviousPartPlanner works on the timeline info, then
        // PreviousAction runs once it has completed.
        ClickUtils.setOnClickAction(findViewById<ImageView>(ViewIds.view_audiobook_panel_prev_button), Action {
            runWithController {
                val listenService = it.activity.logic.listenService

                it.untilDestroy(listenService.getTimelineInfo(it.audiobookId)
                        .flatMapCompletable(PreviousPartPlanner(listenService))
                        .andThen(Completable.fromAction(PreviousAction(listenService))))
            }
        })

        ClickUtils.setOnClickAction(findViewById<TypefacedTextView>(ViewIds.view_audiobook_panel_forward_button), Action {
            runWithController {
                val listenService = it.activity.logic.listenService
                // The analytics event is recorded before the fast-forward call is subscribed.
                UserActionSource.PLAYBACK_FAST_FORWARD_FROM_AUDIOBOOK_DETAILS.track(context)

                it.untilDestroy(listenService.fastForward(it.audiobookId))
            }
        })

        ClickUtils.setOnClickAction(findViewById<TypefacedTextView>(ViewIds.view_audiobook_panel_rewind_button), Action {
            runWithController {
                val listenService = it.activity.logic.listenService
                UserActionSource.PLAYBACK_REWIND_FROM_AUDIOBOOK_DETAILS.track(context)

                it.untilDestroy(listenService.rewind(it.audiobookId))
            }
        })

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(innerSeekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Fires for user drags and for positions set from the timing stream alike, so the
                // progress bar always follows the seek bar.
                progressBar.progress = progress
            }

            override fun onStartTrackingTouch(innerSeekBar: SeekBar) {
                // From here on, the timing subscription stops overwriting the thumb, so it stays
                // where the user drags it.
                seeking = true
            }

            @SuppressLint("ClickableViewAccessibility")
            override fun onStopTrackingTouch(innerSeekBar: SeekBar) {
                runWithController {
                    // Block touches on the seek bar until the delayed seek completes
                    this@AudiobookPanel.seekBar.setOnTouchListener { _, _ -> true }

                    // The target position is the seek bar's progress at release, in the same units
                    // as the part duration used as its max.
                    val listenService = it.activity.logic.listenService

                    // The 100 ms delay pushes back the completion action, so seeking stays true
                    // and touches stay blocked briefly after the seek itself finishes; a failed
                    // seek ends the same way.
                    it.untilDestroy(listenService.getTimelineInfo(it.audiobookId)
                            .flatMapCompletable(SeekAction(listenService, innerSeekBar.progress.toLong()))
                            .andThen(Completable.fromAction(PlaybackSeekAction(listenService)))
                            .onErrorComplete()
                            .delay(100L, TimeUnit.MILLISECONDS), Action {
                        // Only after this do timing updates move the thumb again, and the seek bar
                        // accepts touches once more.
                        seeking = false
                        this@AudiobookPanel.seekBar.setOnTouchListener(null)
                    })
                }
            }
        })
    }

    /**
     * Runs block with the current controller, or returns without calling it when none is set.
     */
    private fun runWithController(block: (controller: BaseAudiobookViewController) -> Unit) {
        val controller = audiobookViewController ?: return
        block(controller)
    }

}
