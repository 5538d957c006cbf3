package ru.renvelix.plaidy.adapters

import android.view.View
import kotlinx.android.extensions.LayoutContainer
import ru.touchin.roboswag.components.utils.b_2

/**
 * Implements LayoutContainer through containerView so synthetic view lookups run on this item's
 * view.
 */
class ContainerViewHolder(lifecycleBindable: b_2, override val containerView: View) :
    ru.touchin.roboswag.components.a.b_2(lifecycleBindable, containerView), LayoutContainer
