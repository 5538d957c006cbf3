package ru.renvelix.plaidy.adapters

import ru.renvelix.plaidy.utils.Named

class ItemListAdapter<TItem: Named>(lifecycleBindable: ru.touchin.roboswag.components.utils.b_2,
                                    onAddManuallyClick: () -> Unit)
    : PaddedListAdapter(lifecycleBindable) {

    /**
     * Three header delegates, the checkable items, then the add manually footer, which calls
     * onAddManuallyClick.
     */
    init {
        a(HeaderInfoDelegate(lifecycleBindable))
        a(HeaderWarningDelegate(lifecycleBindable))
        a(HeaderSelectionButtonsDelegate(lifecycleBindable))
        a(CheckItemDelegate<TItem>(lifecycleBindable))
        a(AddManuallyFooterDelegate(lifecycleBindable, onAddManuallyClick))
    }
}
