/*
 * Holder for the selection-buttons header that adds no behaviour of its own; it only exposes the
 * inflated view as containerView, while the delegate finds the buttons through
 * itemView.findViewById.
 */
package ru.renvelix.plaidy.adapters

import android.view.View
import kotlinx.android.extensions.LayoutContainer
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class HeaderSelectionButtonsViewHolder(lifecycleBindable: LifecycleBindable, override val containerView: View) :
    BindableViewHolder(lifecycleBindable, containerView), LayoutContainer
