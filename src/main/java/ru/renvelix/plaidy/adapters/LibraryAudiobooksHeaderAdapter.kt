/*
 * Makes, binds and matches header rows in a list whose items are of type Any, using
 * HeaderViewModel items.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class LibraryAudiobooksHeaderAdapter(lifecycleBindable: LifecycleBindable) : AdapterDelegate<BindableViewHolder, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup): BindableViewHolder {
        // Inflates the header layout into the parent and wraps it in a header holder.
        return LibraryAudiobooksHeaderViewHolder(parentLifecycleBindable, UiUtils.inflate(R.layout.header_library_audiobooks, parent))
    }

    override fun a(holder: BindableViewHolder, item: Any) {
        (holder as LibraryAudiobooksHeaderViewHolder)
        (item as HeaderViewModel)
        // The two casts above throw on the wrong types; once they pass, Kotlin smart-casts both
        // names.
        holder.textView.text = item.text
    }

    override fun a(item: Any): Boolean {
        // Only HeaderViewModel items match.
        return item is HeaderViewModel
    }
}
