/*
 * Base for screen controllers. It exposes the activity's logic and moves registered views against
 * the app bar offset. On appear it clears the container's translation and reports the screen to
 * Firebase Analytics. On disappear it moves the container down by the current app bar offset.
 * Subclasses can request a dark status bar.
 */
package ru.renvelix.plaidy.viewcontrollers

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View

import com.google.firebase.analytics.FirebaseAnalytics

import ru.renvelix.plaidy.activities.BasePlaidyActivity
import ru.touchin.roboswag.components.navigation.ViewController
import ru.touchin.roboswag.components.navigation.CreationContext
import ru.touchin.roboswag.components.navigation.fragments.ViewControllerFragment

abstract class BasePlaidyViewController<TActivity : BasePlaidyActivity<TActivity>, TFragment : ViewControllerFragment<*, TActivity>> constructor(
        creationContext: CreationContext,
        bundle: Bundle?
) : ViewController<TActivity, TFragment>(creationContext, bundle) {

    val logic = activity.logic

    private val nonScrollableViews = mutableListOf<View>()

    init {
        // For the controller's lifetime, each emitted offset sets every registered view's
        // translationY to its negative. For example, an offset of 40 gives -40. Views added later
        // move only on the next emission.
        untilDestroy(activity.observeAppBarOffset()) { offset -> nonScrollableViews.forEach { it.translationY = -offset.toFloat() } }
    }

    /**
     * Reported to Firebase Analytics as the screen name each time the controller appears.
     */
    abstract val screenName: String

    protected fun addNonScrollableView(view: View) {
        nonScrollableViews.add(view)
    }

    override fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {
        super.onConfigureNavigation(menu, inflater)

        if (isDarkViewController()) {
            activity.setDarkStatusBar()
        }
    }

    override fun onAppear() {
        super.onAppear()

        container.translationY = 0f

        // The concrete subclass's simple name is sent as the screen class.
        FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, screenName, this::class.java.simpleName)
    }

    override fun onDisappear() {
        super.onDisappear()
        container.translationY = activity.getAppBarOffset().toFloat()
    }

    /**
     * Subclasses return true so that onConfigureNavigation switches the activity to a dark status
     * bar.
     */
    protected open fun isDarkViewController() = false
}
