/*
 * Adapts a Kotlin no-argument lambda to a SwipeRefreshLayout refresh listener, calling it on each
 * refresh.
 */
package ru.renvelix.plaidy.viewcontrollers.addaudiobooks

import android.support.v4.widget.SwipeRefreshLayout

internal class Function0RefreshListener(private val function: () -> Unit) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        function()
    }

}
