/*
 * First-run flow that shows the scan greeting screen until a library exists. onCreate binds the
 * toolbar, sets up plain ViewControllerNavigation in the scan container and looks up the app bar.
 * It watches the library-created flag and moves to MainActivity once that flag is true. Screens
 * can hide the app bar through isToolbarVisible, and it is shown again whenever navigation is
 * reconfigured.
 */
package ru.renvelix.plaidy.activities

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.View
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.ViewIds
import ru.renvelix.plaidy.utils.setVisible
import ru.renvelix.plaidy.viewcontrollers.ScanGreetingsViewController
import ru.renvelix.plaidy.views.FileManagerToolbarTitle
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation

class ScanActivity : BasePlaidyActivity<ScanActivity>() {

    override val appBarId: Int
        get() = R.id.scan_app_bar

    override val collapsingToolbarId: Int
        get() = R.id.scan_collapsing_toolbar

    override val toolbarPlaceholderId: Int
        get() = R.id.scan_toolbar

    override val snackBarContainerId: Int
        get() = R.id.scan_coordinator

    override lateinit var navigation: ViewControllerNavigation<ScanActivity>

    /**
     * Reads and writes the app bar's visibility directly. appBar is assigned only in onCreate, so
     * using this earlier throws.
     */
    var isToolbarVisible: Boolean
        get() = appBar.visibility == View.VISIBLE
        set(value) {
            appBar.setVisible(value)
        }

    private lateinit var appBar: View

    override lateinit var appBarShadowView: View

    private lateinit var scanToolbar: Toolbar

    override lateinit var toolbarTitlePlaceholder: FileManagerToolbarTitle

    override val toolbar: View
        get() = scanToolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan)

        scanToolbar = findViewById(ViewIds.scan_toolbar)
        toolbarTitlePlaceholder = findViewById(ViewIds.scan_file_manager_toolbar_title)

        setSupportActionBar(scanToolbar)

        // Uses the base navigation class unchanged, keeping its default transition, unlike
        // MainNavigation.
        navigation = ViewControllerNavigation(this, supportFragmentManager, R.id.scan_content_container)

        appBar = findViewById(ViewIds.scan_app_bar)
        appBarShadowView = findViewById(ViewIds.scan_app_bar_shadow)

        if (savedInstanceState == null) {
            navigation.showScreen(ScanGreetingsViewController::class.java)
        }

        // The opposite of MainActivity's check: once the library is created, control passes to
        // MainActivity and this screen finishes.
        untilDestroy(logic.preferences.isLibraryCreated) {
            if (it) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }

        onFinishCreate()
    }

    override fun onConfigureNavigation(menu: Menu) {
        super.onConfigureNavigation(menu)
        // Runs after the base configuration and re-shows the app bar, undoing any earlier
        // isToolbarVisible = false.
        isToolbarVisible = true
    }
}
