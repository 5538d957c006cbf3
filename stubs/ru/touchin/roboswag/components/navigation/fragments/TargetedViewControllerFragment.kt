// Stand-in for RoboSwag's
// ru.touchin.roboswag.components.navigation.fragments.TargetedViewControllerFragment (not served by
// any registry): the fragment of a view controller shown with a state and a target: the fragment of
// the screen that it gives its result to, through the target's state.
package ru.touchin.roboswag.components.navigation.fragments

import ru.touchin.roboswag.components.navigation.AbstractState
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity

class TargetedViewControllerFragment<TState : AbstractState, TTargetState : AbstractState, TActivity : ViewControllerActivity<*>>
    : ViewControllerFragment<TState, TActivity>() {

    @Suppress("UNCHECKED_CAST")
    val target: ViewControllerFragment<TTargetState, TActivity>
        get() = targetFragment as ViewControllerFragment<TTargetState, TActivity>

}
