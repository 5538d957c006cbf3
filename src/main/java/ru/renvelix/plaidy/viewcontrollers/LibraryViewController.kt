/*
 * Builds the library screen: an audiobook list, a placeholder shown when the library is empty, and
 * a playback panel for the selected audiobook. All wiring happens in the constructor and
 * initializePlaybackPanel, and each subscription is bound to the controller's lifetime through
 * untilDestroy. Data-service streams are merged into one item list and pushed into an
 * ObservableList that backs the RecyclerView adapter. That stream also sets isAudiobooksEmpty and
 * then asks the activity to reconfigure navigation, so onConfigureNavigation can read the flag.
 * The app-bar offset stream stores a shadow alpha that onConfigureNavigation reapplies.
 */
package ru.renvelix.plaidy.viewcontrollers

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer

import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.textures.TextureStyle
import ru.renvelix.plaidy.activities.AudiobookActivity
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.adapters.HomeAdapter
import ru.renvelix.plaidy.logic.analytics.UserActionSource
import ru.renvelix.plaidy.logic.database.Audiobook
import ru.renvelix.plaidy.logic.model.AudiobookTiming
import ru.renvelix.plaidy.logic.model.RecentAudiobooks
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.viewcontrollers.addaudiobooks.BaseAddAudiobooksViewController
import ru.renvelix.plaidy.viewcontrollers.addaudiobooks.MainAddAudiobooksViewController
import ru.renvelix.plaidy.viewmodels.HeaderViewModel
import ru.renvelix.plaidy.views.AudiobookTextureDrawable
import ru.renvelix.plaidy.views.CircularProgressDrawable
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.StatelessViewControllerFragment
import ru.touchin.roboswag.components.utils.DimensionUtils
import ru.touchin.roboswag.core.observables.collections.ObservableList
import ru.touchin.roboswag.core.observables.collections.changes.ChangePayloadProvider
import ru.touchin.roboswag.core.observables.collections.changes.SameItemChecker
import ru.touchin.roboswag.core.utils.Optional
import ru.touchin.roboswag.components.utils.ClickUtils

