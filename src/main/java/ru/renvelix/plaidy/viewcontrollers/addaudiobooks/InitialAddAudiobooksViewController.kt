/*
 * Runs the add-audiobooks step inside the scan activity's first-run flow. It overrides the base
 * controller's hooks: no directory scan before audiobooks are fetched, no navigation when adding
 * completes, and a file manager variant tied to the scan activity.
 */
package ru.renvelix.plaidy.viewcontrollers.addaudiobooks

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import ru.renvelix.plaidy.activities.ScanActivity
import ru.renvelix.plaidy.viewcontrollers.filemanager.BaseFileManagerViewController
import ru.renvelix.plaidy.viewcontrollers.filemanager.InitialFileManagerViewController
import ru.touchin.roboswag.components.navigation.CreationContext

class InitialAddAudiobooksViewController(
        creationContext: CreationContext,
        bundle: Bundle?
) : BaseAddAudiobooksViewController<ScanActivity>(creationContext, bundle) {

    /**
     * Returns false here, while the main-activity variant returns true.
     */
    override val isScanDirectoriesBeforeGettingAudiobooks: Boolean
        get() = false

    override val screenName: String
        get() = "initial_add_audiobooks"

    override fun onAddToLibraryComplete() {
        // do nothing
    }

    override fun onAddManuallyClick() {
        // Opens the scan-flow file manager with a default State and passes this controller's
        // fragment as the target of the result.
        activity.navigation.pushForResult(InitialFileManagerViewController::class.java, fragment, BaseFileManagerViewController.State())
    }

    override fun onEmptyAudioFiles(): Boolean {
        // When no audio files are found, the library is still marked as created, and the
        // preference write is handed to untilDestroy.
        untilDestroy(logic.preferences.libraryCreated.set(true))
        // Returns true, while the main-activity variant returns false for the same case.
        return true
    }

    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)
        // Replaces any window background left by a previous screen, such as the greetings texture,
        // with plain white.
        activity.window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

}
