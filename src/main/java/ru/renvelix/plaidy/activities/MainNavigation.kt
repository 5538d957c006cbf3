/*
 * Navigation for MainActivity that always places view controllers in R.id.main_content_container,
 * so callers supply only the context and fragment manager.
 */
package ru.renvelix.plaidy.activities

import android.content.Context
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import ru.renvelix.plaidy.R
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation

class MainNavigation(context: Context, fragmentManager: FragmentManager) : ViewControllerNavigation<MainActivity>(
    context,
    fragmentManager,
    R.id.main_content_container
) {

    /**
     * Screens change with no transition.
     */
    override fun getTransition(): Int {
        return FragmentTransaction.TRANSIT_NONE
    }
}
