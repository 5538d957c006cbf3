/*
 * Base adapter that wraps the collection in one placeholder header and one placeholder footer.
 * Their sizes are set in dp by constructor arguments that default to 1 by 1. It adds one to the
 * header and footer counts and reports its own view types at the first and last positions. It
 * builds placeholder holders for those types and leaves every other type to the parent adapter.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.touchin.roboswag.components.utils.DimensionUtils
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.adapters.ObservableCollectionAdapter
import ru.touchin.roboswag.components.utils.LifecycleBindable

abstract class PaddedListAdapter(
        lifecycleBindable: LifecycleBindable,
        private val placeholderWidth: Float = 1f,
        private val placeholderHeight: Float = 1f,
        private val footerWidth: Float = 1f,
        private val footerHeight: Float = 1f
) : ObservableCollectionAdapter(lifecycleBindable) {

    /**
     * Private view-type markers, matched again in onCreateViewHolder.
     */
    private val headerViewType = -100
    private val footerViewType = -200

    override fun getHeadersCount(): Int {
        return super.getHeadersCount() + 1
    }

    override fun getFootersCount(): Int {
        return super.getFootersCount() + 1
    }

    /**
     * Positions are checked in order. With itemCount 5, position 0 is the header, 4 is the footer
     * and 1 to 3 go to the parent. With itemCount 1, the only position is the header.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> headerViewType
            itemCount - 1 -> footerViewType
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        return when(viewType) {
            headerViewType -> PlaceholderViewHolder(lifecycleBindable, parent).apply {
                // dpToPixels converts the dp size for the screen, and toInt truncates the result,
                // so 1.5 pixels becomes 1.
                itemView.layoutParams.width = DimensionUtils.dpToPixels(itemView.context, placeholderWidth).toInt()
                itemView.layoutParams.height = DimensionUtils.dpToPixels(itemView.context, placeholderHeight).toInt()
            }
            footerViewType -> PlaceholderViewHolder(lifecycleBindable, parent).apply {
                itemView.layoutParams.width = DimensionUtils.dpToPixels(itemView.context, footerWidth).toInt()
                itemView.layoutParams.height = DimensionUtils.dpToPixels(itemView.context, footerHeight).toInt()
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }
}
