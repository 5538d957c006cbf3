/*
 * Padded list for items of a Named type, built from header, checkable-item and footer delegates.
 * The add-manually callback goes only to the footer delegate.
 */
package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.utils.Named
import ru.touchin.roboswag.components.utils.LifecycleBindable

class ItemListAdapter<TItem: Named>(lifecycleBindable: LifecycleBindable,
                                    onAddManuallyClick: () -> Unit)
    : PaddedListAdapter(lifecycleBindable) {

    init {
        addDelegate(HeaderInfoDelegate(lifecycleBindable))
        addDelegate(HeaderWarningDelegate(lifecycleBindable))
        addDelegate(HeaderSelectionButtonsDelegate(lifecycleBindable))
        addDelegate(CheckItemDelegate<TItem>(lifecycleBindable))
        addDelegate(AddManuallyFooterDelegate(lifecycleBindable, onAddManuallyClick))
    }
}
