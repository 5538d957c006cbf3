package ru.renvelix.plaidy.activities

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.navigation.e

/**
 * Navigation for MainActivity, with screens placed in main_content_container.
 */
class MainNavigation(context: Context, fragmentManager: FragmentManager) : e<MainActivity>(
    context,
    fragmentManager,
    R.id.main_content_container
) {

    /**
     * Screens change with no transition.
     */
    override fun a(): Int {
        return FragmentTransaction.TRANSIT_NONE
    }
}
