// Stand-in for RoboSwag's view holder of a list row (not served by any registry): a row whose
// subscriptions live as long as the list's owner (the view controller that shows the list).
package ru.touchin.roboswag.components.adapters

import android.support.annotation.IdRes
import android.support.annotation.StringRes
import android.support.v7.widget.RecyclerView
import android.view.View
import ru.touchin.roboswag.components.utils.LifecycleBindable

open class BindableViewHolder(lifecycleBindable: LifecycleBindable, itemView: View)
    : RecyclerView.ViewHolder(itemView), LifecycleBindable by lifecycleBindable {

    /** The row's view with the id. */
    fun <T : View> findViewById(@IdRes id: Int): T = itemView.findViewById(id)

    fun getString(@StringRes resId: Int): String = itemView.context.getString(resId)

}
