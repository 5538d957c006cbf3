/*
 * Switches between the bookmarks list and the empty placeholder depending on whether each emitted
 * list is empty, so exactly one of the two is shown.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.utils.setVisible

internal class ToolbarBookmarksConsumer(val owner: BookmarksButtonAction) : Consumer<Any> {

    override fun accept(it: Any) {
        // Only the List type is checked. The element type is never inspected.
        it as List<*>
        owner.controller.recyclerViewBookmarks.setVisible(!it.isEmpty())
        owner.controller.emptyBookmarksView.setVisible(it.isEmpty())
    }
}
