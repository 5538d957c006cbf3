package ru.renvelix.plaidy.utils

import android.content.Context
import android.support.v4.content.ContextCompat

/**
 * The storage volumes as Android reports them, beside the volumes that SdCardDetector reads from
 * `mount`.
 */
object ExternalStorageUtils {

    /**
     * The root of every mounted storage volume, the primary one first: each volume's files folder
     * of this app, cut before its "/Android/data/" part.
     */
    fun getSdCardPaths(context: Context): Array<String> =
            ContextCompat.getExternalFilesDirs(context, null)
                    .filterNotNull()
                    .map { it.absolutePath.substringBefore("/Android/data/") }
                    .distinct()
                    .toTypedArray()
}