class LibraryViewController(creationContext: CreationContext, bundle: Bundle?)
    : MainViewController<StatelessViewControllerFragment<MainActivity>>(creationContext, bundle) {

    /**
     * Offset threshold in pixels for the app-bar shadow. For example, at a density where 4dp is
     * 8px, an offset of 4 gives alpha 1 - 4/8 = 0.5, and an offset of 9 gives 0.
     */
    private val shadowAlphaStart = DimensionUtils.dpToPixels(getActivity(), 4f);
    /**
     * Kept in a field because onConfigureNavigation reapplies it each time the toolbar is rebuilt.
     */
    private var appBarShadowAlpha: Float = 0.toFloat()
    /**
     * Written by the list stream and read by onConfigureNavigation to decide whether the remove
     * action is offered.
     */
    private var isAudiobooksEmpty: Boolean = false

    init {
        setContentView(R.layout.view_controller_library)

        val header: HeaderViewModel = HeaderViewModel(getString(R.string.library_audiobooks_header), false)
        val audiobooksList = ObservableList<Any>()

        // Items count as the same by ID_COMPARATOR, and PAYLOAD_SELECTOR supplies the change
        // payload for items that are the same but differ.
        audiobooksList.setComparators(ID_COMPARATOR,
                PAYLOAD_SELECTOR)

        val recentList: ObservableList<Audiobook> = ObservableList<Audiobook>()
        // The same RecentAudiobooks instance goes into every emitted list, while its inner list is
        // filled by the separate recent-listens subscription below.
        val audiobooks = RecentAudiobooks(recentList)

        val listenedList = findViewById(R.id.library_list) as RecyclerView
        val listAdapter = HomeAdapter(this, logic.player, logic.playlistService, logic.listenService, logic.dataService, getActivity().navigation)

        listenedList.setAdapter(listAdapter);
        listAdapter.setItems(audiobooksList)

        val libraryPlaceholderView = findViewById<View>(R.id.library_placeholder);

        // The placeholder button opens the same add-audiobooks screen as the menu's add action.
        ClickUtils.setOnClickAction(findViewById(R.id.library_placeholder_button), Action {
            getActivity().navigation.push(MainAddAudiobooksViewController::class.java, BaseAddAudiobooksViewController.State())
        });

        // combineLatest emits only after both sources have emitted. distinctUntilChanged keeps the
        // recent side from re-emitting unless its emptiness flips. For example, with non-empty
        // recents and audiobooks [a, b] the list is [recent row, header, a, b]; with empty recents
        // it is [header, a, b].
        untilDestroy(Observable.combineLatest<Boolean, List<Any>, List<Any>>(
                logic.dataService.observeRecentListenAudiobooks()
                        .map { it.isEmpty() }
                        .distinctUntilChanged(),
                logic.dataService.observeAudiobooks(),
                BiFunction<Boolean, List<Any>, List<Any>> { isRecentEmpty, audiobooksList ->
                    if (!isRecentEmpty) {
                        listOf<Any>(audiobooks) + header + audiobooksList
                    } else {
                        listOf<Any>(header) + audiobooksList
                    }
                }),
                Consumer<List<Any>> {
                    // The header alone does not count as content, so a list of just [header] marks
                    // the library empty. A present recent row keeps the list visible.
                    isAudiobooksEmpty = it.none { item -> item is Audiobook || item is RecentAudiobooks }

                    audiobooksList.setItems(it)

                    libraryPlaceholderView.setVisible(isAudiobooksEmpty)
                    listenedList.setVisible(!isAudiobooksEmpty)
                    // Rebuilds the toolbar menu so the remove action follows the new
                    // isAudiobooksEmpty value.
                    getActivity().reconfigureNavigation();
                }
        )

        // Recent-row contents are updated in place here, so changes inside the row do not rebuild
        // the top-level item list.
        untilDestroy(logic.dataService.observeRecentListenAudiobooks(), Consumer<List<Audiobook>> {
            audiobooks.audiobooks.setItems(it)
        })

        initializePlaybackPanel()
        untilDestroy(getActivity().observeAppBarOffset(), Consumer<Int> {
            // The shadow is hidden once the offset passes shadowAlphaStart; below it the alpha
            // grows as the offset falls, to full at an offset of 0 or less.
            appBarShadowAlpha = if(it > shadowAlphaStart) 0f else 1f - Math.max(it, 0) / shadowAlphaStart
            getActivity().setAppBarShadowAlpha(appBarShadowAlpha);
        })
    }

    private fun initializePlaybackPanel() {
        val playbackPanel = findViewById<View>(R.id.library_playback_panel);

        addNonScrollableView(playbackPanel);

        val playbackPanelTexture = findViewById<View>(R.id.library_playback_panel_texture);
        val playbackPanelTitle = findViewById(R.id.library_playback_panel_title) as TextView
        val playbackPanelAuthor = findViewById(R.id.library_playback_panel_author) as TextView

        // One intent is shared by all handlers. Its AUDIO_ITEM_ID and IS_PLAYING extras are
        // overwritten in place before each start.
        val audiobookActivityIntent = Intent(getActivity(), AudiobookActivity::class.java)

        untilDestroy(logic.playlistService.observeSelectedAudiobook(),
                Consumer<Optional<Audiobook>> {
                    // A null selection hides the panel and leaves the click handlers unchanged.
                    val audiobook = it.get()

                    playbackPanel.setVisible(audiobook != null)

                    if (audiobook != null) {
                        playbackPanelTexture.setBackground(AudiobookTextureDrawable(
                                getActivity(),
                                TextureStyle(getActivity(), audiobook.id),
                                AudiobookTextureDrawable.Type.SMALL_AUDIOBOOK_SQUARE))

                        playbackPanelTitle.setText(audiobook.title)
                        playbackPanelAuthor.setText(audiobook.author)

                        // Handlers are set again on each selection change so they capture the
                        // current audiobook's id.
                        ClickUtils.setOnClickAction(playbackPanel,
                                Action {
                                    UserActionSource.AUDIOBOOK_VIEW_FROM_LIBRARY_PLAYBACK_PANEL.track(getActivity())

                                    audiobookActivityIntent.putExtra("AUDIO_ITEM_ID", audiobook.id)

                                    // Scene transitions need API 21, so older devices start the
                                    // activity without a shared element.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                        // The audiobook id is appended so the transition name
                                        // matches a single audiobook.
                                        val transitionName = "${playbackPanel.transitionName}${audiobook.id}"
                                        val pair = Pair.create<View, String>(playbackPanel, transitionName)
                                        val bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pair)
                                                .toBundle()

                                        getActivity().startActivity(audiobookActivityIntent, bundle)
                                    } else {
                                        getActivity().startActivity(audiobookActivityIntent)
                                    }
                                })

                        ClickUtils.setOnClickAction(findViewById(R.id.library_playback_panel_fast_forward_button),
                                Action {
                                    UserActionSource.PLAYBACK_FAST_FORWARD_FROM_PLAYBACK_PANEL.track(getActivity())

                                    // untilDestroy ties the fast-forward operation to this
                                    // controller's lifetime.
                                    untilDestroy(logic.listenService
                                            .fastForward(audiobook.id))
                                })

                        ClickUtils.setOnClickAction(findViewById(R.id.library_playback_panel_rewind_button),
                                Action {
                                    UserActionSource.PLAYBACK_REWIND_FROM_PLAYBACK_PANEL.track(getActivity())

                                    untilDestroy(logic.listenService
                                            .rewind(audiobook.id))
                                })

                        ClickUtils.setOnClickAction(findViewById(R.id.library_playback_panel_add_bookmark_button),
                                Action {
                                    UserActionSource.ADD_BOOKMARK_FROM_LIBRARY_PLAYBACK_PANEL.track(getActivity())

                                    // The bookmark result is passed to the activity once
                                    // addBookmark emits.
                                    untilDestroy(logic
                                            .listenService
                                            .addBookmark(audiobook.id),
                                            Consumer { getActivity().onAddBookmarkPressed(it)})
                                });
                    }
                })

        val playButtonProgressDrawable = CircularProgressDrawable(getActivity())
        val playButton = findViewById(R.id.library_playback_panel_playback_button) as ImageView

        playButton.setBackground(playButtonProgressDrawable)

        // switchMap drops the previous audiobook's timing stream when the selection changes. With
        // no selection it emits nothing, so the drawable keeps its last progress.
        untilDestroy(logic.playlistService.observeSelectedAudiobook()
                .switchMap { selected ->
                    val audiobook = selected.get()
                    if (audiobook != null) {
                        logic.dataService.observeAudiobookTiming(audiobook.id)
                    } else {
                        Observable.empty<AudiobookTiming>()
                    }
                }, Consumer<AudiobookTiming> {
            playButtonProgressDrawable.setProgress(it.listenedProgress);
        })

        untilDestroy(logic.player.observePrepared(), Consumer<Boolean> {
            // A prepared player shows the pause icon; otherwise the play icon is shown. The same
            // flag is written into the intent for the audiobook screen.
            playButton.setImageResource(if (it) R.drawable.global_pause_icon_normal else R.drawable.global_play_icon_normal)

            audiobookActivityIntent.putExtra("IS_PLAYING", it)
        })

        // Tapping the texture toggles playback rather than opening the audiobook screen, which the
        // panel itself does.
        ClickUtils.setOnClickAction(playbackPanelTexture,
                Action {
                    logic.player.togglePlaying()
                })
    }

    /**
     * The menu is inflated again on every reconfiguration, so removing the item here applies only
     * to this pass.
     */
    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)

        inflater.inflate(R.menu.library_menu, menu)

        if (isAudiobooksEmpty) {
            menu.removeItem(R.id.library_action_remove_audiobooks);
        }

        getActivity()
                .setToolbarTitle(R.string.global_library_title,
                67,
                8)
        // The stored alpha is reapplied because the toolbar setup above runs before it.
        getActivity().setAppBarShadowAlpha(appBarShadowAlpha);
    }

    /**
     * Returns true for the two library actions. Other items are passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == R.id.library_action_add_audiobooks -> {
                getActivity().navigation.push(MainAddAudiobooksViewController::class.java, BaseAddAudiobooksViewController.State())
                return true
            }
            item.itemId == R.id.library_action_remove_audiobooks -> {
                getActivity().navigation.push(RemoveAudiobooksViewController::class.java, RemoveAudiobooksViewController.State())
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override val screenName: String get() {
        return "library"
    }

    companion object {
        /**
         * Audiobooks match by id even when their other fields changed. All other items, including
         * the header and recent row, match by equals.
         */
        private val ID_COMPARATOR = object : SameItemChecker<Any> {

            override fun areSame(item1: Any,
                                 item2: Any) =
                    if (item1 is Audiobook  && item2 is Audiobook) {
                        item1.id == item2.id
                    } else {
                        item1 == item2
                    }
        }

        /**
         * The first item of the pair is returned as the payload.
         */
        private val PAYLOAD_SELECTOR = object : ChangePayloadProvider<Any> {
            override fun getChangePayload(item1: Any,
                                          item2: Any) =
                    item1
        }
    }
}
