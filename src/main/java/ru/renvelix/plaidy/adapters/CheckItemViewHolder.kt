/*
 * Shows one named entry of a file browser list and lets the user either open it as a folder or
 * toggle it as checked. A BehaviorSubject receives each bound CheckItemViewModel; one subscription
 * redraws the title and wires both click targets, another mirrors the model's checked flag into
 * the checkmark image. Navigation works by writing a new directory into
 * preferences.fileManagerPath, which is shared with whatever observes that preference.
 */
package ru.renvelix.plaidy.adapters

import android.os.Environment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import kotlinx.android.extensions.LayoutContainer
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.logic.PlaybackPreferences
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.views.TypefacedTextView
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.adapters.BindableViewHolder

class CheckItemViewHolder(
    lifecycleBindable: LifecycleBindable,
    private val preferences: PlaybackPreferences,
    override val containerView: View
) : BindableViewHolder(lifecycleBindable, containerView), LayoutContainer {

    /**
     * Keeps the most recently bound model and replays it to late subscribers;
     * PreferenceCheckItemDelegate pushes each item here with onNext.
     */
    val itemSubject = io.reactivex.subjects.BehaviorSubject.create<CheckItemViewModel<String>>()

    /**
     * Runs again for every model pushed, so the title and both click handlers are rebuilt for the
     * row's current item.
     */
    init {
        untilDestroy(
            // item subject
            itemSubject,
            Consumer<CheckItemViewModel<String>> { model ->
                containerView
                    .findViewById<TypefacedTextView>(ViewIds.item_to_check_title)
                    .text = model.item

                // Tapping the small selection area only flips the checked flag and never
                // navigates.
                ClickUtils.setOnClickAction(
                    containerView
                        .findViewById<FrameLayout>(ViewIds.item_to_check_selected_container),
                    Action {
                        model.isCheckedChangeable.set(!model.isCheckedChangeable.get())
                    }
                )

                // Tapping anywhere else on the row reads the current browser path and then enters,
                // selects or resets.
                ClickUtils.setOnClickAction(
                    containerView,
                    Action {
                        untilDestroy(
                            preferences.fileManagerPath
                                .observeCurrent(),
                            Consumer<String> { path ->
                                val newPath = "$path/${model.item}"
                                // Example: path "/sdcard/Books" and item "Audio" give
                                // "/sdcard/Books/Audio".
                                val fileToOpen = File(newPath)

                                if (fileToOpen.exists()) {
                                    // listFiles() is null for unreadable directories and plain files
                                    val allFiles = fileToOpen.listFiles()
                                    // True only if at least one child is a readable, non-hidden
                                    // directory; a null from listFiles or an empty folder gives
                                    // false.
                                    val canNavigateFurther = allFiles?.any {
                                        it.isDirectory && it.canRead() && !it.isHidden
                                    } ?: false

                                    // A folder holding only audio files, or a plain file, is
                                    // toggled as selected instead of being entered.
                                    if (canNavigateFurther) {
                                        untilDestroy(
                                            // go to further directory
                                            preferences.fileManagerPath
                                                .forceSet(newPath)
                                        )
                                    } else {
                                        // select current element
                                        model.isCheckedChangeable
                                            .set(!model.isCheckedChangeable.get())
                                    }
                                } else {
                                    // When the built path does not exist, the browser is sent back
                                    // to the external storage root rather than left on a missing
                                    // location.
                                    val whereAmI =
                                        Environment.getExternalStorageDirectory().absolutePath

                                    untilDestroy(
                                        // go to initial directory
                                        preferences.fileManagerPath.forceSet(whereAmI)
                                    )
                                }
                            }
                        )
                    }
                )
            }
        )

        // switchMap drops the previous model's flag stream whenever a new model is bound, so a
        // reused holder shows only its current item's checked state.
        untilDestroy(
            itemSubject
                .switchMap { it.isCheckedChangeable.observe() },
            Consumer<Boolean> {
                containerView
                    .findViewById<ImageView>(ViewIds.item_to_check_selected)
                    .isSelected = it
            }
        )
    }
}
