/*
 * Holds a header's text and whether it shows as a warning.
 */
package ru.renvelix.plaidy.viewmodels

data class HeaderViewModel(
        val text: String,
        val isWarning: Boolean
)
