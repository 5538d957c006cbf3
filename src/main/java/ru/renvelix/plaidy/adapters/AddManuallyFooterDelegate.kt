/*
 * Turns PlaceholderViewModel items into the add-manually footer row and forwards taps on it to the
 * supplied callback. One overload inflates footer_add_manually into a ContainerViewHolder, another
 * attaches the click action, and the single-argument overload accepts only PlaceholderViewModel
 * items.
 */
package ru.renvelix.plaidy.adapters

import android.support.constraint.ConstraintLayout
import android.view.ViewGroup
import io.reactivex.functions.Action
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.viewmodels.PlaceholderViewModel
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.adapters.BindableViewHolder

class AddManuallyFooterDelegate(
        lifecycleBindable: LifecycleBindable,
        private val onAddManuallyClick: () -> Unit
) : AdapterDelegate<BindableViewHolder, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup) =
            ContainerViewHolder(parentLifecycleBindable, UiUtils.inflate(R.layout.footer_add_manually, parent))

    /**
     * The casts throw ClassCastException for any other holder or item type; the item's contents
     * are never read, only its type.
     */
    override fun a(holder: BindableViewHolder, item: Any) {
        holder as ContainerViewHolder
        item as PlaceholderViewModel
        // Action(...) wraps the Kotlin callback as an RxJava Action for ClickUtils, and the lookup
        // goes through a safe call on containerView.
        ClickUtils.setOnClickAction(
                holder.containerView
                        ?.findViewById<ConstraintLayout>(ViewIds.footer_add_manually),
                Action(onAddManuallyClick)
        )
    }

    override fun a(item: Any) = item is PlaceholderViewModel
}
