/*
 * A bindable holder that also implements LayoutContainer by exposing the passed view as
 * containerView, which lets Kotlin Android Extensions view lookups work on it.
 */
package ru.renvelix.plaidy.adapters

import android.view.View
import kotlinx.android.extensions.LayoutContainer
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class ContainerViewHolder(lifecycleBindable: LifecycleBindable, override val containerView: View) :
    BindableViewHolder(lifecycleBindable, containerView), LayoutContainer
