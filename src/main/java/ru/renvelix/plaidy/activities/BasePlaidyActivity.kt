/*
 * Base activity for the app's screens. It sets up edge-to-edge window flags, a collapsing app bar
 * whose height and title depend on the current screen, snackbar messages, a storage permission
 * check and home-button interception. Subclasses supply view ids and views through abstract
 * members, and onFinishCreate must be called once their layout exists, because it fills the
 * lateinit fields that the other methods read. The app bar position is published through a
 * BehaviorSubject as the behavior's offset plus the extra height of an expanded toolbar. Both the
 * layout listener and setToolbarTitle update it, and resetNavigation restores the default bar
 * state whenever navigation is configured.
 */
package ru.renvelix.plaidy.activities

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.annotation.ColorInt
import android.support.annotation.StringRes
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.design.widget.AppBarLayout.OnOffsetChangedListener
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.logic.PlaidyLogic
import ru.renvelix.plaidy.logic.database.AudiobookRepository
import ru.renvelix.plaidy.logic.database.Bookmark
import ru.renvelix.plaidy.utils.PermissionException
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.views.FileManagerToolbarTitle
import ru.touchin.roboswag.components.navigation.Navigation
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity
import ru.touchin.roboswag.components.utils.DimensionUtils
import ru.touchin.templates.TouchinActivity

abstract class BasePlaidyActivity<TActivity : ViewControllerActivity<PlaidyLogic>> : TouchinActivity<PlaidyLogic>() {

    /**
     * Lets content draw under the status bar while keeping layout insets stable; the status bar
     * methods below OR extra flags onto this base.
     */
    private val defaultWindowFlags = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

    private lateinit var appBarBehavior: AppBarLayout.Behavior
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var snackBarContainer: CoordinatorLayout
    private lateinit var toolbarPlaceholder: View
    /**
     * Height of the toolbar as laid out, read once in onFinishCreate; it is the threshold for
     * choosing between the compact and expanded title modes.
     */
    private var appBarNormalSize: Int = 0
    /**
     * Consulted in insertion order when home is pressed; the first listener returning true
     * consumes the click.
     */
    private val onHomeClickListeners = ArrayList<HomeClickable>()
    // Extra height of the expanded toolbar over its normal size
    private var appBarOversize: Int = 0

    private lateinit var rxPermissions: RxPermissions
    /**
     * Starts at 0, so getAppBarOffset has a value even before onFinishCreate runs.
     */
    private val appBarOffsetSubject = BehaviorSubject.createDefault(0)

    abstract val toolbarTitlePlaceholder: FileManagerToolbarTitle

    abstract val appBarId: Int

    abstract val collapsingToolbarId: Int

    abstract val appBarShadowView: View

    abstract val snackBarContainerId: Int

    abstract val navigation: Navigation<TActivity>

    abstract val toolbarPlaceholderId: Int

    abstract val toolbar: View

    override fun getLogicClass() = PlaidyLogic::class.java

