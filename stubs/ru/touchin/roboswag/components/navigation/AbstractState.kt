// Stand-in for RoboSwag's ru.touchin.roboswag.components.navigation.AbstractState (not served by any
// registry): the state of a screen, kept by its fragment, so it outlives the view controller and is
// saved with the fragment.
package ru.touchin.roboswag.components.navigation

import java.io.Serializable

open class AbstractState : Serializable
