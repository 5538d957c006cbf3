package ru.renvelix.plaidy.logic.player

import android.net.Uri

interface UriSourceFactory : com.google.android.exoplayer2.upstream.DataSource.Factory {
    /**
     * This is the location the factory reads from; FileSourceCallable sets it to a file Uri, or to a content Uri as given.
     */
    val baseUri: Uri
}
