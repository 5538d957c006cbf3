// Stand-in for RoboSwag's ru.touchin.roboswag.components.views.TypefacedTextView (not served by any
// registry): a TextView in the font that its layout names (app:fontFamily="@font/..."), applied by
// AppCompat on every API level.
package ru.touchin.roboswag.components.views

import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet

open class TypefacedTextView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
