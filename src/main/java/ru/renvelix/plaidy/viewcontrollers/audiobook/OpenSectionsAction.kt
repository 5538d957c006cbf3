/*
 * Navigation action that ContentsButtonAction invokes while the info controller is present. The
 * new AudiobookState carries only the id, and TranslateToTopFragmentTransaction supplies the enter
 * animation.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import ru.renvelix.plaidy.logic.states.AudiobookState

class OpenSectionsAction(val controller: AudiobookDetailsViewController) : () -> Unit {

    override fun invoke() {
        // Opens sections for the same audiobook id, sliding up.
        controller.navigation.pushWith(
                AudiobookSectionsViewController::class.java,
                AudiobookState(controller.fragment.state.audiobookId),
                TranslateToTopFragmentTransaction)
    }

}
