package ru.renvelix.plaidy.viewmodels

import ru.touchin.roboswag.core.observables.NonNullChangeable
import ru.touchin.roboswag.core.utils.a_2
import java.io.Serializable

class CheckItemViewModel<out TItem>(val item: TItem, isChecked: Boolean) : Serializable {

    val isCheckedChangeable = NonNullChangeable(isChecked)

    /**
     * Hash and equality both cover the checked state, so toggling it changes equality and the
     * hash.
     */
    override fun hashCode(): Int = a_2.a(*arrayOf<Any?>(item, isCheckedChangeable))

    /**
     * Type argument is not compared, so models with equal items match regardless of TItem.
     */
    override fun equals(other: Any?): Boolean {
        return other is CheckItemViewModel<*>
                && a_2.a(item, other.item)
                && a_2.a(isCheckedChangeable, other.isCheckedChangeable)
    }

}
