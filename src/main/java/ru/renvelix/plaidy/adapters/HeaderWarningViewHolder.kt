/*
 * Inflates header_warning for the holder and copies a HeaderViewModel's text into its TextView.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class HeaderWarningViewHolder(
    lifecycleBindable: LifecycleBindable,
    parent: ViewGroup
) : BindableViewHolder(lifecycleBindable, UiUtils.inflate(R.layout.header_warning, parent)) {

    /**
     * Looked up once when the holder is created, so each later bindViewModel call only sets the
     * text.
     */
    private val textView = findViewById<TextView>(R.id.header_warning_text)

    fun bindViewModel(item: HeaderViewModel) {
        textView.text = item.text
    }

}
