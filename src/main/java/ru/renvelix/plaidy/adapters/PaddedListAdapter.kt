package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.touchin.roboswag.components.a.b_2
import ru.touchin.roboswag.components.a.d
import ru.touchin.roboswag.components.utils.DimensionUtils

abstract class PaddedListAdapter(
        lifecycleBindable: ru.touchin.roboswag.components.utils.b_2,
        private val placeholderWidth: Float = 1f,
        private val placeholderHeight: Float = 1f,
        private val footerWidth: Float = 1f,
        private val footerHeight: Float = 1f
) : d(lifecycleBindable) {

    private val headerViewType = -100
    private val footerViewType = -200

    /**
     * One extra slot on top of the base count, taken by the header or footer placeholder.
     */
    override fun a(): Int {
        return super.a() + 1
    }

    override fun b(): Int {
        return super.b() + 1
    }

    /**
     * Position 0 is always the header and the last position the footer, so real items sit between
     * them; the negative types keep them apart from delegate types.
     */
    override fun getItemViewType(position: Int): Int {
        return when(position) {
            0 -> headerViewType
            itemCount - 1 -> footerViewType
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): b_2 {
        return when(viewType) {
            // Sizes are given in the float units passed to the constructor and turned into whole
            // pixels, truncated by toInt.
            headerViewType -> PlaceholderViewHolder(lifecycleBindable, parent).apply {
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
