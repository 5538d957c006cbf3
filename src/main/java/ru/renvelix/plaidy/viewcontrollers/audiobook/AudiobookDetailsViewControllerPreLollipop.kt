/*
 * Drives the audiobook details screen on older Android versions. It inflates a fixed header layout
 * and hosts either an info screen or a sections screen inside a nested content container, using
 * child fragment navigation. On first creation the info screen is shown. The toolbar's contents
 * and bookmarks buttons either push the sections screen or, once it is showing, switch between its
 * contents list and bookmarks panel, and the choice is kept in isContentsButtonPressed.
 * onConfigureNavigation reacts to whichever nested screen is current: it sets the header text,
 * toolbar underline, title and home icon, and slides the texture background, while the home button
 * walks back from sections to info and finishes the activity from info.
 */
package ru.renvelix.plaidy.viewcontrollers.audiobook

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
import android.widget.TextView
import io.reactivex.disposables.Disposable
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.textures.TextureStyle
import ru.renvelix.plaidy.activities.AudiobookNavigation
import ru.renvelix.plaidy.activities.HomeClickable
import ru.renvelix.plaidy.logic.analytics.ViewEvent
import ru.renvelix.plaidy.logic.states.AudiobookState
import ru.renvelix.plaidy.utils.TimeFormatter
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

class AudiobookDetailsViewControllerPreLollipop(creationContext: CreationContext, bundle: Bundle?) : BaseAudiobookViewController(creationContext, bundle), HomeClickable {

    /**
     * Animated texture keyed by the audiobook id. onConfigureNavigation installs it as the
     * coordinator background, sliding it up for sections and down for info.
     */
    private val backgroundDrawable: AudiobookTextureDrawable =
            AudiobookTextureDrawable(activity, TextureStyle(activity, fragment.state.audiobookId), AudiobookTextureDrawable.Type.ANIMATED_RECTANGLE)

    /**
     * Inflated straight into the container at construction; its children are the header views that
     * init pins against scrolling.
     */
    private var viewGroup: ViewGroup = UiUtils.inflateInto(R.layout.view_controller_audiobook_details_pre_lollipop, container) as ViewGroup

    /**
     * These four lateinit fields are assigned only by findSectionViews, so every path that reads
     * them calls it first; reading one before that throws.
     */
    private lateinit var recyclerViewContents: RecyclerView
    private lateinit var containerBookmarks: FrameLayout
    private lateinit var recyclerViewBookmarks: RecyclerView
    private lateinit var emptyBookmarksView: ConstraintLayout

    val titleView: TextView = findViewById(R.id.audiobook_details_title)
    val authorView: TextView = findViewById(R.id.audiobook_details_author)
    // Which section to show once the sections screen is open
    var isContentsButtonPressed: Boolean? = null
    // The title or bookmarks subscription of the screen shown now; the next screen's replaces it
    private var sectionSubscription: Disposable? = null

    /**
     * Navigation for the nested screens, using the fragment's child fragment manager and the
     * audiobook_details_content container that init leaves scrollable.
     */
    val navigation = AudiobookNavigation(activity, fragment.childFragmentManager, R.id.audiobook_details_content)

    init {
        // Everything except the nested screen container stays in place while scrolling
        (0 until viewGroup.childCount)
                .map { viewGroup.getChildAt(it) }
                .filter { it.id != R.id.audiobook_details_content }
                .forEach { addNonScrollableView(it) }

        // A null bundle means a fresh start, so the info screen is added here; when a bundle is
        // passed, no screen is shown from this block.
        if (bundle == null) {
            navigation.showScreen(AudiobookInfoViewController::class.java, AudiobookState(fragment.state.audiobookId))
        }

        // Registered here and removed in onDestroy, so onHomeClicked receives home presses only
        // while this controller lives.
        activity.addOnHomeClickListener(this)

        initializeToolbarButtons()
        initializeTitleViews()
        initializeInfoViews()
        initializeTimingViews()

        // The action buttons and the panel get a reference back to this controller, and the button
        // row is pinned like the header.
        container.findViewById<AddBookmarkButton>(ViewIds.audiobook_info_add_bookmark_button).audiobookViewController = this
        container.findViewById<SetTimerButton>(ViewIds.audiobook_info_set_timer_button).audiobookViewController = this
        container.findViewById<ChangeSpeedButton>(ViewIds.audiobook_info_change_speed_button).audiobookViewController = this
        addNonScrollableView(container.findViewById<ConstraintLayout>(ViewIds.audiobook_details_content_buttons))
        container.findViewById<AudiobookPanel>(ViewIds.audiobook_details_panel).audiobookViewController = this

        // firstElement limits tracking to one view event per controller, with the first
        // audiobook's name sent as item_id.
        untilDestroy(audiobookObservable.firstElement()) { audiobook ->
            ViewEvent.AUDIOBOOK_DETAILS.track(activity, "item_id" to audiobook.name)
        }
    }

