package ru.renvelix.plaidy.device

import android.content.Context
import android.media.MediaScannerConnection
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's media scanner, which Robolectric lacks: it reports each file back as
 * scanned, from a thread of its own as the system does (the media-store stand-in holds the files).
 */
@Implements(MediaScannerConnection::class)
class MediaScannerStandIn {

    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            // One callback per path, in order, with a null Uri; no file is read here.
            Thread { paths.forEach { callback?.onScanCompleted(it, null) } }.start()
        }
    }
}
