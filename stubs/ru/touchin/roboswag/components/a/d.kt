// Stand-in for RoboSwag's ru.touchin.roboswag.components.a.d (not served by any registry): a list's
// adapter that shows the items of an ObservableCollection through its delegates (c), each row by the
// first delegate that takes its item, and applies each change of the collection to its rows. Rows
// before and after the items (a(), b()) are the subclass's.
package ru.touchin.roboswag.components.a

import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.core.observables.collections.ObservableCollection

open class d(val lifecycleBindable: LifecycleBindable) : RecyclerView.Adapter<b>() {

    private val delegates = ArrayList<c<b, Any>>()
    private var items: List<Any?> = emptyList()
    private var itemsDisposable: Disposable? = null

    private val rows = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(a() + position, count)

        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(a() + position, count)

        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(a() + fromPosition, a() + toPosition)

        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(a() + position, count, payload)
    }

    /** The number of rows before the items. */
    open fun a(): Int = 0

    /** The number of rows after the items. */
    open fun b(): Int = 0

    @Suppress("UNCHECKED_CAST")
    fun a(delegate: c<*, *>) {
        delegates.add(delegate as c<b, Any>)
    }

    fun addDelegate(delegate: c<*, *>) = a(delegate)

    /**
     * Shows the collection's items, then follows its changes until the owner is destroyed. Each
     * change is taken with the items it made, so the rows always match what was announced.
     */
    fun a(collection: ObservableCollection<*>) {
        itemsDisposable?.dispose()
        items = collection.items
        notifyDataSetChanged()
        itemsDisposable = lifecycleBindable.untilDestroy(collection.observeChanges().map { Pair(it, collection.items) },
                Consumer { (change, changedItems) ->
                    items = changedItems
                    change.dispatchUpdatesTo(rows)
                })
    }

    fun setItems(collection: ObservableCollection<*>) = a(collection)

    fun bindItems(collection: ObservableCollection<*>) = a(collection)

    override fun getItemCount() = a() + items.size + b()

    override fun getItemViewType(position: Int) = delegates.indexOfFirst { it.a(items[position - a()]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): b = delegates[viewType].a(parent)

    override fun onBindViewHolder(holder: b, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: b, position: Int, payloads: MutableList<Any>) {
        val item = items.getOrNull(position - a()) ?: return
        val delegate = delegates[holder.itemViewType]
        if (payloads.isEmpty()) delegate.a(holder, item) else delegate.a(holder, item, payloads, position, holder.itemViewType)
    }

}