    /**
     * Asserts non-null, so this throws if no action bar has been set up.
     */
    override fun getSupportActionBar() = super.getSupportActionBar()!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTaskDescriptor(getString(R.string.global_app_name),
                R.mipmap.global_app_icon_normal, android.R.color.white)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.decorView.systemUiVisibility = defaultWindowFlags
        }

        rxPermissions = RxPermissions(this)
    }

    fun onFinishCreate() {
        snackBarContainer = findViewById(snackBarContainerId)
        appBarNormalSize = toolbar.layoutParams.height
        toolbarPlaceholder = findViewById(toolbarPlaceholderId)
        collapsingToolbar = findViewById(collapsingToolbarId)

        val appBarLayout = findViewById<AppBarLayout>(appBarId)
        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // A layout may leave the behavior unset; one is created here so that topAndBottomOffset
        // can be read later.
        if (layoutParams.behavior == null) {
            layoutParams.behavior = AppBarLayout.Behavior()
        }
        appBarBehavior = layoutParams.behavior as AppBarLayout.Behavior
        // Seeds the subject with the current position before any offset callback arrives.
        appBarOffsetSubject.onNext(appBarBehavior.topAndBottomOffset + appBarOversize)
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))

        collapsingToolbar.setCollapsedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_medium))
        collapsingToolbar.setExpandedTitleTypeface(ResourcesCompat.getFont(this, R.font.roboto_black))

        // Must come last, because resetNavigation calls setToolbarTitle, which needs every field
        // assigned above.
        resetNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // `any` stops at the first listener returning true; if none does, the item falls
            // through to navigation and then to the default handling.
            if (onHomeClickListeners.any { it.onHomeClicked() }) {
                return true
            }
        }
        return navigation.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)
    }

    fun setToolbarTitleColor(@ColorInt color: Int) {
        collapsingToolbar.setExpandedTitleColor(color)
        collapsingToolbar.setCollapsedTitleTextColor(color)
    }

    /**
     * setToolbarTitle and the offset listener can emit the same value in a row, so repeats are
     * filtered out here.
     */
    fun observeAppBarOffset(): Observable<Int> = appBarOffsetSubject.distinctUntilChanged()

    /**
     * Never null, since the subject was created with a default value.
     */
    fun getAppBarOffset() = appBarOffsetSubject.value!!

    fun setAppBarShadowAlpha(alpha: Float) {
        // Made visible on each call because resetNavigation hides the shadow.
        appBarShadowView.setVisible(true)
        appBarShadowView.alpha = alpha
    }

    fun setDarkStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = defaultWindowFlags
            window.statusBarColor = ContextCompat.getColor(this, R.color.global_black_20)
        }
    }

    open fun setToolbarTitle(
            @StringRes titleRes: Int?,
            toolbarHeightDp: Int = 0,
            marginBottomDp: Int = 0
    ) {
        supportActionBar.setDisplayShowTitleEnabled(titleRes != null)

        // With 0 dp the size is 0, which is not above the normal size, so the compact branch runs.
        // At 200 dp with a density of 2 it is 400 px; with a normal size of 112 px the expanded
        // branch runs.
        val expandedToolbarSize = DimensionUtils.dpToPixels(this, toolbarHeightDp).toInt()
        // Expanded mode draws the title in the collapsing toolbar; compact mode draws it in the
        // action bar, and each branch clears the other title so only one shows.
        if (expandedToolbarSize > appBarNormalSize) {
            toolbarPlaceholder.layoutParams.height = expandedToolbarSize
            collapsingToolbar.title = if (titleRes != null) getString(titleRes) else null
            supportActionBar.title = null
            collapsingToolbar.setExpandedTitleMarginBottom(DimensionUtils.dpToPixels(this, marginBottomDp).toInt())
            collapsingToolbar.setTitleEnabled(true)
        } else {
            toolbarPlaceholder.layoutParams.height = appBarNormalSize
            collapsingToolbar.title = null
            supportActionBar.title = if (titleRes != null) getString(titleRes) else null
            collapsingToolbar.setExpandedTitleMarginBottom(0)
            collapsingToolbar.setTitleEnabled(false)
        }
        collapsingToolbar.requestLayout()
        // Makes the CoordinatorLayout re-run the behaviors of views that depend on the app bar,
        // whose height may just have changed.
        snackBarContainer.dispatchDependentViewsChanged(findViewById(appBarId))

        // In the compact branch the placeholder equals the normal size, giving 0. In the 400 px
        // example the oversize is 288, and max keeps it from going negative.
        appBarOversize = Math.max(0, toolbarPlaceholder.layoutParams.height - appBarNormalSize)
        appBarOffsetSubject.onNext(appBarBehavior.topAndBottomOffset + appBarOversize)
    }

    override fun onConfigureNavigation(menu: Menu) {
        super.onConfigureNavigation(menu)
        resetNavigation()
    }

    private fun resetNavigation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light status bar flag (API 23+) makes the status bar icons dark so they stay
            // visible on the pale colour.
            window.decorView.systemUiVisibility = (defaultWindowFlags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
            window.statusBarColor = ContextCompat.getColor(this, R.color.global_black_5)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Before API 23 the icons cannot be made dark, so a darker translucent colour is used
            // instead.
            window.statusBarColor = ContextCompat.getColor(this, R.color.global_black_20)
        }
        appBarShadowView.setVisible(false)
        setToolbarTitle(null, 0, 0)
        // The up arrow is shown only when navigation is not at its start screen.
        supportActionBar.setHomeButtonEnabled(!navigation.isStart())
        supportActionBar.setDisplayHomeAsUpEnabled(!navigation.isStart())
        supportActionBar.setHomeAsUpIndicator(R.drawable.global_grey_up_arrow_normal)
        setToolbarTitleColor(Color.BLACK)
    }

    // Completes when storage access is granted, otherwise fails with PermissionException
    fun checkAudioPermissions(): Completable {
        // firstOrError takes the single result of the permission request as a Boolean.
        return rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .firstOrError()
                .flatMapCompletable { granted: Boolean ->
                    if (granted) {
                        return@flatMapCompletable Completable.complete()
                    }
                    // After a denial, a false rationale result is treated as a permanent denial
                    // and leads to a hint that links to the app settings.
                    return@flatMapCompletable rxPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .firstOrError()
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMapCompletable { couldGrant: Boolean ->
                                if (!couldGrant) {
                                    showMessageIfAudioPermissionsDeniedCompletely()
                                }
                                // Fails in both denial cases, so callers only need to handle
                                // PermissionException.
                                Completable.error(PermissionException())
                            }
                }
    }

    private fun showMessageIfAudioPermissionsDeniedCompletely() {
        showMessageWithAction(R.string.global_permission_warning, R.string.global_word_settings, Action {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", packageName, null))
            // Flag added so the settings screen opens as a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        })
    }

    private fun showMessageWithAction(@StringRes messageRes: Int,
                                      @StringRes actionRes: Int,
                                      action: Action) {
        Snackbar
                .make(snackBarContainer, messageRes, Snackbar.LENGTH_LONG)
                .setAction(actionRes) { action.run() }
                .show()
    }

    fun onAddBookmarkPressed(bookmark: Bookmark) {
        // An id of 0 is treated as a bookmark that was just added and can be undone; any other id
        // only produces the "exists" message.
        if (bookmark.id == 0L) {
            showMessageWithAction(
                    R.string.global_bookmark_added_message,
                    R.string.global_word_undo,
                    Action {
                        // The undo looks the bookmark up by audiobook part and position, removes
                        // it on the io scheduler, and only then tracks the undo.
                        val dataService = logic.dataService
                        // untilDestroy binds the subscription to the activity's lifetime.
                        untilDestroy(dataService.database.audiobookDao()
                                .getBookmark(bookmark.audiobookPartId, bookmark.position)
                                .subscribeOn(Schedulers.io())
                                .flatMapCompletable(AudiobookRepository.RemoveBookmarkFunction(dataService))
                                .andThen(Completable.fromAction(AudiobookRepository.TrackUndoAddBookmarkAction(dataService))))
                    }
            )
        } else {
            showMessage(R.string.global_bookmark_exists_message)
        }
    }

    fun showAmountOfAudiobooksAddedMessage(amount: Int) {
        // Picks the plural form by count. 1 uses the singular text, 3 uses the two-to-four text
        // with 3, and anything else, including 0 or 7, uses the "more than four" text.
        val amountOfAudiobooksAddedToLibraryMessage = when (amount) {
            1 -> {
                getString(R.string.library_one_audiobook_added_message)
            }
            2, 3, 4 -> {
                getString(R.string.library_two_to_four_audiobooks_added_message, amount)
            }
            else -> {
                getString(R.string.library_more_than_four_audiobooks_added_message, amount)
            }
        }
        showMessage(amountOfAudiobooksAddedToLibraryMessage)
    }

    fun showMessage(stringMessage: String) {
        Snackbar.make(snackBarContainer, stringMessage, Snackbar.LENGTH_SHORT).show()
    }

    fun showMessage(@StringRes messageRes: Int) {
        Snackbar.make(snackBarContainer, messageRes, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The same listener is not checked for duplicates, so adding it twice means it is consulted
     * twice.
     */
    fun addOnHomeClickListener(onHomeClickListener: HomeClickable) {
        onHomeClickListeners.add(onHomeClickListener)
    }

    fun removeOnHomeClickListener(onHomeClickListener: HomeClickable) {
        // Removes a single occurrence of the listener.
        onHomeClickListeners.remove(onHomeClickListener)
    }

    private class AppBarOffsetListener(private val activity: BasePlaidyActivity<*>) : OnOffsetChangedListener {

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // verticalOffset is 0 when the bar is fully expanded and negative while it collapses.
            // With an oversize of 288, an offset of -288 emits 0, so observers see the position
            // relative to the normal-size bar.
            activity.appBarOffsetSubject.onNext(verticalOffset + activity.appBarOversize)
        }

    }

}
