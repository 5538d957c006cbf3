/*
 * Fixes the hosting activity to MainActivity, so subclasses choose only their fragment type. They
 * inherit the app bar, analytics and status bar handling.
 */
package ru.renvelix.plaidy.viewcontrollers

import android.os.Bundle

import ru.renvelix.plaidy.activities.MainActivity
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.ViewControllerFragment

abstract class MainViewController<TFragment : ViewControllerFragment<*, MainActivity>> constructor(
        creationContext: CreationContext,
        bundle: Bundle?
) : BasePlaidyViewController<MainActivity, TFragment>(creationContext, bundle)
