package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.a.b
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.UiUtils

class HeaderInfoViewHolder(lifecycleBindable: LifecycleBindable, parent: ViewGroup) :
        b(lifecycleBindable, UiUtils.inflate(R.layout.header_info, parent)) {

    /**
     * Looked up once at construction, so binding only sets text.
     */
    private val textView = d(R.id.header_info_text) as TextView

    /**
     * Rebinding overwrites the text, so a reused holder shows no stale content.
     */
    fun bindHeaderInfo(item: HeaderViewModel) {
        textView.text = item.text
    }
}
