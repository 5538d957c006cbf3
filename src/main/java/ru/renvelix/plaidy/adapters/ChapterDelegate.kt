/*
 * Adapter delegate that claims AudiobookPart items and draws each one as a chapter row showing the
 * part's title.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.database.AudiobookPart
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class ChapterDelegate(lifecycleBindable: LifecycleBindable)
    : AdapterDelegate<BindableViewHolder, Any>(lifecycleBindable) {

    override fun a(parent: ViewGroup): BindableViewHolder {
        return ChapterViewHolder(
                lifecycleBindable = parentLifecycleBindable,
                itemView = UiUtils.inflate(R.layout.item_chapter, parent)
        )
    }

    /**
     * The casts throw if given a holder or item that this delegate did not create or claim.
     */
    override fun a(holder: BindableViewHolder, item: Any) {
        val chapterViewHolder = holder as ChapterViewHolder
        val part = item as AudiobookPart
        chapterViewHolder.titleView.text = part.title
    }

    /**
     * Returns true only for AudiobookPart items.
     */
    override fun a(item: Any) = item is AudiobookPart
}
