// Stand-in for RoboSwag's ru.touchin.roboswag.components.navigation.Navigation (not served by any
// registry): the screens of one container in a FragmentManager's back stack; going back pops it, and
// from the first screen leaves the activity.
package ru.touchin.roboswag.components.navigation

import android.app.Activity
import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.MenuItem
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity

abstract class Navigation<TActivity : ViewControllerActivity<*>>(
        protected val context: Context,
        protected val fragmentManager: FragmentManager
) {

    /** Whether the first screen was pushed, not shown as the first (it goes back to what opened the activity). */
    protected var isFirstPushed = false

    /** Whether the first screen is shown (nothing to go back to). */
    fun isStart(): Boolean = fragmentManager.backStackEntryCount == 0 && !isFirstPushed

    fun goBack() {
        if (fragmentManager.backStackEntryCount == 0) (context as? Activity)?.finish() else fragmentManager.popBackStack()
    }

    /** Up (home) goes back, unless the first screen is shown. */
    open fun onOptionsItemSelected(item: MenuItem): Boolean =
            (item.itemId == android.R.id.home && !isStart()).also { if (it) goBack() }

}
