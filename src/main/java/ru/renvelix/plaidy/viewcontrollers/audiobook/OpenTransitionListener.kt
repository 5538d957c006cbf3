/*
 * Handles transition callbacks. On start it posts OpenPanelsRunnable 80 ms later unless a large
 * audiobook is opened, then fades in the playback controls and labels. On end it shows the large
 * or the normal app bar, depending on the same flag. Cancel, pause and resume are ignored.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.os.Handler
import android.support.design.widget.AppBarLayout
import android.support.transition.TransitionInflater
import android.support.transition.TransitionManager
import android.transition.Transition
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.utils.setVisible

class OpenTransitionListener(internal val controller: AudiobookDetailsViewController) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        if (!controller.activity.isLargeAudiobookOpened) {
            Handler().postDelayed(OpenPanelsRunnable(this), 80L)
        }

        // beginDelayedTransition has to run before the visibility changes below, so that the
        // starting state is captured and the reveals are animated with a fade.
        TransitionManager.beginDelayedTransition(controller.viewGroup, TransitionInflater.from(controller.activity).inflateTransition(android.R.transition.fade))

        controller.controlPanel.setVisible(true)
        controller.speedView.setVisible(true)
        controller.addBookmarkButton.setVisible(true)
        controller.setTimerButton.setVisible(true)
        controller.partView.setVisible(true)
        controller.listenedTimeView.setVisible(true)
        controller.remainingTimeView.setVisible(true)
    }

    /**
     * isLargeAudiobookOpened is read again here when the transition ends, so the app bar shown
     * matches the flag at that moment.
     */
    override fun onTransitionEnd(transition: Transition) {
        if (controller.activity.isLargeAudiobookOpened) {
            controller.activity.findViewById<AppBarLayout>(ViewIds.audiobook_app_bar_large).setVisible(true)
        } else {
            controller.activity.findViewById<AppBarLayout>(ViewIds.audiobook_app_bar_normal).setVisible(true)
        }
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
