/*
 * Handles a press of the contents button on the audiobook details screen. If the fragment hosts an
 * AudiobookInfoViewController, it marks the button as pressed and hands off to the
 * sections-opening action. Otherwise, and only while the flag is still false, it swaps the panel
 * from bookmarks to the contents list. It then underlines contents in the toolbar that matches the
 * opened layout and sets the toolbar title.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Action
import ru.renvelix.plaidy.utils.hasViewController
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.views.AudiobookToolbar
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.R

class ContentsButtonAction(val controller: AudiobookDetailsViewController,
                           val contentsAction: OpenSectionsAction) : Action {

    override fun run() {
        if (controller.fragment
                        .hasViewController(AudiobookInfoViewController::class.java)) {

                controller.isContentsButtonPressed = true
                contentsAction.invoke()
        } else if (!controller.isContentsButtonPressed!!) {
            controller.isContentsButtonPressed = true

            // Section views are looked up before the two containers below are toggled.
            controller.findSectionViews()

            controller.containerBookmarks.setVisible(false)
            controller.recyclerViewContents.setVisible(true)

            // Only the toolbar for the currently opened layout (large or normal) gets the
            // underline.
            if (controller.activity.isLargeAudiobookOpened) {
                controller.activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_large)
                        .showContentsUnderline()
            } else {
                controller.activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_normal)
                        .showContentsUnderline()
            }
            controller.activity.setToolbarTitle(R.string.audiobook_parts_title,
                                                0xa4,
                                                0x14)
        }
    }
}
