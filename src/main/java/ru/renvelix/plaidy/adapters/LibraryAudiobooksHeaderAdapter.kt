package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.a.b_2
import ru.touchin.roboswag.components.a.c
import ru.touchin.roboswag.components.utils.UiUtils

class LibraryAudiobooksHeaderAdapter(lifecycleBindable: ru.touchin.roboswag.components.utils.b_2) : c<b_2, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup): b_2 {
        // The holder shares the adapter's lifecycle binding.
        return LibraryAudiobooksHeaderViewHolder(parentLifecycleBindable, UiUtils.inflate(R.layout.header_library_audiobooks, parent))
    }

    /**
     * Only items accepted by the check below reach here, so both casts hold.
     */
    override fun a(holder: b_2, item: Any) {
        (holder as LibraryAudiobooksHeaderViewHolder)
        (item as HeaderViewModel)
        holder.textView.text = item.text
    }

    /**
     * Claims exactly the HeaderViewModel items in the list.
     */
    override fun a(item: Any): Boolean {
        return item is HeaderViewModel
    }
}
