package ru.renvelix.plaidy.adapters

import android.view.View
import android.widget.TextView
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.utils.Named
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.touchin.roboswag.components.utils.ClickUtils

/**
 * Binds one checkable row to a CheckItemViewModel pushed into viewModelSubject; both subscriptions
 * are tied to the holder's lifecycle through untilDestroy.
 */
class NamedCheckItemViewHolder<TItem : Named>(lifecycleBindable: ru.touchin.roboswag.components.utils.b_2, itemView: View)
    : ru.touchin.roboswag.components.a.b_2(lifecycleBindable, itemView) {

    private val selectedView: View = d(R.id.item_to_check_selected)
    private val titleView = d(R.id.item_to_check_title) as TextView
    internal val viewModelSubject = io.reactivex.subjects.BehaviorSubject.create<CheckItemViewModel<TItem>>()

    init {
        untilDestroy(viewModelSubject, Consumer<CheckItemViewModel<TItem>> {
            titleView.text = it.item.name
            // clicking the row toggles the item's checked state
            ClickUtils.setOnClickAction(itemView, Action {
                // Flips the current checked value; the selection highlight follows through the
                // second subscription, not here.
                it.isCheckedChangeable.set(!it.isCheckedChangeable.get())
            }, 0L)
        })

        // Re-subscribes to the checked stream of each newly pushed view model, so the highlight
        // tracks whichever item the row currently shows.
        untilDestroy(viewModelSubject.switchMap { it.isCheckedChangeable.observe() }, Consumer<Boolean> {
            selectedView.isSelected = it
        })
    }

}
