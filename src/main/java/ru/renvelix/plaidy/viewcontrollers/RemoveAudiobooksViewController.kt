/*
 * Shows the audiobook library as a checklist and deletes the checked audiobooks. Audiobooks from
 * the data service are wrapped into CheckItemViewModel objects and stored in the fragment state.
 * That stored list feeds the adapter, with a header added in front, and also sets whether the
 * remove button is enabled. Pressing the button first clears the playlist selection if the
 * selected audiobook is checked. It then removes every checked audiobook, tracks a library-change
 * event and navigates back.
 */
package ru.renvelix.plaidy.viewcontrollers

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.adapters.ItemListAdapter
import ru.renvelix.plaidy.logic.analytics.DebugEvent
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.touchin.roboswag.components.navigation.AbstractState
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.SimpleViewControllerFragment
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.core.observables.Changeable
import ru.touchin.roboswag.core.observables.collections.ObservableList
import ru.touchin.roboswag.core.observables.collections.changes.ChangePayloadProvider
import ru.touchin.roboswag.core.observables.collections.changes.SameItemChecker

class RemoveAudiobooksViewController(creationContext: CreationContext, arguments: Bundle?)
    : MainViewController<SimpleViewControllerFragment<RemoveAudiobooksViewController.State, MainActivity>>(creationContext, arguments) {

    override val screenName = "remove_audiobooks"

    init {
        setContentView(R.layout.view_controller_remove_audiobooks)
        val recyclerView: RecyclerView = findViewById(R.id.remove_audiobooks_list)
        val adapterItems = ObservableList<Any>().apply {
            // Two audiobook rows count as the same item only when both their id and their checked
            // flag match, so toggling a checkbox makes the list see a changed row. Every other
            // pair, such as the header, is compared with equals.
            setComparators(
                    SameItemChecker { firstItem, secondItem ->
                        if (firstItem is CheckItemViewModel<*> && firstItem.item is Audiobook
                                && secondItem is CheckItemViewModel<*> && secondItem.item is Audiobook) {
                            firstItem.item.id == secondItem.item.id
                                    && firstItem.isCheckedChangeable.value == secondItem.isCheckedChangeable.value
                        } else {
                            firstItem == secondItem
                        }
                    },
                    ChangePayloadProvider { _, _ -> Any() }
            )
        }
        val itemListAdapter = ItemListAdapter<Audiobook>(this) {
        }
        itemListAdapter.setItems(adapterItems)
        recyclerView.adapter = itemListAdapter

        // When the audiobooks stream emits again, each audiobook keeps its checked flag from the
        // previous state by matching ids. Audiobooks not found in the state start unchecked.
        untilDestroy(logic.dataService.observeAudiobooks()
                .map { it.map { audiobook -> CheckItemViewModel(audiobook, fragment.state.removeAudiobookViewModels.value?.any { it.item.id == audiobook.id && it.isCheckedChangeable.value } ?: false) } },
                Consumer {
                    fragment.state.removeAudiobookViewModels.value = it
                    // The list is made visible only after the first load, so an empty screen shows
                    // before the data arrives.
                    recyclerView.setVisible(true)
                })
        untilDestroy(fragment.state.removeAudiobookViewModels.observable,
                Consumer {
                    val value = it.value
                    if (value != null) {
                        // The header is prepended, so adapter position 0 is always the header and
                        // the audiobooks start at position 1.
                        adapterItems.setItems(listOf(HeaderViewModel(getString(R.string.remove_audiobooks_header), true)) + value)
                    } else {
                        adapterItems.clear()
                    }
                })
        val button: View = findViewById(R.id.remove_audiobooks_remove_button)
        // switchMap resubscribes to the checked flags of every row each time the list is replaced.
        // Any flag change then re-evaluates whether at least one row is checked. A null list
        // yields false, which disables the button.
        untilDestroy(fragment.state.removeAudiobookViewModels.observable.switchMap {
            it.value?.let {
                Observable.fromIterable(it)
                        .flatMap { it.isCheckedChangeable.observable }
            } ?: Observable.just(false)
        }.map {
            fragment.state.removeAudiobookViewModels.value?.any { it.isCheckedChangeable.value } ?: false
        }, Consumer(button::setEnabled))
        ClickUtils.setOnClickAction(button, Action {
            fragment.state.removeAudiobookViewModels.value?.let { removeAudiobookViewModels ->
                untilDestroy(logic.playlistService.observeSelectedAudiobook().firstOrError().flatMapCompletable {
                    // The selection is cleared before any removal starts, and only when the
                    // currently selected audiobook is one of the checked rows.
                    if (it.value?.let { lastOpenedAudiobook ->
                        removeAudiobookViewModels.first { it.item.id == lastOpenedAudiobook.id }.isCheckedChangeable.value
                    } == true) logic.playlistService.clearSelection() else Completable.complete()
                }.andThen(Completable.merge(removeAudiobookViewModels.filter { it.isCheckedChangeable.value }.map { logic.dataService.removeAudiobook(it.item) })).andThen(Completable.fromAction {
                    DebugEvent.LIBRARY_CHANGE.track(activity, Pair("audiobooks_count", removeAudiobookViewModels.size))
                }), Action { activity.navigation.goBack() })
            }
        })
    }

    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        activity.setToolbarTitle(R.string.library_remove_audiobooks_button_text)
        activity.setAppBarShadowAlpha(1f)
    }

    class State : AbstractState() {
        /**
         * Stays null until the first audiobooks emission, and the adapter is cleared while it is
         * null.
         */
        val removeAudiobookViewModels = Changeable<List<CheckItemViewModel<Audiobook>>>()
    }

}
