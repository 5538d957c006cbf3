/*
 * Binds one checkable list row to the CheckItemViewModel most recently pushed into
 * viewModelSubject. Each model sets the title from its item's name and installs a row click action
 * that flips the model's checked flag. A second subscription follows that flag and mirrors it onto
 * the selection view, so clicks and outside changes both show up.
 */
package ru.renvelix.plaidy.adapters

import android.view.View
import android.widget.TextView
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.utils.Named
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.adapters.BindableViewHolder
import ru.touchin.roboswag.components.utils.LifecycleBindable

class NamedCheckItemViewHolder<TItem : Named>(lifecycleBindable: LifecycleBindable, itemView: View)
    : BindableViewHolder(lifecycleBindable, itemView) {

    private val selectedView: View = findViewById(R.id.item_to_check_selected)
    private val titleView = findViewById<TextView>(R.id.item_to_check_title)
    /**
     * Both subscriptions are created in init, before any model is emitted, so the first model
     * pushed here updates the row at once.
     */
    internal val viewModelSubject = io.reactivex.subjects.BehaviorSubject.create<CheckItemViewModel<TItem>>()

    init {
        untilDestroy(viewModelSubject, Consumer<CheckItemViewModel<TItem>> {
            titleView.text = it.item.name
            // clicking the row toggles the item's checked state
            ClickUtils.setOnClickAction(itemView, Action {
                it.isCheckedChangeable.set(!it.isCheckedChangeable.get())
            }, 0L)
        })

        // switchMap drops the previous model's flag stream when a new model arrives, so a reused
        // row never shows a stale item's state.
        untilDestroy(viewModelSubject.switchMap { it.isCheckedChangeable.observe() }, Consumer<Boolean> {
            selectedView.isSelected = it
        })
    }

}
