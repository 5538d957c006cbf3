// Stand-in for RoboSwag's
// ru.touchin.roboswag.components.navigation.fragments.SimpleViewControllerFragment (not served by any
// registry): the fragment of a view controller shown with a state.
package ru.touchin.roboswag.components.navigation.fragments

import ru.touchin.roboswag.components.navigation.AbstractState
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity

class SimpleViewControllerFragment<TState : AbstractState, TActivity : ViewControllerActivity<*>> : ViewControllerFragment<TState, TActivity>()
