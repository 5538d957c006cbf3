/*
 * Inflates header_info into a holder and sets its text from a HeaderViewModel.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import android.widget.TextView
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.BindableViewHolder

class HeaderInfoViewHolder(lifecycleBindable: LifecycleBindable, parent: ViewGroup) :
        BindableViewHolder(lifecycleBindable, UiUtils.inflate(R.layout.header_info, parent)) {

    /**
     * Looked up once at construction, so each bind only assigns text.
     */
    private val textView = findViewById<TextView>(R.id.header_info_text)

    fun bindHeaderInfo(item: HeaderViewModel) {
        textView.text = item.text
    }
}
