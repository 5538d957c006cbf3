// Stand-in for RoboSwag's ru.touchin.roboswag.components.navigation.CreationContext (not served by any
// registry): what a view controller is created with: its activity, its fragment and the container its
// views go into.
package ru.touchin.roboswag.components.navigation

import android.view.ViewGroup
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity
import ru.touchin.roboswag.components.navigation.fragments.ViewControllerFragment

class CreationContext(
        val activity: ViewControllerActivity<*>,
        val fragment: ViewControllerFragment<*, *>,
        val container: ViewGroup
)
