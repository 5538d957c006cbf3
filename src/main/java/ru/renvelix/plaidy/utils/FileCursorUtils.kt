/*
 * Small extensions for reading MediaStore cursors, flattening SparseArrays and directory trees,
 * and building media-button broadcast intents.
 */
package ru.renvelix.plaidy.utils

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.provider.MediaStore
import android.util.SparseArray
import android.view.KeyEvent
import java.io.File

/**
 * Copies entries in index order, which SparseArray keeps sorted by key.
 */
inline fun <T> SparseArray<T>.toPairs(): List<Pair<Int, T>> =
        mutableListOf<Pair<Int, T>>().apply { for (i in 0 until size()) add(keyAt(i) to valueAt(i)) }

// MediaStore fills missing metadata with UNKNOWN_STRING
fun Cursor.getStringOrNull(columnIndex: Int): String? =
        this.getString(columnIndex).takeIf { it != MediaStore.UNKNOWN_STRING }

/**
 * Treats 0 and negative values as missing and returns null for them.
 */
fun Cursor.getIntOrNull(columnIndex: Int): Int? =
        this.getInt(columnIndex).takeIf { it > 0 }

/**
 * Recurses depth-first: a plain file yields itself, and a directory yields every file beneath it.
 */
val File.fileList: List<File>
    get() = if (this.isFile) {
        listOf(this)
    } else {
        // listFiles() returns null for unreadable or special entries, which hold no files here.
        this.listFiles().orEmpty().flatMap { it.fileList }
    }

fun createMediaKeyPendingIntent(context: Context, keyCode: Int): PendingIntent {
    val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
    intent.`package` = context.packageName
    intent.putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    // keyCode is also the request code; intents differing only in extras match as PendingIntents,
    // so this keeps each key's intent distinct.
    return PendingIntent.getBroadcast(context, keyCode, intent, 0)
}
