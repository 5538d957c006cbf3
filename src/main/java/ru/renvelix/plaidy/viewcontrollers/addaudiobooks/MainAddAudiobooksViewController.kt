/*
 * Runs the add-audiobooks step inside the main activity, opened from an existing library. It asks
 * the base controller to scan directories before fetching audiobooks. It goes back when adding
 * finishes, opens the main file manager for manual adding, and does not handle the empty-files
 * case.
 */
package ru.renvelix.plaidy.viewcontrollers.addaudiobooks

import android.os.Bundle
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.viewcontrollers.filemanager.BaseFileManagerViewController
import ru.renvelix.plaidy.viewcontrollers.filemanager.MainFileManagerViewController
import ru.touchin.roboswag.components.navigation.CreationContext

class MainAddAudiobooksViewController(
        creationContext: CreationContext,
        bundle: Bundle?
) : BaseAddAudiobooksViewController<MainActivity>(creationContext, bundle) {

    override val isScanDirectoriesBeforeGettingAudiobooks: Boolean
        get() = true

    override val screenName: String
        get() = "add_audiobooks"

    /**
     * After adding to the library, goes back on the main activity.
     */
    override fun onAddToLibraryComplete() {
        activity.navigation.goBack()
    }

    override fun onAddManuallyClick() {
        // Opens the main-activity file manager with a default State and passes this fragment as
        // the target of the result.
        activity.navigation.pushForResult(MainFileManagerViewController::class.java, fragment, BaseFileManagerViewController.State())
    }

    override fun onEmptyAudioFiles(): Boolean {
        // Returning false leaves the empty-files case to the base controller and changes no
        // preference, unlike the scan-flow variant.
        return false
    }

}
