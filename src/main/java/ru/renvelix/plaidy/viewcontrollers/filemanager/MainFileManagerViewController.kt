/*
 * Hosts the shared file-manager screen in MainActivity. It takes the toolbar title view from that
 * activity and reports itself under the screen name main_file_manager.
 */
package ru.renvelix.plaidy.viewcontrollers.filemanager

import android.os.Bundle
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.views.FileManagerToolbarTitle
import ru.touchin.roboswag.components.navigation.CreationContext

class MainFileManagerViewController(creationContext: CreationContext, creationBundle: Bundle?) :
        BaseFileManagerViewController<MainActivity>(creationContext, creationBundle) {

    override val toolbarTitlePlaceholder: FileManagerToolbarTitle
        get() = activity.toolbarTitlePlaceholder

    override val screenName = "main_file_manager"

}
