package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.a.b_2
import ru.touchin.roboswag.components.utils.UiUtils

/**
 * Empty spacer inflated for the header and footer slots of padded lists.
 */
class PlaceholderViewHolder(lifecycleBindable: ru.touchin.roboswag.components.utils.b_2,
                            parent: ViewGroup)
    : b_2(lifecycleBindable, UiUtils.inflate(R.layout.item_scroll_placeholder, parent))
