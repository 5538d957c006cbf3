/*
 * Feeds CheckItemViewModel items into CheckItemViewHolder rows that share one PlaybackPreferences,
 * which the holder uses to read and change the file browser path.
 */
package ru.renvelix.plaidy.adapters

import android.view.ViewGroup
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.PlaybackPreferences
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.UiUtils
import ru.touchin.roboswag.components.adapters.AdapterDelegate
import ru.touchin.roboswag.components.adapters.BindableViewHolder

class PreferenceCheckItemDelegate(
    lifecycleBindable: LifecycleBindable,
    private val preferences: PlaybackPreferences
) : AdapterDelegate<BindableViewHolder, Any>(lifecycleBindable) {

    /**
     * Each new holder gets the same preferences instance this delegate was built with.
     */
    override fun a(parent: ViewGroup) =
        CheckItemViewHolder(parentLifecycleBindable, preferences, UiUtils.inflate(R.layout.item_to_check, parent))

    override fun a(holder: BindableViewHolder, item: Any) {
        holder as CheckItemViewHolder
        item as CheckItemViewModel<String>
        holder.itemSubject.onNext(item)
    }

    /**
     * Matches CheckItemViewModel with any type argument, because generics are erased; the String
     * cast in the bind overload is unchecked at runtime.
     */
    override fun a(item: Any) = item is CheckItemViewModel<*>
}
