/*
 * Gives subclass dialogs a ViewControllerNavigation that runs over their child fragment manager
 * inside the container id each subclass supplies. Navigation is non-null only between
 * onViewCreated and onDestroyView.
 */
package ru.renvelix.plaidy.fragments

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.View
import android.view.Window
import ru.renvelix.plaidy.activities.MainActivity
import ru.renvelix.plaidy.utils.setMatchParent
import ru.touchin.roboswag.components.navigation.ViewControllerNavigation

/**
 * Base dialog for work with navigation
 */
abstract class BaseDialogFragmentWithNavigation : DialogFragment() {

    protected var navigation: ViewControllerNavigation<MainActivity>? = null
        private set

    protected abstract fun getDialogContainerId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title feature is requested here because the dialog's content view has not been set
        // yet, and a window feature can only be requested before that.
        dialog.window.requestFeature(Window.FEATURE_NO_TITLE)
        super.onViewCreated(view, savedInstanceState)
        navigation = ViewControllerNavigation(view.context, childFragmentManager, getDialogContainerId())
    }

    override fun onResume() {
        dialog.window.setMatchParent()
        super.onResume()
    }

    override fun onDestroyView() {
        // Cleared so no navigation outlives the view and child container it was built for.
        navigation = null
        super.onDestroyView()
    }

}
