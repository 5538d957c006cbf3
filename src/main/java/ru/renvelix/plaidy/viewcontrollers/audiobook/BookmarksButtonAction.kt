/*
 * Handles the toolbar bookmarks button as an RxJava Action that reads and writes shared state and
 * views of AudiobookDetailsViewController.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Action
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.utils.hasViewController
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.views.AudiobookToolbar

/**
 * Runs the toolbar's bookmarks action: with the info controller shown it defers to openSections;
 * otherwise it switches the contents view to bookmarks.
 */
internal class BookmarksButtonAction(
        internal val controller: AudiobookDetailsViewController,
        private val openSections: () -> Unit
) : Action {

    override fun run() {
        if (controller.fragment.hasViewController(AudiobookInfoViewController::class.java)) {
            controller.isContentsButtonPressed = false
            openSections()
        } else if (controller.isContentsButtonPressed!!) {
            controller.isContentsButtonPressed = false
            // Must run before the section view fields below are used.
            controller.findSectionViews()
            controller.recyclerViewContents.setVisible(false)
            controller.containerBookmarks.setVisible(true)
            val audiobookId = controller.fragment.state.audiobookId
            // The bookmarks subscription replaces the screen's last one.
            controller.sectionSubscription?.dispose()
            controller.sectionSubscription = controller.untilDestroy(
                    controller.logic.dataService.observeBookmarks(audiobookId),
                    ToolbarBookmarksConsumer(this)
            )
            // The underline goes on whichever toolbar variant the activity has open, large or
            // normal.
            if (controller.activity.isLargeAudiobookOpened)
                controller.activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_large).showBookmarksUnderline()
            else
                controller.activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_normal).showBookmarksUnderline()
            controller.activity.setToolbarTitle(R.string.audiobook_bookmarks_title, 164, 20)
        }
    }
}
