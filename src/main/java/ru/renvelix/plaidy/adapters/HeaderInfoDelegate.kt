package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.a.b
import ru.touchin.roboswag.components.a.c
import ru.touchin.roboswag.components.utils.LifecycleBindable

class HeaderInfoDelegate(lifecycleBindable: LifecycleBindable) : c<b, Any>(lifecycleBindable) {
    override fun a(parent: ViewGroup) =
            HeaderInfoViewHolder(parentLifecycleBindable, parent)

    override fun a(holder: b, item: Any) {
        holder as HeaderInfoViewHolder
        item as HeaderViewModel
        holder.bindHeaderInfo(item)
    }

    /**
     * The payload variant runs the base handling first and then rebinds the text fully, so partial
     * updates still show current text.
     */
    override fun a(holder: b, item: Any, payloads: List<Any>, position: Int, viewType: Int) {
        holder as HeaderInfoViewHolder
        item as HeaderViewModel
        super.a(holder, item, payloads, position, viewType)
        holder.bindHeaderInfo(item)
    }

    /**
     * Warning headers are left to another delegate; this one takes only non-warning headers.
     */
    override fun a(item: Any) = item is HeaderViewModel && !item.isWarning
}
