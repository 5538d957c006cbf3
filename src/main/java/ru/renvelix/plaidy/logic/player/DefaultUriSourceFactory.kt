package ru.renvelix.plaidy.logic.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.g
import com.google.android.exoplayer2.upstream.n

class DefaultUriSourceFactory(private val context: Context, override val baseUri: Uri) : UriSourceFactory {
    /**
     * This is created once per factory, and every a() call derives from it.
     */
    private val innerDataSource = n(context, "Plaidy, 0.9.0.24")

    override fun a(): g {
        // The cast throws ClassCastException if b() returns another type.
        return innerDataSource.b() as g
    }
}
