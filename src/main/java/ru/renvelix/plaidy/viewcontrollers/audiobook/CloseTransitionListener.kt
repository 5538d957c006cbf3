/*
 * Handles transition callbacks. On start it asks the controller to prepare elements for the exit
 * transition and, unless a large audiobook is opened, posts ClosePanelsRunnable on a Handler 150
 * ms later. The other callbacks do nothing.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.os.Handler
import android.transition.Transition

class CloseTransitionListener(internal val controller: AudiobookDetailsViewController) : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
        controller.prepareElementsForExitTransition()

        if (!controller.activity.isLargeAudiobookOpened) Handler().postDelayed(ClosePanelsRunnable(this), 150L)
    }

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}
    override fun onTransitionResume(transition: Transition) {}
}
