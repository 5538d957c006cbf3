/*
 * Collects titled actions and shows them as a support-library popup menu anchored to the given
 * view. Chained addItem calls only record items. show turns them into a MenuBuilder, where each
 * entry's listener runs its action and reports the click as handled. Before showing, show uses
 * reflection to reach the inner PopupWindow and turn off anchor-parent scrolling.
 */
package android.support.v7.view.menu

import android.content.Context
import android.support.v7.widget.ListPopupWindow
import android.view.MenuItem
import android.view.View
import android.widget.PopupWindow

class PopupMenuBuilder(private val anchorView: View) {
    private val items = mutableListOf<Item>()

    fun addItem(title: CharSequence, clickAction: () -> Unit): PopupMenuBuilder {
        items.add(Item(title, clickAction))
        return this
    }

    fun show() {
        // A fresh menu is built from the current item list on every show call.
        val helper = MenuPopupHelper(anchorView.context, createMenu(anchorView.context, items), anchorView)
        try {
            // Keeps the shown popup from scrolling the anchor's parent; reflection failures are ignored
            val standardMenu = helper.popup as StandardMenuPopup
            val listPopup = standardMenu.mPopup
            val popupField = ListPopupWindow::class.java.getDeclaredField("mPopup")
            popupField.isAccessible = true
            val popup = popupField.get(listPopup) as PopupWindow
            val allowScrollingAnchorParentField = PopupWindow::class.java.getDeclaredField("mAllowScrollingAnchorParent")
            allowScrollingAnchorParentField.isAccessible = true
            allowScrollingAnchorParentField.set(popup, false)
        } catch (e: Throwable) {
        }
        // Runs whether or not the reflection step above succeeded.
        helper.tryShow()
    }

    private fun createMenu(context: Context, items: List<Item>): MenuBuilder {
        val menu = MenuBuilder(context)

        items.forEach {
            val item = it
            menu.add(it.title).setOnMenuItemClickListener(object : MenuItem.OnMenuItemClickListener {
                override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                    item.clickAction()
                    // Returning true marks the click as consumed.
                    return true
                }
            })
        }

        return menu
    }

    class Item(val title: CharSequence, val clickAction: () -> Unit)
}
