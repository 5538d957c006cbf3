/*
 * Plain holder for a chapter row. It only looks up the title view, which ChapterDelegate fills.
 */
package ru.renvelix.plaidy.adapters

import android.view.View
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class ChapterViewHolder(lifecycleBindable: LifecycleBindable, itemView: View)
    : BindableViewHolder(lifecycleBindable, itemView) {

    val titleView: TextView = findViewById(R.id.item_chapter_title)
}
