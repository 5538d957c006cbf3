/*
 * Inflates the audiobook info layout and resumes the activity's postponed enter transition once
 * its constraint layout is about to draw for the first time. The pre-draw listener removes itself,
 * so the transition is started only once.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.view.ViewTreeObserver
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.navigation.CreationContext

class AudiobookInfoViewController(creationContext: CreationContext, savedState: Bundle?) : BaseAudiobookViewController(
        creationContext,
        savedState
) {

    override val screenName: String get() = "audiobook_info"

    init {
        setContentView(R.layout.view_controller_audiobook_info)
        val constraint = findViewById<ConstraintLayout>(R.id.audiobook_info_constraint)
        constraint.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

            override fun onPreDraw(): Boolean {
                constraint.viewTreeObserver.removeOnPreDrawListener(this)
                activity.supportStartPostponedEnterTransition()
                // Returning true lets this first frame draw as normal.
                return true
            }
        })
    }
}
