/*
 * Shows a folder browser whose current folder is the stored file-manager path preference, and
 * hands the checked subfolders to a target add-audiobooks screen. Each change of that path
 * refreshes the toolbar title and rebuilds the folder list in the fragment's State. That list
 * feeds both the RecyclerView and the enabled state of the scan button. The Up button, the SD-card
 * dialog result and the startup check all move around by writing a new path to the same
 * preference, and the listeners then redraw the screen.
 */
package ru.renvelix.plaidy.viewcontrollers.filemanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import io.reactivex.Observable
import io.reactivex.functions.Consumer

import java.io.File

import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.activities.BasePlaidyActivity
import ru.renvelix.plaidy.activities.HomeClickable
import ru.renvelix.plaidy.adapters.PreferenceCheckItemSection
import ru.renvelix.plaidy.fragments.DialogFragmentFileManagerChooseSDCard
import ru.renvelix.plaidy.utils.ExternalStorageUtils
import ru.renvelix.plaidy.utils.StorageUtilsSecondary
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.utils.showDialogOnce
import ru.renvelix.plaidy.viewcontrollers.BasePlaidyViewController
import ru.renvelix.plaidy.viewcontrollers.addaudiobooks.BaseAddAudiobooksViewController
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.renvelix.plaidy.views.FileManagerToolbarTitle
import ru.touchin.roboswag.components.navigation.AbstractState
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.TargetedViewControllerFragment
import ru.touchin.roboswag.core.observables.Changeable
import ru.touchin.roboswag.core.observables.collections.ObservableList
import ru.touchin.roboswag.components.utils.ClickUtils

