package ru.renvelix.plaidy.viewcontrollers.audiobook

import ru.renvelix.plaidy.logic.states.AudiobookState
import ru.renvelix.plaidy.activities.AudiobookActivity
import ru.touchin.roboswag.components.navigation.fragments.SimpleViewControllerFragment

class OpenSectionsAction(val controller: AudiobookDetailsViewController) : () -> Unit {

    override fun invoke() {
        // Opens sections for the same audiobook id, sliding up. The hosting fragment must be a
        // SimpleViewControllerFragment with AudiobookState, or the cast throws.
        controller.navigation.navigate(
                AudiobookSectionsViewController::class.java,
                AudiobookState((controller.fragment as SimpleViewControllerFragment<AudiobookState,
                        AudiobookActivity>).state.audiobookId),
                TranslateToTopFragmentTransaction)
    }

}
