// Stand-in for RoboSwag's navigation of view controllers (not served by any registry): shows view
// controllers in a container: each in a fragment that keeps its state (and its target, which receives
// its result). Pushing puts the shown screen on the back stack (the first screen goes into the empty
// container, and then goes back to what opened the activity); showing as the first screen clears the
// back stack.
package ru.touchin.roboswag.components.navigation

import android.content.Context
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import io.reactivex.functions.BiFunction
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity
import ru.touchin.roboswag.components.navigation.fragments.SimpleViewControllerFragment
import ru.touchin.roboswag.components.navigation.fragments.StatelessViewControllerFragment
import ru.touchin.roboswag.components.navigation.fragments.TargetedViewControllerFragment
import ru.touchin.roboswag.components.navigation.fragments.ViewControllerFragment

open class ViewControllerNavigation<TActivity : ViewControllerActivity<*>>(
        context: Context,
        fragmentManager: FragmentManager,
        @IdRes private val containerId: Int
) : Navigation<TActivity>(context, fragmentManager) {

    /** The transition of each change of screen (FragmentTransaction.TRANSIT_*). */
    open fun getTransition(): Int = FragmentTransaction.TRANSIT_FRAGMENT_OPEN

    /** Shows the view controller as the first screen. */
    fun showScreen(viewControllerClass: Class<out ViewController<*, *>>) = show(viewControllerClass, null, null, null, true)

    /** Pushes the view controller. */
    fun push(viewControllerClass: Class<out ViewController<*, *>>, state: AbstractState) =
            show(viewControllerClass, state, null, null, false)

    /** Pushes the view controller; the target fragment's view controller gets its result. */
    fun pushForResult(viewControllerClass: Class<out ViewController<*, *>>, target: Fragment, state: AbstractState) =
            show(viewControllerClass, state, target, null, false)

    /** Pushes the view controller; the function sets up the transaction (animations) for its fragment. */
    fun pushWith(viewControllerClass: Class<out ViewController<*, *>>, state: AbstractState,
                 transaction: BiFunction<FragmentTransaction, Fragment, FragmentTransaction>) =
            show(viewControllerClass, state, null, transaction, false)

    /** Shows the view controller as the first screen. */
    fun showScreen(viewControllerClass: Class<out ViewController<*, *>>, state: AbstractState) =
            show(viewControllerClass, state, null, null, true)

    /** Shows the view controller as the first screen, in place of all shown; the function sets up the transaction. */
    fun replaceWith(viewControllerClass: Class<out ViewController<*, *>>, state: AbstractState,
                    transaction: BiFunction<FragmentTransaction, Fragment, FragmentTransaction>) =
            show(viewControllerClass, state, null, transaction, true)

    private fun show(viewControllerClass: Class<out ViewController<*, *>>, state: AbstractState?, target: Fragment?,
                     transaction: BiFunction<FragmentTransaction, Fragment, FragmentTransaction>?, asStart: Boolean) {
        val fragment: ViewControllerFragment<*, TActivity> = when {
            target != null -> TargetedViewControllerFragment<AbstractState, AbstractState, TActivity>()
            state != null -> SimpleViewControllerFragment<AbstractState, TActivity>()
            else -> StatelessViewControllerFragment<TActivity>()
        }
        fragment.arguments = ViewControllerFragment.arguments(viewControllerClass, state)
        target?.let { fragment.setTargetFragment(it, 0) }
        if (asStart) fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val push = !asStart && fragmentManager.findFragmentById(containerId) != null
        if (asStart || !push) isFirstPushed = !asStart
        var change = fragmentManager.beginTransaction().setTransition(getTransition()).replace(containerId, fragment)
        if (transaction != null) change = transaction.apply(change, fragment)
        if (push) change.addToBackStack(null)
        change.commit()
    }

}