    private fun initializeInfoViews() {
        val partTitleView = findViewById<TextView>(R.id.audiobook_details_part_title)
        val partNumberView = findViewById<TextView>(R.id.audiobook_details_part_number)

        // switchMap drops the parts subscription of the previous listen info whenever a new one
        // arrives, so only the latest info drives the labels. distinctUntilChanged then skips
        // repeated pairs, so the text views change only when the label does.
        untilDestroy(audiobookListenInfoObservable
                .switchMap { info ->
                    logic.dataService.observeAudiobookParts(info.audiobookId)
                            .map { parts ->
                                if (parts.size <= 1) {
                                    "" to ""
                                } else {
                                    // Single-part books get an empty title and number. With
                                    // several parts and no listen yet, the first part is shown as
                                    // 1 of N. Otherwise the last listened part is matched by id;
                                    // for example, part number 3 of 5 parts gives "3/5".
                                    if (info.latestListenPartId == null) {
                                        parts.first().title to "1/${parts.size}"
                                    } else {
                                        val part = parts.first { it.id == info.latestListenPartId }
                                        part.title to "${part.number}/${parts.size}"
                                    }
                                }
                            }.distinctUntilChanged()
                }) { (title, number) ->
            partTitleView.setText(title)
            partNumberView.setText(number)
        }
    }

    private fun initializeTimingViews() {
        val timingRemainingView = findViewById<TextView>(R.id.audiobook_details_timer_time)
        val timingListened = findViewById<TextView>(R.id.audiobook_details_listened_time)
        val timingLeft = findViewById<TextView>(R.id.audiobook_details_remaining_time)

        // Both values describe the latest listened part; the remaining time is prefixed with a
        // minus sign.
        untilDestroy(logic.dataService.observeAudiobookTiming(fragment.state.audiobookId)) { timing ->
            timingListened.text = TimeFormatter.formatDurationSeconds(timing.latestListenedPartLastSeconds)
            timingLeft.text = "-${TimeFormatter.formatDurationSeconds(timing.latestListenedPartRemainingSeconds)}"
        }

        untilDestroy(logic.timerService.observeRemainingTime()) {
            // Shown only while the timer has time left, and a view that is already INVISIBLE stays
            // hidden whatever the timer says. The text is rewritten on every emission, even while
            // hidden.
            timingRemainingView.setVisible(it > 0 && timingRemainingView.visibility != View.INVISIBLE)
            timingRemainingView.text = getString(R.string.audiobook_info_timer_time_format, TimeFormatter.formatDurationSeconds(it))
        }
    }

    private fun initializeTitleViews() {
        // Fills the header when the audiobook emits. onConfigureNavigation rebinds the same fields
        // through sectionSubscription after the sections screen has cleared them.
        untilDestroy(audiobook) {
            titleView.text = it.title
            authorView.text = it.author
        }
    }

