/*
 * Hosts the shared file-manager screen in ScanActivity. It takes the toolbar title view from that
 * activity and reports itself under the screen name initial_file_manager.
 */
package ru.renvelix.plaidy.viewcontrollers.filemanager

import android.os.Bundle
import ru.renvelix.plaidy.activities.ScanActivity
import ru.renvelix.plaidy.views.FileManagerToolbarTitle
import ru.touchin.roboswag.components.navigation.CreationContext

class InitialFileManagerViewController(creationContext: CreationContext, creationBundle: Bundle?) :
        BaseFileManagerViewController<ScanActivity>(creationContext, creationBundle) {

    override val toolbarTitlePlaceholder: FileManagerToolbarTitle
        get() = activity.toolbarTitlePlaceholder

    override val screenName = "initial_file_manager"

}
