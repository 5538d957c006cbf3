/*
 * Navigation state carrying only the audiobook's id as a public field.
 */
package ru.renvelix.plaidy.logic.states

import ru.touchin.roboswag.components.navigation.AbstractState

class AudiobookState(@JvmField val audiobookId: Long) : AbstractState()
