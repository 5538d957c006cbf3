/*
 * Runs the closing view changes on the controller's activity: it clears the normal coordinator's
 * background, hides the title and author views, and shows one of two layouts.
 * CloseTransitionListener posts it 150 ms after a transition starts, unless a large audiobook is
 * opened.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.support.constraint.ConstraintLayout
import android.support.design.widget.CoordinatorLayout
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.utils.setVisible

internal class ClosePanelsRunnable(internal val listener: CloseTransitionListener) : Runnable {

    override fun run() {
        val coordinator = listener.controller.activity.findViewById<CoordinatorLayout>(ViewIds.audiobook_coordinator_normal)
        coordinator.background = null

        listener.controller.titleView.setVisible(false)
        listener.controller.authorView.setVisible(false)

        // The AUDIOBOOK_DURATION intent extra decides which layout comes back: the normal item
        // layout if the extra is present, otherwise the library playback panel.
        if (listener.controller.activity.intent.hasExtra("AUDIOBOOK_DURATION")) {
            listener.controller.activity.findViewById<ConstraintLayout>(ViewIds.item_audiobook_normal).setVisible(true)
        } else {
            listener.controller.activity.findViewById<ConstraintLayout>(ViewIds.audiobook_library_playback_panel).setVisible(true)
        }
    }
}
