/*
 * Binds a SelectableAudioAlbums item to a header with select-all and select-none buttons. Both
 * buttons act on the item's addAudiobookViewModels list by setting each model's
 * isCheckedChangeable flag.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import io.reactivex.functions.Action
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.model.SelectableAudioAlbums
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.utils.LifecycleBindable

class HeaderSelectionButtonsDelegate(lifecycleBindable: LifecycleBindable) : AdapterDelegate<HeaderSelectionButtonsViewHolder, SelectableAudioAlbums>(lifecycleBindable) {

    override fun a(parent: ViewGroup): HeaderSelectionButtonsViewHolder = HeaderSelectionButtonsViewHolder(parentLifecycleBindable, UiUtils.inflate(R.layout.header_selection_buttons, parent))

    override fun a(holder: HeaderSelectionButtonsViewHolder, item: SelectableAudioAlbums) {
        // The list is read inside the action, so a tap affects the models present at click time;
        // with an empty list the tap changes nothing.
        ClickUtils.setOnClickAction(holder.itemView.findViewById(R.id.header_selection_buttons_select_all_button), Action {
            item.addAudiobookViewModels.forEach { model -> model.isCheckedChangeable.set(true) }
        })
        // Mirrors the select-all action and sets the flag to false on every model instead.
        ClickUtils.setOnClickAction(holder.itemView.findViewById(R.id.header_selection_buttons_select_none_button), Action {
            item.addAudiobookViewModels.forEach { model -> model.isCheckedChangeable.set(false) }
        })
    }

    override fun a(item: Any): Boolean {
        return item is SelectableAudioAlbums
    }

}
