// Stand-in for RoboSwag's
// ru.touchin.roboswag.components.navigation.fragments.StatelessViewControllerFragment (not served by
// any registry): the fragment of a view controller shown without a state.
package ru.touchin.roboswag.components.navigation.fragments

import ru.touchin.roboswag.components.navigation.AbstractState
import ru.touchin.roboswag.components.navigation.activities.ViewControllerActivity

class StatelessViewControllerFragment<TActivity : ViewControllerActivity<*>> : ViewControllerFragment<AbstractState?, TActivity>()
