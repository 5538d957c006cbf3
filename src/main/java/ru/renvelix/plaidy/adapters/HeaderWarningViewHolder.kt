package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.utils.b_2
import ru.touchin.roboswag.components.utils.UiUtils

/**
 * Receives the parent instead of a ready view, so this holder chooses its own layout.
 */
class HeaderWarningViewHolder(
    lifecycleBindable: b_2,
    parent: ViewGroup
) : ru.touchin.roboswag.components.a.b_2(lifecycleBindable, UiUtils.inflate(R.layout.header_warning, parent)) {

    private val textView = d<TextView>(R.id.header_warning_text)

    /**
     * Runs on both full and payload binds and replaces the text every time.
     */
    fun bindViewModel(item: HeaderViewModel) {
        textView.text = item.text
    }

}
