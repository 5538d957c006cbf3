/*
 * Runs the Android media scanner over a directory's file list as a Completable.
 */
package ru.renvelix.plaidy.logic

import android.media.MediaScannerConnection
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import ru.renvelix.plaidy.utils.fileList
import java.io.File

internal class ScanFileOnSubscribe(private val scanner: ScanService, private val directory: File) : CompletableOnSubscribe {

    override fun subscribe(emitter: CompletableEmitter) {
        val paths = if (directory.exists()) {
            directory.fileList
                    .map { it.path }
        } else {
            emptyList()
        }

        // With no paths, from a missing or empty directory, the emitter completes at once, since
        // no scan callback would ever come.
        if (paths.isEmpty()) {
            emitter.onComplete()
        } else {
            // Completes once every scanned path has been reported back
            var pathsCount = paths.size
            MediaScannerConnection.scanFile(scanner.context, paths.toTypedArray(), null) { _, _ ->
                synchronized(paths) {
                    pathsCount -= 1
                    if (pathsCount == 0) {
                        emitter.onComplete()
                    }
                }
            }
        }
    }
}
