package ru.renvelix.plaidy.logic

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import io.reactivex.Observable
import ru.touchin.roboswag.components.utils.storables.PreferenceStorables
import ru.touchin.roboswag.core.observables.storable.Storable

/**
 * The settings kept between launches, in the same SharedPreferences file as the selection.
 */
class PlaybackPreferences(context: Context) {

    /**
     * Changing the file name or mode loses every stored setting, including the selection kept in
     * this file.
     */
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("plaidy", Context.MODE_PRIVATE)

    /**
     * Set once audiobooks were added, or the first scan found none: the start then opens the
     * library instead of the scan.
     */
    val libraryCreated: Storable<String, Boolean, Boolean> = PreferenceStorables.booleanStorable("LIBRARY_CREATED", sharedPreferences, false)
    /**
     * Emits on every change of libraryCreated.
     */
    val isLibraryCreated: Observable<Boolean> get() = libraryCreated.observeChanges()

    /**
     * When the sleep timer ends, on the elapsedRealtime clock; null while no timer is set.
     */
    val nextTimerMillis = Storable<String, Long, Long>("NEXT_TIMER_MILLIS", sharedPreferences, null,
            { key, default -> if (contains(key)) getLong(key, 0L) else default }, SharedPreferences.Editor::putLong)

    /**
     * Without a saved path, the file manager starts at the external storage root.
     */
    val fileManagerPath = Storable<String, String, String>("FILE_MANAGER_PATH", sharedPreferences,
            Environment.getExternalStorageDirectory().path, { key, default -> getString(key, default) },
            SharedPreferences.Editor::putString)

    /**
     * Albums that the user unchecked when adding audiobooks, so a new scan leaves them unchecked.
     */
    val uncheckedAlbumIds = Storable<String, Collection<String>, Set<String>>("UNCHECKED_ALBUM_IDS", sharedPreferences,
            emptySet(), { key, default -> getStringSet(key, default?.toSet()) }, { key, value -> putStringSet(key, value.toSet()) })

}
