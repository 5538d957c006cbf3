package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.touchin.roboswag.components.a.b_2
import ru.touchin.roboswag.components.a.c
import ru.touchin.roboswag.components.utils.UiUtils

class ChapterDelegate(lifecycleBindable: ru.touchin.roboswag.components.utils.b_2)
    : c<b_2, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup): b_2 {
        return ChapterViewHolder(
                lifecycleBindable = parentLifecycleBindable,
                itemView = UiUtils.inflate(R.layout.item_chapter, parent)
        )
    }

    /**
     * The cast holds only because a(item) accepts just AudiobookPart.
     */
    override fun a(holder: b_2, item: Any) {
        val chapterViewHolder = holder as ChapterViewHolder
        val part = item as AudiobookPart
        chapterViewHolder.titleView.text = part.title
    }

    /**
     * Only AudiobookPart items are handled by this delegate.
     */
    override fun a(item: Any) = item is AudiobookPart
}
