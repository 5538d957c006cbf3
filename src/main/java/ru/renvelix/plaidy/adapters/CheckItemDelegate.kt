/*
 * Binds CheckItemViewModel items holding a Named value into NamedCheckItemViewHolder rows inflated
 * from item_to_check. It hands each item over by pushing it into the holder's viewModelSubject, so
 * the holder reacts rather than being set directly.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.utils.Named
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.adapters.BindableViewHolder

class CheckItemDelegate<TItem : Named>(
    lifecycleBindable: LifecycleBindable
) : AdapterDelegate<BindableViewHolder, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup) =
        NamedCheckItemViewHolder<TItem>(parentLifecycleBindable, UiUtils.inflate(R.layout.item_to_check, parent))

    override fun a(holder: BindableViewHolder, item: Any) {
        holder as NamedCheckItemViewHolder<TItem>
        item as CheckItemViewModel<TItem>
        holder.viewModelSubject.onNext(item)
    }

    /**
     * The star projection matches any CheckItemViewModel, and because of erasure the TItem casts
     * in the bind overload are not checked at runtime.
     */
    override fun a(item: Any) = item is CheckItemViewModel<*>
}
