package ru.renvelix.plaidy.logic.player

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

class DefaultUriSourceFactory(private val context: Context, override val baseUri: Uri) : UriSourceFactory {
    /**
     * This is created once per factory, and every createDataSource() call derives from it.
     */
    private val innerDataSource = DefaultDataSourceFactory(context, "Plaidy, 0.9.0.24")

    override fun createDataSource(): DataSource {
        return innerDataSource.createDataSource()
    }
}
