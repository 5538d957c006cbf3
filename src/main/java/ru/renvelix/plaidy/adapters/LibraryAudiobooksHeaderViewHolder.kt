package ru.renvelix.plaidy.adapters

import android.view.View
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.a.b_2

class LibraryAudiobooksHeaderViewHolder(
        lifecycleBindable: ru.touchin.roboswag.components.utils.b_2,
        itemView: View)
    : b_2(lifecycleBindable, itemView) {

    /**
     * Looked up once at construction and reused on every bind.
     */
    val textView: TextView = d(R.id.header_library_audiobooks_text) as TextView
}
