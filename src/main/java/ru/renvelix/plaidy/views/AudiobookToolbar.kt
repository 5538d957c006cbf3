/*
 * Inflates view_audiobook_toolbar into this Toolbar and keeps handles to four of its views. The
 * two button containers are public so the screen can attach its own click handling. The two
 * underlines are private and change only through the three methods below. Each method sets both
 * underlines in one step, so after any call at most one of them is visible.
 */
package ru.renvelix.plaidy.views

import android.content.Context
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import ru.renvelix.plaidy.R

/**
 * The audiobook screen's toolbar, with a contents and a bookmarks button at its end; the open
 * section's button is underlined.
 */
class AudiobookToolbar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    val contentsButton: View
    val bookmarksButton: View

    private val contentsUnderline: View
    private val bookmarksUnderline: View

    init {
        // Must run before the lookups below, since all four ids live in the inflated layout.
        View.inflate(context, R.layout.view_audiobook_toolbar, this)
        contentsButton = findViewById(R.id.container_audiobook_contents_button)
        bookmarksButton = findViewById(R.id.container_audiobook_bookmarks_button)
        contentsUnderline = findViewById(R.id.underline_audiobook_contents_button)
        bookmarksUnderline = findViewById(R.id.underline_audiobook_bookmarks_button)
    }

    fun showContentsUnderline() {
        contentsUnderline.visibility = View.VISIBLE
        bookmarksUnderline.visibility = View.INVISIBLE
    }

    fun showBookmarksUnderline() {
        contentsUnderline.visibility = View.INVISIBLE
        bookmarksUnderline.visibility = View.VISIBLE
    }

    fun hideUnderlines() {
        contentsUnderline.visibility = View.INVISIBLE
        bookmarksUnderline.visibility = View.INVISIBLE
    }
}
