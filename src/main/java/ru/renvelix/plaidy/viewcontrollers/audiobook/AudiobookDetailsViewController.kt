/*
 * Shows one audiobook in a details layout and hosts an info screen and a sections screen in a
 * nested navigation container inside it. The init block finds the views and, when there is no
 * saved state, shows the info screen. It also wires the toolbar buttons, the control panel and the
 * shared-element transitions, and binds title, part, timing and timer streams through
 * untilDestroy. onConfigureNavigation checks which child screen is present and switches the
 * titles, toolbar underlines, background slide and home icon to match. isContentsButtonPressed
 * must be set before a sections screen is configured, and sectionSubscription holds at most one
 * section-specific subscription at a time.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.disposables.Disposable
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.textures.TextureStyle
import ru.renvelix.plaidy.activities.AudiobookNavigation
import ru.renvelix.plaidy.activities.HomeClickable
import ru.renvelix.plaidy.logic.states.AudiobookState
import ru.renvelix.plaidy.utils.hasViewController
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.views.AudiobookTextureDrawable
import ru.renvelix.plaidy.views.AudiobookToolbar
import ru.renvelix.plaidy.views.audiobook.AddBookmarkButton
import ru.renvelix.plaidy.views.audiobook.AudiobookPanel
import ru.renvelix.plaidy.views.audiobook.ChangeSpeedButton
import ru.renvelix.plaidy.views.audiobook.SetTimerButton
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.utils.ClickUtils
import ru.touchin.roboswag.components.utils.UiUtils

/**
 * Registers itself as a HomeClickable with the activity in init and unregisters in onDestroy, so
 * onHomeClicked only receives clicks while the controller is alive.
 */
