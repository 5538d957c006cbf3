// Stand-in for RoboSwag's list adapter (not served by any registry): a list's adapter that shows the
// items of an ObservableCollection through its delegates (AdapterDelegate), each row by the first
// delegate that takes its item, and applies each change of the collection to its rows. Rows before and
// after the items (getHeadersCount(), getFootersCount()) are the subclass's.
package ru.touchin.roboswag.components.adapters

import android.support.v7.util.ListUpdateCallback
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.core.observables.collections.ObservableCollection

open class ObservableCollectionAdapter(val lifecycleBindable: LifecycleBindable) : RecyclerView.Adapter<BindableViewHolder>() {

    private val delegates = ArrayList<AdapterDelegate<BindableViewHolder, Any>>()
    private var items: List<Any?> = emptyList()
    private var itemsDisposable: Disposable? = null

    private val rows = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(getHeadersCount() + position, count)

        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(getHeadersCount() + position, count)

        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(getHeadersCount() + fromPosition, getHeadersCount() + toPosition)

        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(getHeadersCount() + position, count, payload)
    }

    /** The number of rows before the items. */
    open fun getHeadersCount(): Int = 0

    /** The number of rows after the items. */
    open fun getFootersCount(): Int = 0

    @Suppress("UNCHECKED_CAST")
    fun addDelegate(delegate: AdapterDelegate<*, *>) {
        delegates.add(delegate as AdapterDelegate<BindableViewHolder, Any>)
    }

    /**
     * Shows the collection's items, then follows its changes until the owner is destroyed. Each
     * change is taken with the items it made, so the rows always match what was announced.
     */
    fun setItems(collection: ObservableCollection<*>) {
        itemsDisposable?.dispose()
        items = collection.items
        notifyDataSetChanged()
        itemsDisposable = lifecycleBindable.untilDestroy(collection.observeChanges().map { Pair(it, collection.items) },
                Consumer { (change, changedItems) ->
                    items = changedItems
                    change.dispatchUpdatesTo(rows)
                })
    }

    override fun getItemCount() = getHeadersCount() + items.size + getFootersCount()

    override fun getItemViewType(position: Int) = delegates.indexOfFirst { it.a(items[position - getHeadersCount()]) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder = delegates[viewType].a(parent)

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) = onBindViewHolder(holder, position, mutableListOf())

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int, payloads: MutableList<Any>) {
        val item = items.getOrNull(position - getHeadersCount()) ?: return
        val delegate = delegates[holder.itemViewType]
        if (payloads.isEmpty()) delegate.a(holder, item) else delegate.a(holder, item, payloads, position, holder.itemViewType)
    }

}
