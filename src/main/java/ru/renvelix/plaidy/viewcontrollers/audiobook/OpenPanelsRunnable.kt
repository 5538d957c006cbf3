/*
 * Reverses ClosePanelsRunnable. It puts the controller's background drawable on the normal
 * coordinator, shows the normal toolbar and hides the layout that the AUDIOBOOK_DURATION extra
 * selects. OpenTransitionListener posts it 80 ms after a transition starts, unless a large
 * audiobook is opened.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.support.constraint.ConstraintLayout
import android.support.design.widget.CoordinatorLayout
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.views.AudiobookToolbar

internal class OpenPanelsRunnable(internal val listener: OpenTransitionListener) : Runnable {

    override fun run() {
        val coordinator = listener.controller.activity.findViewById<CoordinatorLayout>(ViewIds.audiobook_coordinator_normal)
        coordinator.background = listener.controller.backgroundDrawable

        listener.controller.activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_normal).setVisible(true)

        // This is the same extra test as in ClosePanelsRunnable, so the layout hidden here is the
        // one that is shown again on close.
        if (listener.controller.activity.intent.hasExtra("AUDIOBOOK_DURATION")) {
            listener.controller.activity.findViewById<ConstraintLayout>(ViewIds.item_audiobook_normal).setVisible(false)
        } else {
            listener.controller.activity.findViewById<ConstraintLayout>(ViewIds.audiobook_library_playback_panel).setVisible(false)
        }
    }
}