abstract class BaseFileManagerViewController<TActivity : BasePlaidyActivity<TActivity>>(
        creationContext: CreationContext, savedInstanceState: Bundle?
) : BasePlaidyViewController<TActivity, TargetedViewControllerFragment<BaseFileManagerViewController.State,
        BaseAddAudiobooksViewController.State, TActivity>>(creationContext, savedInstanceState), HomeClickable {

    private var DIALOG_CHOOSE_SD_CARD_REQUEST_CODE: Int = 0

    /**
     * Reads the subclass's title view on first use and then reuses that same instance for the rest
     * of the controller's life.
     */
    private val toolbarTitle by lazy { toolbarTitlePlaceholder }

    abstract val toolbarTitlePlaceholder: FileManagerToolbarTitle

    /**
     * Read once when the controller is built; it is the fallback used when the stored path cannot
     * be opened.
     */
    private val defaultFileManagerPath: String = Environment.getExternalStorageDirectory().absolutePath

    class State: AbstractState() {
        /**
         * Holds the listed subfolders with their check flags; a null value means no list and is
         * treated as empty or unchecked further down.
         */
        val fileManagerViewModels = Changeable<List<CheckItemViewModel<String>>>()
    }

    init {
        // Must come before the setup calls, because they look up views by id in this layout.
        setContentView(R.layout.view_controller_file_manager)
        // Paired with the removal in onDestroy, so the activity stops calling this controller
        // after it is destroyed.
        activity.addOnHomeClickListener(this)
        setupToolbarTitle()
        checkCurrentDirectory()
        setupContentView()
        setupScanSelectedButton()
    }

    private fun setupToolbarTitle() {
        // For a path such as "/storage/emulated/0/Music", the folder name shown is "Music" and the
        // path line shows the whole string.
        untilDestroy(logic.preferences.fileManagerPath.observeChanges(), Consumer { currentDirectory ->
            toolbarTitle.setFolderName(File(currentDirectory).name)
            toolbarTitle.setPathName(currentDirectory)
        })
    }

    // Moves to the parent folder when the current one has no visible subfolders,
    // or to the default path when it can't be opened
    private fun checkCurrentDirectory() {
        untilDestroy(logic.preferences.fileManagerPath.observeCurrent(), Consumer { currentPath ->
            val file = File(currentPath)
            if (file.exists() && file.isDirectory && file.canRead()) {
                // listFiles returns null for a directory that fails to list, which holds no folders
                // here.
                val items = file.listFiles().orEmpty()
                val filledFolder = items.any {
                    it.isDirectory && it.canRead() && !it.isHidden
                }
                if (!filledFolder) {
                    // For example, a folder whose only subfolders are hidden or unreadable is
                    // replaced by its parent.
                    untilDestroy(logic.preferences.fileManagerPath.forceSet(file.parent))
                }
            } else {
                untilDestroy(logic.preferences.fileManagerPath.forceSet(defaultFileManagerPath))
            }
        })
    }

    private fun setupContentView() {
        val recycler = findViewById<RecyclerView>(R.id.file_manager_directories_list)
        val directories = ObservableList<CheckItemViewModel<String>>()
        val adapter = PreferenceCheckItemSection(this, logic.preferences)

        adapter.setItems(directories)
        recycler.adapter = adapter

        // Rebuilds the list on each path change: it keeps only readable, visible subfolders, sorts
        // them by File's natural path order, and starts each one unchecked, so checks never carry
        // over between folders.
        untilDestroy(logic.preferences.fileManagerPath.observeChanges(), Consumer {currentDirectory ->
            val currentFileManagerViewModels = File(currentDirectory).listFiles().orEmpty()
                    .filter { it.isDirectory && it.canRead() && !it.isHidden }
                    .sorted()
                    .map {
                        CheckItemViewModel(it.name, false)
                    }

            fragment.state.fileManagerViewModels.set(currentFileManagerViewModels)
        })

        // Copies the State list into the ObservableList bound to the adapter; a null list clears
        // the screen.
        untilDestroy(fragment.state.fileManagerViewModels.observe(), Consumer {
            val currentFileManagerViewModels = it.get()
            if (currentFileManagerViewModels != null) {
                directories.setItems(currentFileManagerViewModels)
            } else {
                directories.clear()
            }
        })
    }

    private fun setupScanSelectedButton() {
        val button = findViewById<View>(R.id.file_manager_scan_selected_button)
        // For each new list, switchMap drops the old items' check streams and merges every item's
        // check stream at once (Int.MAX_VALUE concurrency). Any check toggle then leads to a full
        // recount below.
        val fileManagerViewModelsObservable = fragment.state.fileManagerViewModels.observe()
                .switchMap {
                    if (it.get() == null) {
                        Observable.just(false)
                    } else {
                        Observable.fromIterable(it.get())
                                .flatMap({
                                    it.isCheckedChangeable.observe()
                                }, Int.MAX_VALUE)
                    }
                }
                .map {
                    // Ignores the emitted value and asks whether any item in the current list is
                    // checked. For example, with three folders and only the second checked, this
                    // gives true and the button is enabled.
                    return@map fragment.state.fileManagerViewModels.get()?.any { it.isCheckedChangeable.get() } ?: false
                }

        untilDestroy(fileManagerViewModelsObservable, Consumer(button::setEnabled))

        ClickUtils.setOnClickAction(button) {
            // Reads the current path once per click and pairs it with the checked folder names.
            untilDestroy(logic.preferences.fileManagerPath.observeCurrent(), Consumer {currentDirectory ->
                val currentFileManagerViewModels = fragment.state.fileManagerViewModels.get()
                if (currentFileManagerViewModels != null) {
                    val target = fragment.target
                    // The cast assumes the fragment's target holds a
                    // BaseAddAudiobooksViewController.State, as the fragment's type parameters
                    // declare.
                    val targetState = target.state as BaseAddAudiobooksViewController.State

                    targetState.directoriesToScan.set(currentFileManagerViewModels
                            .filter { it.isCheckedChangeable.get() }
                            .map {
                                // Joins the path and name with "/", so "/storage/emulated/0" and
                                // "Books" give "/storage/emulated/0/Books".
                                File(currentDirectory + "/" + it.item)
                            })
                }

                // Goes back even when the list is null, in which case nothing is passed on.
                activity.navigation.goBack()
            })
        }
    }

    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)
        inflater.inflate(R.menu.file_manager_menu, menu)
        activity.setAppBarShadowAlpha(1f)
        activity.supportActionBar!!.setHomeButtonEnabled(true)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // Shows the shared title view, which onDestroy hides again.
        toolbarTitle.setVisible(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.file_manager_action_choose_sd_card) {
            // Creates the StorageUtilsSecondary singleton on first use, so the instance fetched
            // next is never null.
            if (StorageUtilsSecondary.getInstance() == null) {
                StorageUtilsSecondary.setInstance(StorageUtilsSecondary())
            }

            val storageUtilsSecondary = StorageUtilsSecondary.getInstance()!!
            val sdCardDetector = storageUtilsSecondary.storageMonitor
            val mountDevicesList = sdCardDetector.removableSdCards
            // Adds the external cards onto the detector's own list, so repeated menu clicks may
            // append them again.
            mountDevicesList.addAll(sdCardDetector.externalSdCards)
            val mountDevices = mountDevicesList.map {
                it.path
            }

            var sdCardPaths: Array<String> = ExternalStorageUtils.getSdCardPaths(activity)

            // Uses whichever source finds more cards. For example, if the detector finds two and
            // ExternalStorageUtils finds one, the detector's two paths are offered; on a tie,
            // ExternalStorageUtils' list is kept.
            if (mountDevices.size > sdCardPaths.size) {
                sdCardPaths = mountDevices.toTypedArray()
            }

            val dialogFragment = DialogFragmentFileManagerChooseSDCard()
            val args = Bundle()
            args.putCharSequenceArray(DialogFragmentFileManagerChooseSDCard.KEY_SD_CARD_LIST, sdCardPaths)
            dialogFragment.arguments = args
            // Targets this controller's fragment so that the dialog's choice comes back through
            // onActivityResult.
            dialogFragment.setTargetFragment(fragment, DIALOG_CHOOSE_SD_CARD_REQUEST_CODE)
            activity.showDialogOnce(dialogFragment)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (resultCode == Activity.RESULT_OK) {
                val selectedPath = data?.getStringExtra(DialogFragmentFileManagerChooseSDCard.DIALOG_RESULT_TAG)
                // Writing the chosen card path to the preference makes the title and list
                // listeners switch to that card.
                untilDestroy(logic.preferences.fileManagerPath.forceSet(selectedPath))
            }
    }

    // Goes one folder up, or leaves the screen once the storage root is reached
    override fun onHomeClicked(): Boolean {
        untilDestroy(logic.preferences.fileManagerPath.observeCurrent(),Consumer { currentDirectory ->
            val file = File(currentDirectory)
            val parent = file.parentFile

            // Stops at the parent of the external storage directory. For example, with
            // "/storage/emulated/0", pressing Up in "/storage/emulated/0" leaves the screen,
            // because its parent is named "emulated". In "/storage/emulated/0/Music" it moves to
            // "/storage/emulated/0".
            if (currentDirectory == Environment.getExternalStorageDirectory().parentFile.absolutePath
                    || !parent.exists()
                    || parent.name == "emulated") {
                activity.onBackPressed()
            } else {
                untilDestroy(logic.preferences.fileManagerPath.forceSet(parent.path))
            }
        })
        // Reports the click as handled both when it moves up and when it leaves the screen.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        activity.removeOnHomeClickListener(this)
        // Hides the title view shown in onConfigureNavigation.
        toolbarTitle.setVisible(false)
    }

}