class AudiobookDetailsViewController(creationContext: CreationContext, savedInstanceState: Bundle?)
    : BaseAudiobookViewController(creationContext, savedInstanceState), HomeClickable {

    override val screenName = "audiobook_details"

    // Background drawables
    val backgroundDrawable: AudiobookTextureDrawable = AudiobookTextureDrawable(activity,
        TextureStyle(activity,
            fragment.state.audiobookId),
        AudiobookTextureDrawable.Type.ANIMATED_RECTANGLE)

    /**
     * Built on first read by the initializer object, which receives this controller; until some
     * transition code reads it, no drawable is created.
     */
    internal val backgroundLargeAudiobookTransitionStartDrawable: AudiobookTextureDrawable
            by lazy(LargeAudiobookTransitionStartDrawable(this))

    internal val backgroundAudiobookListTransitionStartDrawable: AudiobookTextureDrawable
            by lazy(AudiobookListTransitionStartDrawable(this))

    internal val backgroundAudiobookPanelTransitionStartDrawable: AudiobookTextureDrawable
            by lazy(AudiobookPanelTransitionStartDrawable(this))

    /**
     * Assigned once in init from the inflated layout; every child except the content container is
     * pinned as non-scrollable from it.
     */
    internal var viewGroup: ViewGroup

    /**
     * Child screens are placed into R.id.audiobook_details_content through the fragment's child
     * fragment manager, so hasViewController checks on fragment reflect what this navigation
     * shows.
     */
    internal val navigation: AudiobookNavigation

    // Views
    internal val titleView: TextView
    internal val authorView: TextView
    internal val speedView: ChangeSpeedButton
    internal val addBookmarkButton: AddBookmarkButton
    internal val setTimerButton: SetTimerButton
    internal val timerTimeView: TextView
    internal val partView: LinearLayout
    internal val listenedTimeView: TextView
    internal val remainingTimeView: TextView
    internal val controlPanel: AudiobookPanel

    // Section views
    internal lateinit var recyclerViewContents: RecyclerView
    /**
     * These and recyclerViewContents are lateinit and belong to the sections layout; they are
     * unset until findSectionViews runs, and reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var containerBookmarks: FrameLayout
    internal lateinit var recyclerViewBookmarks: RecyclerView
    internal lateinit var emptyBookmarksView: ConstraintLayout

    // Region CONFIGURATION FLAGS
    internal var isContentsButtonPressed: Boolean? = null
    // The title or bookmarks subscription of the screen shown now; the next screen's replaces it
    internal var sectionSubscription: Disposable? = null

    /**
     * The layout must be inflated into container first, because every findViewById below and the
     * child-pinning loop depend on it.
     */
    init {
        viewGroup = UiUtils.inflateInto(R.layout.view_controller_audiobook_details,
            container) as ViewGroup

        navigation = AudiobookNavigation(activity, fragment.childFragmentManager,
            R.id.audiobook_details_content)

        controlPanel = findViewById<AudiobookPanel>(R.id.audiobook_details_panel)

        // Title views
        titleView = findViewById<TextView>(R.id.audiobook_details_title)
        authorView = findViewById<TextView>(R.id.audiobook_details_author)

        // Info views
        partView = findViewById<LinearLayout>(R.id.audiobook_details_part)
        listenedTimeView = findViewById<TextView>(R.id.audiobook_details_listened_time)
        remainingTimeView = findViewById<TextView>(R.id.audiobook_details_remaining_time)
        timerTimeView = findViewById<TextView>(R.id.audiobook_details_timer_time)

        // Buttons views
        speedView = findViewById<ChangeSpeedButton>(R.id.audiobook_info_change_speed_button)
        addBookmarkButton = findViewById<AddBookmarkButton>(R.id.audiobook_info_add_bookmark_button)
        setTimerButton = findViewById<SetTimerButton>(R.id.audiobook_info_set_timer_button)

        // Every child except the content container stays in place while scrolling
        (0 until viewGroup.childCount)
            .map { viewGroup.getChildAt(it) }
            .filter { it.id != R.id.audiobook_details_content }
            .forEach { addNonScrollableView(it) }

        // Only a fresh start shows the info screen; with saved state nothing is pushed here, so no
        // second info screen is stacked on top of the saved one.
        if (savedInstanceState == null) {
            navigation.showScreen(AudiobookInfoViewController::class.java,
                AudiobookState(audiobookId = fragment.state.audiobookId))
        }

        activity.addOnHomeClickListener(this)

        initializeToolbarButtons()
        initializeTitleViews()
        initializeInfoViews()
        initializeTimingViews()

        // Looked up on container rather than viewGroup, then pinned like the direct children so
        // the content buttons row stays put while the content scrolls.
        val nonScrollableView =
            container.findViewById<ConstraintLayout>(R.id.audiobook_details_content_buttons)
        addNonScrollableView(nonScrollableView)

        // Each button and the control panel get a back-reference to this controller before any
        // stream below can emit.
        addBookmarkButton.audiobookViewController = this
        speedView.audiobookViewController = this
        setTimerButton.audiobookViewController = this

        controlPanel.audiobookViewController = this
        // Runs after titleView and authorView are assigned, because in large mode it rewrites
        // their transition names.
        initializeSharedElementTransition()
        // distinctUntilChanged skips an emission equal to the previous audiobook, so the title is
        // only rewritten when the book data actually differs.
        untilDestroy(audiobookObservable.distinctUntilChanged(),
            { audiobook -> titleView.text = audiobook.title })
        // Reports the view of the details screen once, with the first audiobook emitted.
        untilDestroy(audiobookObservable.firstElement(), AudiobookViewTracker(this))
    }

    /**
     * Suppresses lint's API-level check for the window transition calls below.
     */
    @SuppressLint("NewApi")
    private fun initializeSharedElementTransition() {
        activity.window.sharedElementEnterTransition.addListener(OpenTransitionListener(this))
        activity.window.sharedElementReturnTransition.addListener(CloseTransitionListener(this))
        // In large mode the audiobook id is appended to each shared view's transition name so it
        // matches the opening screen; for example a name "title" with id 7 becomes "title7". The
        // overlay callback also receives the large coordinator and overlay views.
        if (activity.isLargeAudiobookOpened) {
            val coordinatorLayout =
                activity.findViewById<CoordinatorLayout>(R.id.audiobook_coordinator_large)
            val overlayView: View = activity.findViewById(R.id.audiobook_overlay_large)
            titleView.transitionName =
                titleView.transitionName + fragment.state.audiobookId
            authorView.transitionName =
                authorView.transitionName + fragment.state.audiobookId
            overlayView.transitionName =
                overlayView.transitionName + fragment.state.audiobookId
            activity.setEnterSharedElementCallback(
                OverlaySharedElementCallback(this, coordinatorLayout, overlayView))
        } else {
            activity.setEnterSharedElementCallback(DefaultSharedElementCallback(this))
        }
    }

    /**
     * Each listen-info emission is mapped by PartLabelLoader into label data, which
     * PartLabelsBinder writes into the part title and number views.
     */
    private fun initializeInfoViews() {
        val partTitleView: TextView = findViewById(R.id.audiobook_details_part_title)
        val partNumberView: TextView = findViewById(R.id.audiobook_details_part_number)
        untilDestroy(
            audiobookListenInfoObservable.map(PartLabelLoader(this)),
            PartLabelsBinder(partTitleView, partNumberView)
        )
    }

    /**
     * Two independent subscriptions: the timing stream is scoped to this audiobook's id, while the
     * remaining time comes from the timer service with no id.
     */
    private fun initializeTimingViews() {
        untilDestroy(logic
            .dataService
            .observeAudiobookTiming(fragment.state.audiobookId),
            TimingConsumer(this))

        untilDestroy(logic
            .timerService
            .observeRemainingTime(),
            TimerConsumer(this))
    }

    private fun initializeTitleViews() {
        untilDestroy(audiobook,
            TitleViewsConsumer(this))
    }

    /**
     * Both buttons come from whichever toolbar matches the current mode, large or normal; the
     * choice is made separately for each button with the same condition.
     */
    private fun initializeToolbarButtons() {
        val contentsButton = (if (activity.isLargeAudiobookOpened) {
            activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_large).contentsButton
        } else {
            activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_normal).contentsButton
        })
        val bookmarksButton = (if (activity.isLargeAudiobookOpened) {
            activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_large).bookmarksButton
        } else {
            activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_normal).bookmarksButton
        })
        // One shared OpenSectionsAction is passed to both actions so that the contents and
        // bookmarks buttons act on the same state.
        val openSections = OpenSectionsAction(this)
        ClickUtils.setOnClickAction(contentsButton, ContentsButtonAction(this, openSections))
        ClickUtils.setOnClickAction(bookmarksButton, BookmarksButtonAction(this, openSections))
    }

    /**
     * Called from onConfigureNavigation only when a sections screen is present, since these ids
     * belong to the sections layout; it runs again on each such configuration.
     */
    internal fun findSectionViews() {
        recyclerViewContents = findViewById(R.id.audiobook_contents_list)
        containerBookmarks = findViewById(R.id.audiobook_bookmarks_container)
        recyclerViewBookmarks = findViewById(R.id.audiobook_bookmarks_list)
        emptyBookmarksView = findViewById(R.id.audiobook_bookmarks_empty_placeholder)
    }

    /**
     * If the info screen is shown, it starts the activity's finish-after-transition, hides
     * elements for the exit and returns false. Otherwise it pushes a new info screen for the same
     * audiobook with TransitionAnimationFunction and returns true.
     */
    override fun onHomeClicked(): Boolean {
        return if (fragment.hasViewController(AudiobookInfoViewController::class.java)) {
            activity.supportFinishAfterTransition()
            prepareElementsForExitTransition()
            false
        } else {
            navigation.pushWith(
                AudiobookInfoViewController::class.java, AudiobookState(
                    fragment
                        .state.audiobookId),
                TransitionAnimationFunction)
            true
        }

    }

    /**
     * In large mode every control and info view plus the large toolbar is hidden; timerTimeView is
     * set INVISIBLE directly, which keeps its layout space. In normal mode only the normal toolbar
     * is hidden.
     */
    internal fun prepareElementsForExitTransition() {
        if (activity.isLargeAudiobookOpened) {
            controlPanel.setVisible(false)
            timerTimeView.visibility = View.INVISIBLE
            speedView.setVisible(false)
            addBookmarkButton.setVisible(false)
            setTimerButton.setVisible(false)
            partView.setVisible(false)
            listenedTimeView.setVisible(false)
            remainingTimeView.setVisible(false)
            activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_large).setVisible(false)
        } else {
            activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_normal).setVisible(false)
        }
    }

    /**
     * The title colour is always set to white; the rest depends on which child screen is present,
     * and if neither known screen is present only the home icon is updated.
     */
    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)
        activity.setToolbarTitleColor(Color.WHITE)

        if (fragment.hasViewController(AudiobookInfoViewController::class.java)) {
            // The previous section subscription is disposed before it is replaced, so a bookmarks
            // stream from the sections screen stops feeding views once the info screen is shown;
            // on the first call the value is null and the safe call skips.
            sectionSubscription?.dispose()
            sectionSubscription = untilDestroy(audiobook,
                TitleAuthorConsumer(this))
            if (activity.isLargeAudiobookOpened) {
                activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_large).hideUnderlines()
            } else {
                activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_normal).hideUnderlines()
            }
            backgroundDrawable.slideDown()
        } else if (fragment.hasViewController(AudiobookSectionsViewController::class.java)) {
            // Cleared so the sections screen does not keep showing the book's title and author.
            titleView.text = null
            authorView.text = null
            findSectionViews()
            // Must already hold a value here, because the non-null assertion throws if it is still
            // null; true selects the contents list and false the bookmarks container.
            if (isContentsButtonPressed!!) {
                containerBookmarks.setVisible(false)
                recyclerViewContents.setVisible(true)
                (if (activity.isLargeAudiobookOpened) {
                    activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_large).showContentsUnderline()
                } else {
                    activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_normal).showContentsUnderline()
                })
                activity.setToolbarTitle(R.string.audiobook_parts_title, 0xA4, 0x14)
            } else {
                recyclerViewContents.setVisible(false)
                containerBookmarks.setVisible(true)
                // Bookmarks are observed while this screen shows, so the empty placeholder and
                // the list can switch as bookmarks are added or removed.
                sectionSubscription?.dispose()
                sectionSubscription = untilDestroy(logic.dataService
                    .observeBookmarks(fragment.state.audiobookId),
                    BookmarksVisibilityConsumer(this))
                (if (activity.isLargeAudiobookOpened) {
                    activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_large).showBookmarksUnderline()
                } else {
                    activity.findViewById<AudiobookToolbar>(R.id.audiobook_toolbar_normal).showBookmarksUnderline()
                })
                activity.setToolbarTitle(R.string.audiobook_bookmarks_title, 0xA4, 0x14)
            }
            // The background slides up for the sections screen and down for the info screen.
            backgroundDrawable.slideUp()
        }
        // Any screen other than info gets the close icon and the info screen gets the up arrow,
        // matching onHomeClicked, which returns to info from elsewhere and finishes from info.
        if (!fragment.hasViewController(AudiobookInfoViewController::class.java)) {
            activity.supportActionBar!!.setHomeAsUpIndicator(R.drawable.global_close_icon_normal)
        } else {
            activity.supportActionBar!!.setHomeAsUpIndicator(R.drawable.global_white_up_arrow_normal)
        }
    }

    /**
     * Removes the home listener added in init so the activity no longer calls back into a
     * destroyed controller.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity.removeOnHomeClickListener(this)
    }
}
