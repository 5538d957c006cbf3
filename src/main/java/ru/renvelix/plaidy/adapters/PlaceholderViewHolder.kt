/*
 * Holder for an empty placeholder row, inflated into the given parent and then sized by
 * PaddedListAdapter.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class PlaceholderViewHolder(lifecycleBindable: LifecycleBindable,
                            parent: ViewGroup)
    : BindableViewHolder(lifecycleBindable, UiUtils.inflate(R.layout.item_scroll_placeholder, parent))
