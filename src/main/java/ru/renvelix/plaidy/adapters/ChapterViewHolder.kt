package ru.renvelix.plaidy.adapters

import android.view.View
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.a.b_2

class ChapterViewHolder(lifecycleBindable: ru.touchin.roboswag.components.utils.b_2, itemView: View)
    : b_2(lifecycleBindable, itemView) {

    /**
     * The chapter title is filled in by ChapterDelegate on bind.
     */
    val titleView: TextView = d(R.id.item_chapter_title) as TextView
}
