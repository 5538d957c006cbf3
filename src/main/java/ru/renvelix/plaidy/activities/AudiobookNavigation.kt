/*
 * Binds the view-controller navigation base class to AudiobookActivity, passing context, fragment
 * manager and container id through unchanged.
 */
package ru.renvelix.plaidy.activities

import android.content.Context
import android.support.v4.app.FragmentManager
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation

class AudiobookNavigation(context: Context, fragmentManager: FragmentManager, containerId: Int) : ViewControllerNavigation<AudiobookActivity>(
    context,
    fragmentManager,
    containerId
)
