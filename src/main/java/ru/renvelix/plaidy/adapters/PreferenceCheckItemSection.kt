/*
 * Registers a single PreferenceCheckItemDelegate in a PaddedListAdapter, passing along the
 * preferences it needs for folder navigation.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.logic.PlaybackPreferences
import ru.touchin.roboswag.components.utils.LifecycleBindable

/**
 * Declares adapter for CheckItemViewModel<String> section
 */
class PreferenceCheckItemSection(
        lifecycleBindable: LifecycleBindable,
        preferences: PlaybackPreferences
) : PaddedListAdapter(lifecycleBindable) {

    /**
     * The same lifecycleBindable goes to both the adapter and its delegate.
     */
    init {
        addDelegate(
                PreferenceCheckItemDelegate(
                        lifecycleBindable,
                        preferences
                )
        )
    }
}
