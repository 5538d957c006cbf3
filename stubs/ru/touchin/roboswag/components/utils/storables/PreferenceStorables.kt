// Stand-in for RoboSwag's maker of storables (not served by any registry): makes the storables kept in
// SharedPreferences.
package ru.touchin.roboswag.components.utils.storables

import android.content.SharedPreferences
import ru.touchin.roboswag.core.observables.storable.Storable

object PreferenceStorables {

    fun booleanStorable(name: String, preferences: SharedPreferences, defaultValue: Boolean): Storable<String, Boolean, Boolean> =
            Storable(name, preferences, defaultValue, { key, default -> getBoolean(key, default!!) }, SharedPreferences.Editor::putBoolean)

}
