/*
 * Base screen that scans the device for audio albums, shows them as a checkable list and adds the
 * checked ones to the library. onStart picks the source: the folders in State.directoriesToScan if
 * set, otherwise a general load that may first scan the public Music, Downloads, Podcasts and
 * Movies folders. Either load writes its result to State.addAudiobookViewModels, and the list, the
 * loading view and the add button all observe that value. Three boolean changeables drive the
 * progress indicator, the reload button and the add-in-progress blocker. Subclasses decide what
 * happens after adding, on manual add, on an empty result, and whether to scan before loading.
 */
package ru.renvelix.plaidy.viewcontrollers.addaudiobooks

import android.os.Bundle
import android.os.Environment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.activities.BasePlaidyActivity
import ru.renvelix.plaidy.adapters.ItemListAdapter
import ru.renvelix.plaidy.logic.analytics.DebugEvent
import ru.renvelix.plaidy.logic.audiofiles.AudioAlbum
import ru.renvelix.plaidy.logic.model.SelectableAudioAlbums
import ru.renvelix.plaidy.utils.PermissionException
import ru.renvelix.plaidy.utils.setVisible as setVisibleOrGone
import ru.renvelix.plaidy.viewcontrollers.BasePlaidyViewController
import ru.renvelix.plaidy.viewmodels.CheckItemViewModel
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.renvelix.plaidy.viewmodels.PlaceholderViewModel
import ru.renvelix.plaidy.views.PlaidyButton
import ru.touchin.roboswag.components.navigation.AbstractState
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.SimpleViewControllerFragment
import ru.touchin.roboswag.core.log.Logger
import ru.touchin.roboswag.core.observables.Changeable
import ru.touchin.roboswag.core.observables.NonNullChangeable
import ru.touchin.roboswag.core.observables.collections.ObservableList
import ru.touchin.roboswag.components.utils.ClickUtils
import java.io.File