    private fun initializeToolbarButtons() {
        // Pushes the sections screen with an enter animation only. Callers set
        // isContentsButtonPressed first, and the sections branch of onConfigureNavigation reads it
        // to pick the panel.
        fun navigateToSections() {
            navigation.pushWith(AudiobookSectionsViewController::class.java, AudiobookState(fragment.state.audiobookId)) { transactionState, _ ->
                transactionState.setCustomAnimations(R.anim.audiobook_details_translate_to_top_anim, 0)
            }
        }

        ClickUtils.setOnClickAction(activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar).contentsButton) {
            // From the info screen this records the contents choice and opens sections. Inside
            // sections it acts only while bookmarks are showing, switching to the contents list in
            // place.
            if (fragment.hasViewController(AudiobookInfoViewController::class.java)) {
                isContentsButtonPressed = true
                navigateToSections()
            } else if (!isContentsButtonPressed!!) {
                isContentsButtonPressed = true

                findSectionViews()

                containerBookmarks.setVisible(false)
                recyclerViewContents.setVisible(true)

                activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar).showContentsUnderline()
                activity.setToolbarTitle(R.string.audiobook_parts_title, 164, 20)
            }
        }

        ClickUtils.setOnClickAction(activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar).bookmarksButton) {
            // Mirror of the contents button. From info it opens sections with bookmarks chosen;
            // inside sections it switches only while contents are showing.
            if (fragment.hasViewController(AudiobookInfoViewController::class.java)) {
                isContentsButtonPressed = false
                navigateToSections()
            } else if (isContentsButtonPressed!!) {
                isContentsButtonPressed = false

                findSectionViews()

                recyclerViewContents.setVisible(false)
                containerBookmarks.setVisible(true)

                // Each switch to bookmarks replaces the screen's last subscription.
                sectionSubscription?.dispose()
                sectionSubscription = untilDestroy(logic.dataService.observeBookmarks(fragment.state.audiobookId)) {
                    // An empty bookmark list shows the placeholder instead of the list, and each
                    // new emission flips them again.
                    recyclerViewBookmarks.setVisible(it.isNotEmpty())
                    emptyBookmarksView.setVisible(it.isEmpty())
                }

                activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar).showBookmarksUnderline()
                activity.setToolbarTitle(R.string.audiobook_bookmarks_title, 164, 20)
            }
        }
    }

    /**
     * Looks the section views up on every call rather than once, because they belong to the nested
     * screen, which changes as navigation moves.
     */
    fun findSectionViews() {
        recyclerViewContents = findViewById(R.id.audiobook_contents_list)
        containerBookmarks = findViewById(R.id.audiobook_bookmarks_container)
        recyclerViewBookmarks = findViewById(R.id.audiobook_bookmarks_list)
        emptyBookmarksView = findViewById(R.id.audiobook_bookmarks_empty_placeholder)
    }

    /**
     * From info, home closes the activity and returns false. From sections, it replaces the nested
     * screen with a new info screen, animating the exit downward, and returns true.
     */
    override fun onHomeClicked(): Boolean {
        if (fragment.hasViewController(AudiobookInfoViewController::class.java)) {
            activity.finish()
            return false
        } else {
            navigation.replaceWith(AudiobookInfoViewController::class.java, AudiobookState(fragment.state.audiobookId)) { transactionState, _ ->
                transactionState.setCustomAnimations(0, R.anim.audiobook_details_translate_to_bottom_anim)
            }

            return true
        }
    }

    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)

        // The texture background and the white title colour are reapplied on every configure,
        // whichever nested screen is current.
        activity.findViewById<CoordinatorLayout>(ViewIds.audiobook_coordinator).background = backgroundDrawable
        activity.setToolbarTitleColor(Color.WHITE)

        when {
            fragment.hasViewController(AudiobookInfoViewController::class.java) -> {
                // Title and author are refilled here because the sections branch clears them; this
                // subscription replaces the screen's last one.
                sectionSubscription?.dispose()
                sectionSubscription = untilDestroy(audiobook) {
                    titleView.text = it.title
                    authorView.text = it.author
                }

                activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar).hideUnderlines()
                backgroundDrawable.slideDown()
            }
            // The header text is cleared and the panel chosen by isContentsButtonPressed is shown.
            // showCurrent repeats the toolbar-button switching without checking which panel is
            // already visible.
            fragment.hasViewController(AudiobookSectionsViewController::class.java) -> {
                fun showCurrent() {
                    findSectionViews()

                    if (isContentsButtonPressed!!) {
                        containerBookmarks.setVisible(false)
                        recyclerViewContents.setVisible(true)

                        activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar).showContentsUnderline()
                        activity.setToolbarTitle(R.string.audiobook_parts_title, 164, 20)
                    } else {
                        recyclerViewContents.setVisible(false)
                        containerBookmarks.setVisible(true)

                        sectionSubscription?.dispose()
                        sectionSubscription = untilDestroy(logic.dataService.observeBookmarks(fragment.state.audiobookId)) {
                            recyclerViewBookmarks.setVisible(it.isNotEmpty())
                            emptyBookmarksView.setVisible(it.isEmpty())
                        }

                        activity.findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar).showBookmarksUnderline()
                        activity.setToolbarTitle(R.string.audiobook_bookmarks_title, 164, 20)
                    }
                }

                titleView.text = null
                authorView.text = null

                showCurrent()
                backgroundDrawable.slideUp()
            }
        }
        // Any screen other than info gets a close icon for home, matching onHomeClicked returning
        // to info; info itself gets an up arrow, since home finishes the activity there.
        if (!fragment.hasViewController(AudiobookInfoViewController::class.java)) {
            activity.supportActionBar!!.setHomeAsUpIndicator(R.drawable.global_close_icon_normal)
        } else {
            activity.supportActionBar!!.setHomeAsUpIndicator(R.drawable.global_white_up_arrow_normal)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the home listener added in init, after the base teardown.
        activity.removeOnHomeClickListener(this)
    }

    override val screenName: String get() {
        return "audiobook_details"
    }
}
