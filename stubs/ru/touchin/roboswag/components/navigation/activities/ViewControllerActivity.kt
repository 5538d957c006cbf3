// Stand-in for RoboSwag's ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity
// (not served by any registry): an activity whose screens are view controllers. Each time its menu is
// made, it sets up the toolbar first (onConfigureNavigation), then the view controller shown adds its
// own (ViewController.onConfigureNavigation).
package ru.touchin.roboswag.components.navigation.activities

import android.support.v7.app.AppCompatActivity
import android.view.Menu
import ru.touchin.roboswag.components.utils.Logic

abstract class ViewControllerActivity<TLogic : Logic> : AppCompatActivity() {

    open fun onConfigureNavigation(menu: Menu) {}

    /** Makes the menu again, so the toolbar is set up anew. */
    fun reconfigureNavigation() = supportInvalidateOptionsMenu()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        onConfigureNavigation(menu)
        return super.onCreateOptionsMenu(menu)
    }

}
