// Stand-in for RoboSwag's ru.touchin.roboswag.components.navigation.ViewController (not served by
// any registry): one screen, shown in a fragment (ViewControllerFragment) inside its activity. It is
// made when the fragment's view is, and destroyed with it; its fragment passes on the lifecycle, the
// menu and activity results, and keeps the screen's state.
package ru.touchin.roboswag.components.navigation

import android.content.Intent
import android.os.Bundle
import android.support.annotation.IdRes
import android.support.annotation.LayoutRes
import android.support.annotation.StringRes
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity
import ru.touchin.roboswag.components.navigation.fragments.ViewControllerFragment
import ru.touchin.roboswag.components.utils.LifecycleBindable
import ru.touchin.roboswag.components.utils.LifecycleSubscriptions

@Suppress("UNCHECKED_CAST")
open class ViewController<TActivity : ViewControllerActivity<*>, TFragment : ViewControllerFragment<*, TActivity>> private constructor(
        creationContext: CreationContext,
        private val subscriptions: LifecycleSubscriptions
) : LifecycleBindable by subscriptions {

    /** savedInstanceState: the fragment's saved state, null when the screen is new. */
    constructor(creationContext: CreationContext, savedInstanceState: Bundle?) : this(creationContext, LifecycleSubscriptions())

    @get:JvmName("activity")
    val activity: TActivity = creationContext.activity as TActivity

    val fragment: TFragment = creationContext.fragment as TFragment

    val container: ViewGroup = creationContext.container

    fun getActivity(): TActivity = activity

    fun setContentView(@LayoutRes layoutId: Int) {
        LayoutInflater.from(activity).inflate(layoutId, container, true)
    }

    fun <T : View> findViewById(@IdRes id: Int): T = container.findViewById(id)

    fun getString(@StringRes resId: Int): String = activity.getString(resId)

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String = activity.getString(resId, *formatArgs)

    open fun onStart() {}

    /** The screen is shown (its fragment resumed). */
    open fun onAppear() {}

    /** The screen is no longer shown (its fragment paused). */
    open fun onDisappear() {}

    open fun onDestroy() {}

    /** Adds the screen's menu and sets up the toolbar for it, after the activity did (onConfigureNavigation). */
    open fun onConfigureNavigation(menu: Menu, inflater: MenuInflater) {}

    open fun onOptionsItemSelected(item: MenuItem): Boolean = false

    open fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    internal fun stop() = subscriptions.stop()

    internal fun destroy() {
        onDestroy()
        subscriptions.destroy()
    }

}
