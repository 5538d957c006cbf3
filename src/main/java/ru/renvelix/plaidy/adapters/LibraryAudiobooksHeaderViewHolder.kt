/*
 * Holds the header's text view, looked up once when the holder is built so binding skips the
 * search.
 */
package ru.renvelix.plaidy.adapters

import android.view.View
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class LibraryAudiobooksHeaderViewHolder(
        lifecycleBindable: LifecycleBindable,
        itemView: View)
    : BindableViewHolder(lifecycleBindable, itemView) {

    val textView: TextView = findViewById(R.id.header_library_audiobooks_text)
}
