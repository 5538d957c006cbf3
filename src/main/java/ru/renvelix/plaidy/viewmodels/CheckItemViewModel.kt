/*
 * Pairs an item with a changeable checked flag. Equality and hash code both pass the item and the
 * flag holder to ObjectUtils. Java serialization also writes the item, so it fails if the item's
 * runtime type is not serializable.
 */
package ru.renvelix.plaidy.viewmodels

import ru.touchin.roboswag.core.observables.NonNullChangeable
import ru.touchin.roboswag.core.utils.ObjectUtils
import java.io.Serializable

class CheckItemViewModel<out TItem>(val item: TItem, isChecked: Boolean) : Serializable {

    val isCheckedChangeable = NonNullChangeable(isChecked)

    override fun hashCode(): Int = ObjectUtils.hashCode(item, isCheckedChangeable)

    override fun equals(other: Any?): Boolean {
        return other is CheckItemViewModel<*>
                && ObjectUtils.equals(item, other.item)
                && ObjectUtils.equals(isCheckedChangeable, other.isCheckedChangeable)
    }

}
