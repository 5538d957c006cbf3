/*
 * Stacks two text views from view_file_manager_toolbar_title, the folder name above the path; each
 * setter writes only its own view, so a caller that changes folder sets both.
 */
package ru.renvelix.plaidy.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import ru.renvelix.plaidy.R

/**
 * The file manager's title in the toolbar: the current folder's name over its whole path.
 */
class FileManagerToolbarTitle @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val folderNameView: TextView
    private val pathNameView: TextView

    init {
        // Set before inflating so the two texts are laid out one under the other rather than side
        // by side.
        orientation = VERTICAL
        View.inflate(context, R.layout.view_file_manager_toolbar_title, this)
        folderNameView = findViewById(R.id.view_file_manager_toolbar_title_folder_name)
        pathNameView = findViewById(R.id.view_file_manager_toolbar_title_path_name)
    }

    fun setFolderName(folderName: String) {
        folderNameView.text = folderName
    }

    fun setPathName(pathName: String) {
        pathNameView.text = pathName
    }
}
