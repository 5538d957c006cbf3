package ru.renvelix.plaidy.device

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

/** The view and every view in it, the view first. */
fun views(view: View): Sequence<View> = sequence {
    yield(view)
    // Depth first: each child and everything in it before the next child.
    if (view is ViewGroup) (0 until view.childCount).forEach { yieldAll(views(view.getChildAt(it))) }
}

/** A tap on the view, or on its nearest clickable parent; a row of a list (as in a popup menu) is its list's item click. */
fun click(view: View) {
    var target = view
    while (!target.isClickable) {
        val parent = target.parent
        // A list row is clicked through its list, so the list's item click listener hears it.
        if (parent is AdapterView<*>) {
            val position = parent.getPositionForView(target)
            parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
            return
        }
        // With no clickable parent the walk stops at the topmost view and clicks that.
        target = parent as? View ?: break
    }
    target.performClick()
}