abstract class BaseAddAudiobooksViewController<TActivity : BasePlaidyActivity<TActivity>>(
        creationContext: CreationContext,
        bundle: Bundle?
) : BasePlaidyViewController<TActivity, SimpleViewControllerFragment<BaseAddAudiobooksViewController.State, TActivity>>(creationContext, bundle) {

    /**
     * Fragment-held state read by this controller. A null list means nothing has loaded yet. A
     * non-null directory list switches onStart to a directory-limited scan.
     */
    class State : AbstractState() {
        val addAudiobookViewModels: Changeable<List<CheckItemViewModel<AudioAlbum>>> = Changeable()
        val directoriesToScan: Changeable<List<File>> = Changeable()
    }

    /**
     * The current load subscription, kept so that a reload or refresh can dispose it and two loads
     * never write the list at once.
     */
    private var loadFilesDisposable: Disposable? = null
    /**
     * Set true when a load fails, which shows the reload button; it is reset to false when the
     * next load subscribes.
     */
    private val loadAudiobooksInErrorChangeable = NonNullChangeable(false)
    private val loadAudiobooksInProgressChangeable = NonNullChangeable(false)
    /**
     * True while the add chain runs; it drives the button spinner and the click blocker.
     */
    private val addAudiobooksInProgressChangeable = NonNullChangeable(false)

    init {
        setContentView(R.layout.view_controller_add_audiobooks)
        setupLoadingView()
        setupContentView()
        setupAddAudiobooksButton()
    }

    private fun setupLoadingView() {
        val loadingProgressView = findViewById<View>(R.id.add_audiobooks_loading_progress)

        val loadingReloadButton = findViewById<View>(R.id.add_audiobooks_loading_reload_button)

        // The progress indicator shows only while a load is subscribed and has not yet finished or
        // failed.
        untilDestroy(
                loadAudiobooksInProgressChangeable.observe(),
                Consumer { loadingProgressView.setVisibleOrGone(it) }
        )
        // The reload button restarts the general load even on screens that use directoriesToScan.
        ClickUtils.setOnClickAction(loadingReloadButton, Action { loadAudioFiles() })
        untilDestroy(
                loadAudiobooksInErrorChangeable.observe(),
                Consumer {
                    loadingReloadButton.setVisibleOrGone(it)
                }
        )
    }

    private fun setupContentView() {
        val contentView = findViewById<View>(R.id.add_audiobooks_content)
        val loadingView = findViewById<View>(R.id.add_audiobooks_loading)

        val layout = findViewById<SwipeRefreshLayout>(R.id.add_audiobooks_refresh)
        val recyclerView = findViewById<RecyclerView>(R.id.add_audiobooks_list)

        val list = ObservableList<Any>()
        // Ends the pull-to-refresh animation each time the in-progress flag turns false, whether
        // the load succeeded or failed.
        untilDestroy(loadAudiobooksInProgressChangeable.observe().filter { it == false },
                Consumer {
                    layout.isRefreshing = false
                }
        )

        // The trailing lambda is routed to onAddManuallyClick, so the subclass decides what manual
        // adding opens.
        val adapter = ItemListAdapter<AudioAlbum>(this) {
            onAddManuallyClick()
        }
        adapter.setItems(list)
        recyclerView.adapter = adapter

        // A swipe refresh always runs the general load, not the directory-limited one.
        layout.setOnRefreshListener { loadAudioFiles() }

        untilDestroy(
                fragment.state.addAudiobookViewModels.observe(),
                Consumer { optional ->
                    val viewModels = optional.get()
                    // A null value means no load has finished, so the loading view is shown and
                    // the content is hidden.
                    if (viewModels != null) {
                        layout.setVisibleOrGone(true)

                        if (viewModels.isNotEmpty()) {
                            val header = getString(R.string.add_audiobooks_header)

                            // The rows appear in this order: header, select-all row over the same
                            // view models, placeholder, then one row per album. For example, three
                            // albums give six rows.
                            list.setItems(listOf(
                                    HeaderViewModel(header, false),
                                    SelectableAudioAlbums(viewModels)
                            ) + PlaceholderViewModel() + viewModels)

                        } else if (!onEmptyAudioFiles()) {
                            val header = getString(R.string.add_audiobooks_header_try_search_manually_text)

                            list.setItems(listOf(
                                    HeaderViewModel(header, true)
                            ) + PlaceholderViewModel())
                        }

                        loadingView.setVisibleOrGone(false)
                        contentView.setVisibleOrGone(true)
                    } else {
                        loadingView.setVisibleOrGone(true)
                        contentView.setVisibleOrGone(false)
                    }
                }
        )
    }

    private fun setupAddAudiobooksButton() {
        val addAudiobooksButton = findViewById<PlaidyButton>(R.id.add_audiobooks_add_button)

        ClickUtils.setOnClickAction(addAudiobooksButton, Action {
            // First stage collects the ids of unchecked albums and stores them in preferences. The
            // next load reads them back and leaves those albums unchecked. A null list stores an
            // empty list.
            untilDestroy(Single.fromCallable {
                fragment.state.addAudiobookViewModels.get()
                        ?.filter { !it.isCheckedChangeable.get() }
                        ?.map { it.item.id }
                        ?: emptyList()
            }.subscribeOn(Schedulers.computation())
                    .flatMapCompletable { uncheckedIds -> logic.preferences.uncheckedAlbumIds.set(uncheckedIds) }
                    .andThen(Single.fromCallable {
                        // Second stage runs after the ids are saved. It reports albums where the
                        // user's choice differs from isPossibleAudioBook, then requests an
                        // audiobook for each checked album.
                        fragment.state.addAudiobookViewModels.get()
                                ?.map { viewModel ->
                                    val album = viewModel.item
                                    // Report albums whose checked state differs from the audiobook guess
                                    if (viewModel.isCheckedChangeable.get() && !album.isPossibleAudioBook) {
                                        // Each file's duration is divided by 1000 and truncated,
                                        // then the sum is divided by the file count. Durations of
                                        // 90500 and 30700 give (90 + 30) / 2 = 60.
                                        val averageDuration = album.files.sumBy { (it.duration / 1000L).toInt() } / album.files.size
                                        DebugEvent.LIBRARY_ADD_RELEVANT_ITEM.track(activity,
                                                "item_id" to album.name,
                                                "first_file_name" to album.files.first().fileName,
                                                "average_duration" to averageDuration,
                                                "genres" to album.genreInfo.genres.joinToString(","))
                                    } else if (!viewModel.isCheckedChangeable.get() && album.isPossibleAudioBook) {
                                        val averageDuration = album.files.sumBy { (it.duration / 1000L).toInt() } / album.files.size
                                        DebugEvent.LIBRARY_REMOVE_NON_RELEVANT_ITEM.track(activity,
                                                "item_id" to album.name,
                                                "first_file_name" to album.files.first().fileName,
                                                "average_duration" to averageDuration,
                                                "genres" to album.genreInfo.genres.joinToString(","))
                                    }
                                    // The view model is returned unchanged, so this map only
                                    // reports and does not change the list.
                                    viewModel
                                }
                                ?.filter { it.isCheckedChangeable.get() }
                                ?.map { logic.dataService.getOrCreateAudiobook(it.item) }
                                ?: emptyList()
                    }.subscribeOn(Schedulers.computation())
                            .flatMapCompletable { audiobooks ->
                                Completable.fromObservable(Maybe.merge(audiobooks).toObservable())
                                        .andThen(Completable.fromAction {
                                            // The count is the number of checked albums, whether
                                            // each audiobook was found or created. For example, 5
                                            // albums with 3 checked reports 3.
                                            activity.showAmountOfAudiobooksAddedMessage(audiobooks.size)
                                            DebugEvent.LIBRARY_CHANGE.track(activity, "audiobooks_count" to audiobooks.size)
                                        })
                            })
                    .andThen(logic.preferences.libraryCreated.set(true))
                    .doOnSubscribe { addAudiobooksInProgressChangeable.set(true) }
                    .doFinally { addAudiobooksInProgressChangeable.set(false) },
                    Action { onAddToLibraryComplete() })
        })

        // This view covers the button while adding runs, so repeated taps cannot start a second
        // add chain.
        val addAudiobooksButtonClickBlockerView = findViewById<View>(
                R.id.add_audiobooks_create_library_button_progress_click_blocker)

        untilDestroy(addAudiobooksInProgressChangeable.observe(),
                Consumer { inProgress ->
                    addAudiobooksButton.setInProgress(inProgress)
                    addAudiobooksButtonClickBlockerView.setVisibleOrGone(inProgress)
                }
        )

        untilDestroy(fragment.state.addAudiobookViewModels.observe(),
                Consumer { optional->
                    val list = optional.get()
                    // The button shows only when at least one album was found, so the empty-result
                    // header never offers it.
                    addAudiobooksButton.setVisibleOrGone(list != null && list.isNotEmpty())
                })
    }

    /**
     * The load subscriptions end at onStop through untilStop, so each start must decide whether to
     * load again.
     */
    override fun onStart() {
        super.onStart()
        // Directory mode clears the list, which shows the loading view, and rescans the chosen
        // folders on every start.
        if (fragment.state.directoriesToScan.get() != null) {
            fragment.state.addAudiobookViewModels.set(null)
            loadAudioFilesFromDirs()
        } else if (fragment.state.addAudiobookViewModels.get() == null) {
            loadAudioFiles()
        }
    }

    private fun loadAudioFiles() {
        // Disposing here drops a previous load's pending callbacks, so only the newest result
        // reaches the state.
        loadFilesDisposable?.dispose()

        val checkPermissions = activity.checkAudioPermissions()

        // When the subclass asks for scanning, the four public folders are passed one after
        // another to scanService.scanDirectory before albums are read. Otherwise the chain passes
        // straight on.
        val scanDirectories =
            if (isScanDirectoriesBeforeGettingAudiobooks) {
                val scanService = logic.scanService
                val audio =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)

                val download =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

                val podcasts =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS)

                val movies =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)

                scanService.scanDirectory(audio)
                    .andThen(scanService.scanDirectory(download))
                    .andThen(scanService.scanDirectory(podcasts))
                    .andThen(scanService.scanDirectory(movies))
            } else {
                Completable.complete()
            }

        // The permission check runs first, so a refused permission fails the chain before any scan
        // and reaches the error consumer.
        val permissionsAndScanDirectories = checkPermissions.andThen(scanDirectories)

        val loadMediaFiles = logic.scanService.getAlbums()

        val preferences = logic.preferences

        // Each album starts checked only if it looks like an audiobook and the user did not
        // uncheck it in an earlier add. An audiobook-like album whose id is in the saved list
        // starts unchecked.
        loadFilesDisposable = untilStop(permissionsAndScanDirectories
                .andThen(Single.zip(loadMediaFiles, preferences.uncheckedAlbumIds.observeCurrent()) { audioFileSets, albumIds ->
                    audioFileSets
                            .map { album ->
                                CheckItemViewModel(album,
                                        album.isPossibleAudioBook && album.id !in albumIds)
                            }
                            // checked albums go first
                            .sortedByDescending { it.isCheckedChangeable.get() }
                })
                .doOnSubscribe {
                    // Errors are cleared and progress is raised on subscribe, so the reload button
                    // hides as soon as a retry starts.
                    loadAudiobooksInErrorChangeable.set(false)
                    loadAudiobooksInProgressChangeable.set(true)
                }
                .doFinally { loadAudiobooksInProgressChangeable.set(false) },

                Consumer { albums ->
                    fragment.state.addAudiobookViewModels.set(albums)
                },
                Consumer { error ->
                    if (error !is PermissionException) {
                        // A PermissionException is an expected outcome and is not asserted, but it
                        // still shows the reload button like any other failure.
                        Logger.assertion(error)
                    }
                    loadAudiobooksInErrorChangeable.set(true)
                }
        )
    }

    private fun loadAudioFilesFromDirs() {
        // onStart calls this only after checking that the list is non-null, which the non-null
        // assertion below relies on.
        val selectedDirs = fragment.state.directoriesToScan.get()
        loadFilesDisposable?.dispose()

        val checkPermissions = activity.checkAudioPermissions()
        val scanDirectories = logic.scanService.scanDirectories(selectedDirs!!)

        // Albums are read only from the selected folders, after those folders have been scanned.
        val loadMediaFiles = logic.scanService.getAlbums(selectedDirs)

        val preferences = logic.preferences

        // The album mapping, the sorting and the error handling match the general load.
        loadFilesDisposable = untilStop(checkPermissions
            .andThen(scanDirectories)
            .andThen(Single.zip(loadMediaFiles, preferences.uncheckedAlbumIds.observeCurrent()) { audioFileSets, albumIds ->
                audioFileSets
                        .map { album ->
                            CheckItemViewModel(album,
                                    album.isPossibleAudioBook && album.id !in albumIds)
                        }
                        // checked albums go first
                        .sortedByDescending { it.isCheckedChangeable.get() }
            })
            .doOnSubscribe {
                loadAudiobooksInErrorChangeable.set(false)
                loadAudiobooksInProgressChangeable.set(true)
            }
            .doFinally { loadAudiobooksInProgressChangeable.set(false) },
            Consumer { fragment.state.addAudiobookViewModels.set(it) },
            Consumer { error ->
                if (error !is PermissionException) {
                    // As in the general load, only errors other than permission errors are
                    // asserted.
                    Logger.assertion(error)
                }
                loadAudiobooksInErrorChangeable.set(true)
            }
        )
    }

    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)

        // The app bar shadow alpha is set to 1 and the screen title is set.
        activity.setAppBarShadowAlpha(1f)
        activity.setToolbarTitle(R.string.add_audiobooks_title)
    }

    /**
     * Called only after the unchecked ids are saved, the audiobooks are created, the count is
     * reported and libraryCreated is set to true.
     */
    abstract fun onAddToLibraryComplete()

    abstract fun onAddManuallyClick()

    /**
     * Return true to take over an empty scan result. Return false to show the header that suggests
     * searching manually.
     */
    abstract fun onEmptyAudioFiles(): Boolean

    /**
     * Read on each general load to decide whether the four public folders are scanned first.
     */
    abstract val isScanDirectoriesBeforeGettingAudiobooks: Boolean
}
