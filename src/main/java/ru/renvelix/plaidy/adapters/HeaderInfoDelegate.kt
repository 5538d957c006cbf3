/*
 * Binds non-warning HeaderViewModel items to HeaderInfoViewHolder rows, writing the header text on
 * both the plain bind and the payload-carrying bind.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.adapters.BindableViewHolder

class HeaderInfoDelegate(lifecycleBindable: LifecycleBindable) : AdapterDelegate<BindableViewHolder, Any>(lifecycleBindable) {
    override fun a(parent: ViewGroup) =
            HeaderInfoViewHolder(parentLifecycleBindable, parent)

    override fun a(holder: BindableViewHolder, item: Any) {
        holder as HeaderInfoViewHolder
        item as HeaderViewModel
        holder.bindHeaderInfo(item)
    }

    /**
     * Calls the base implementation first, then rebinds the text whatever the payloads contain, so
     * partial updates still refresh it.
     */
    override fun a(holder: BindableViewHolder, item: Any, payloads: List<Any>, position: Int, viewType: Int) {
        holder as HeaderInfoViewHolder
        item as HeaderViewModel
        super.a(holder, item, payloads, position, viewType)
        holder.bindHeaderInfo(item)
    }

    /**
     * Headers with isWarning set return false here.
     */
    override fun a(item: Any) = item is HeaderViewModel && !item.isWarning
}
