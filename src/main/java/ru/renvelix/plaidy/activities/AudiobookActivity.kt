/*
 * Builds the audiobook screen in one of three layouts, chosen from the API level and from whether
 * the launching intent carries a title font size. onCreate reads the audiobook id, inflates the
 * matching layout, binds the app bar, toolbar, placeholder and shadow views into lateinit fields,
 * then creates AudiobookNavigation over that layout's content container and pushes a details
 * controller with AudiobookState(id). The id overrides give the base class the same three-way
 * choice, so they must stay in step with the branches in onCreate. setSupportActionBar and
 * onFinishCreate run last, once every lateinit field has been set.
 */
package ru.renvelix.plaidy.activities

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.view.View
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.logic.states.AudiobookState
import ru.renvelix.plaidy.viewcontrollers.audiobook.AudiobookDetailsViewController
import ru.renvelix.plaidy.viewcontrollers.audiobook.AudiobookDetailsViewControllerPreLollipop
import ru.renvelix.plaidy.views.AudiobookToolbar
import ru.renvelix.plaidy.views.FileManagerToolbarTitle
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation

class AudiobookActivity : BasePlaidyActivity<AudiobookActivity>(){

    /**
     * NewApi lint is suppressed because transitionName is only touched inside the branch that
     * excludes pre-Lollipop devices.
     */
    @SuppressLint("NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra falls back to 0L, and that id is still pushed to the controller.
        val audioId = intent.getLongExtra("AUDIO_ITEM_ID", 0L)

        if (!isPreLollipop) {
            // The enter transition is held back so the shared elements can wait for the content;
            // this method never resumes it itself.
            supportPostponeEnterTransition()

            if (isLargeAudiobookOpened) {
                setContentView(R.layout.activity_audiobook_large)

                appBar = findViewById<AppBarLayout>(ViewIds.audiobook_app_bar_large)
                toolbarPlaceholder = findViewById(ViewIds.audiobook_toolbar_placeholder_large)
                toolbar = findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_large)
                appBarShadowView = findViewById(ViewIds.audiobook_app_bar_shadow_large)

                // Shared element names are made unique per audiobook
                findViewById<CoordinatorLayout>(ViewIds.audiobook_coordinator_large).apply {
                    // Shared-element transitions pair views by name, so the suffixed name (for
                    // example, ending in 42 for audioId 42) must match the name used on the
                    // launching side.
                    transitionName += audioId
                }

                // Only the large layout shares this second element, the playback button with its
                // remaining time.
                findViewById<ConstraintLayout>(ViewIds.item_large_audiobook_playback_button_remaining_time).apply {
                    transitionName += audioId
                }

                navigation = AudiobookNavigation(this, supportFragmentManager, R.id.audiobook_content_container_large)
            } else {
                setContentView(R.layout.activity_audiobook_normal)

                appBar = findViewById<AppBarLayout>(ViewIds.audiobook_app_bar_normal)
                toolbarPlaceholder = findViewById(ViewIds.audiobook_toolbar_placeholder_normal)
                toolbar = findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar_normal)
                appBarShadowView = findViewById(ViewIds.audiobook_app_bar_shadow_normal)

                findViewById<CoordinatorLayout>(ViewIds.audiobook_coordinator_normal).apply {
                    transitionName += audioId
                }

                navigation = AudiobookNavigation(this, supportFragmentManager, R.id.audiobook_content_container_normal)
            }

            // The same state type goes to a different controller class in each branch, so a change
            // to AudiobookState affects both.
            navigation.push(AudiobookDetailsViewController::class.java, AudiobookState(audioId))
        } else {
            setContentView(R.layout.activity_audiobook)

            appBar = findViewById<AppBarLayout>(ViewIds.audiobook_app_bar)
            toolbarPlaceholder = findViewById(ViewIds.audiobook_toolbar_placeholder)
            toolbar = findViewById<AudiobookToolbar>(ViewIds.audiobook_toolbar)
            appBarShadowView = findViewById(ViewIds.audiobook_app_bar_shadow)

            navigation = AudiobookNavigation(this, supportFragmentManager, R.id.audiobook_content_container)
            navigation.push(AudiobookDetailsViewControllerPreLollipop::class.java, AudiobookState(audioId))
        }

        // This must follow the branches, because toolbar is a lateinit field assigned only inside
        // them.
        setSupportActionBar(toolbar)
        onFinishCreate()
    }

    // The large layout is used when the caller passes a title font size
    val isLargeAudiobookOpened: Boolean by lazy {
        intent.hasExtra("TITLE_FONT_SIZE")
    }

    val isPreLollipop: Boolean by lazy {
        Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * Being a getter, this builds a new title view on every access rather than reusing one.
     */
    override val toolbarTitlePlaceholder: FileManagerToolbarTitle get() = FileManagerToolbarTitle(this)

    /**
     * For example, an API 19 device falls through to the else case whatever the intent holds, just
     * as onCreate does.
     */
    override val appBarId: Int get() = when {
        !isPreLollipop && isLargeAudiobookOpened -> R.id.audiobook_app_bar_large
        !isPreLollipop && !isLargeAudiobookOpened -> R.id.audiobook_app_bar_normal
        else -> R.id.audiobook_app_bar
    }

    override val snackBarContainerId: Int get() = when {
        !isPreLollipop && isLargeAudiobookOpened -> R.id.audiobook_coordinator_large
        !isPreLollipop && !isLargeAudiobookOpened -> R.id.audiobook_coordinator_normal
        else -> R.id.audiobook_coordinator
    }

    override val toolbarPlaceholderId: Int get() = when {
        !isPreLollipop && isLargeAudiobookOpened -> R.id.audiobook_toolbar_placeholder_large
        !isPreLollipop && !isLargeAudiobookOpened -> R.id.audiobook_toolbar_placeholder_normal
        else -> R.id.audiobook_toolbar_placeholder
    }

    override val collapsingToolbarId: Int get() = when {
        !isPreLollipop && isLargeAudiobookOpened -> R.id.audiobook_collapsing_toolbar_large
        !isPreLollipop && !isLargeAudiobookOpened -> R.id.audiobook_collapsing_toolbar_normal
        else -> R.id.audiobook_collapsing_toolbar
    }

    /**
     * Each onCreate branch assigns this; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var navigation: ViewControllerNavigation<AudiobookActivity>

    private lateinit var appBar: AppBarLayout

    override lateinit var toolbar: Toolbar

    override lateinit var appBarShadowView: View

    private lateinit var toolbarPlaceholder: View
}
