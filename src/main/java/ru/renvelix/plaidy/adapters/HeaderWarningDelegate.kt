/*
 * Shows warning HeaderViewModel items through HeaderWarningViewHolder, which inflates its own
 * layout from the parent, and copies the model's text on both bind overloads.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.utils.LifecycleBindable

class HeaderWarningDelegate(
    lifecycleBindable: LifecycleBindable
) : AdapterDelegate<HeaderWarningViewHolder, HeaderViewModel>(lifecycleBindable) {

    override fun a(parent: ViewGroup): HeaderWarningViewHolder = HeaderWarningViewHolder(
        parentLifecycleBindable,
        parent
    )

    override fun a(holder: HeaderWarningViewHolder, item: HeaderViewModel) {
        holder.bindViewModel(item)
    }

    override fun a(holder: HeaderWarningViewHolder, item: HeaderViewModel, payloads: MutableList<Any>, position: Int, viewType: Int) {
        super.a(holder, item, payloads, position, viewType)
        holder.bindViewModel(item)
    }

    override fun a(item: Any): Boolean {
        // The safe cast and elvis give false for any non-HeaderViewModel item and for a header
        // whose isWarning is false, so only warning headers are accepted.
        return (item as? HeaderViewModel)?.isWarning ?: false
    }

}
