/*
 * Shows the greetings screen of the scan flow, whose one button opens the initial add-audiobooks
 * screen. The layout and click handler are set up once in the constructor. The window styling is
 * applied each time navigation is configured: the toolbar is hidden and the window background
 * becomes a rectangular texture.
 */
package ru.renvelix.plaidy.viewcontrollers

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import ru.renvelix.plaidy.R
import ru.renvelix.plaidy.textures.TextureStyle
import ru.renvelix.plaidy.activities.ScanActivity
import ru.renvelix.plaidy.utils.StyleResourceColors
import ru.renvelix.plaidy.viewcontrollers.addaudiobooks.BaseAddAudiobooksViewController
import ru.renvelix.plaidy.viewcontrollers.addaudiobooks.InitialAddAudiobooksViewController
import ru.renvelix.plaidy.views.AudiobookTextureDrawable
import ru.renvelix.plaidy.views.PlaidyButton
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.StatelessViewControllerFragment
import ru.touchin.roboswag.components.utils.ClickUtils

class ScanGreetingsViewController(
        creationContext: CreationContext,
        bundle: Bundle?) : BasePlaidyViewController<ScanActivity, StatelessViewControllerFragment<ScanActivity>>(creationContext, bundle) {

    protected override fun isDarkViewController() = true

    override val screenName: String
        get() = "greetings"

    init {
        setContentView(R.layout.view_controller_scan_greetings)
        // Each click pushes a new InitialAddAudiobooksViewController with a fresh default State,
        // so nothing from an earlier attempt carries over.
        ClickUtils.setOnClickAction(findViewById<PlaidyButton>(R.id.scan_greetings_scan_button)) { activity.navigation.showScreen(InitialAddAudiobooksViewController::class.java, BaseAddAudiobooksViewController.State()) }
    }

    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)
        // Hides the toolbar only after the base class has configured navigation, so the base setup
        // cannot show it again.
        activity.isToolbarVisible = false
        // The background is built from the first bundled texture bitmap and the first palette's
        // start, end and shadow colors. It is set on the activity window, so it stays in place
        // until another screen replaces it.
        activity.window.setBackgroundDrawable(AudiobookTextureDrawable(activity,
                TextureStyle(BitmapFactory.decodeResource(activity.resources, R.drawable.global_textures_1),
                        StyleResourceColors(R.color.global_palette_start_color_1, R.color.global_palette_end_color_1, R.color.global_palette_shadow_color_1),
                        30f), AudiobookTextureDrawable.Type.RECTANGLE))
    }

}
