// Stand-in for RoboSwag's ru.touchin.roboswag.components.utils.b.b_2 (not served by any registry):
// makes the storables kept in SharedPreferences.
package ru.touchin.roboswag.components.utils.b

import android.content.SharedPreferences
import ru.touchin.roboswag.core.observables.storable.d

object b_2 {

    fun a(name: String, preferences: SharedPreferences, defaultValue: Boolean): d<String, Boolean, Boolean> =
            d(name, preferences, defaultValue, { key, default -> getBoolean(key, default!!) }, SharedPreferences.Editor::putBoolean)

}
