// Stand-in for RoboSwag's ru.touchin.roboswag.core.observables.collections.ObservableList (not
// served by any registry): a list whose items are replaced as a whole; each replacement emits the
// rows removed, inserted, moved and changed. Rows are the same when the SameItemChecker says so (by
// default when equal); a same row that is not equal is changed, with the ChangePayloadProvider's
// payload.
package ru.touchin.roboswag.core.observables.collections

import android.support.v7.util.DiffUtil
import ru.touchin.roboswag.core.observables.collections.changes.ChangePayloadProvider
import ru.touchin.roboswag.core.observables.collections.changes.SameItemChecker

class ObservableList<T> : ObservableCollection<T>() {

    private var current: List<T> = emptyList()
    private var sameItemChecker: SameItemChecker<T>? = null
    private var changePayloadProvider: ChangePayloadProvider<T>? = null

    override val items: List<T>
        get() = current

    fun setComparators(sameItemChecker: SameItemChecker<T>, changePayloadProvider: ChangePayloadProvider<T>) {
        this.sameItemChecker = sameItemChecker
        this.changePayloadProvider = changePayloadProvider
    }

    fun setItems(newItems: Collection<T>) {
        val oldItems = current
        val items = newItems.toList()
        val change = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size

            override fun getNewListSize() = items.size

            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    sameItemChecker?.areSame(oldItems[oldPosition], items[newPosition])
                            ?: (oldItems[oldPosition] == items[newPosition])

            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    oldItems[oldPosition] == items[newPosition]

            override fun getChangePayload(oldPosition: Int, newPosition: Int) =
                    changePayloadProvider?.getChangePayload(oldItems[oldPosition], items[newPosition])
        })
        current = items
        notifyAboutChanges(change)
    }

    fun clear() = setItems(emptyList())

}
