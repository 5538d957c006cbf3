/*
 * Declares a single method that hands callers a View to anchor to.
 */
package app.anchor

import android.view.View

interface AnchorProvider {
    fun getAnchorView(): View
}
