package ru.renvelix.plaidy.views

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ru.renvelix.plaidy.R

/**
 * A rounded button with the word given as android:text; while in progress it turns grey and shows
 * a spinner instead of the word.
 */
class PlaidyButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val cardView: CardView
    private val textView: TextView
    private val progressView: View

    init {
        View.inflate(context, R.layout.view_plaidy_button, this)
        cardView = findViewById(R.id.view_plaidy_button_card_view)
        textView = findViewById(R.id.view_plaidy_button_text)
        progressView = findViewById(R.id.view_plaidy_button_progress)

        // android:text is the array's only entry, hence index 0.
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text), defStyleAttr, 0)
        textView.text = attributes.getText(0)
        // Recycled at once; the TypedArray must not be read after this.
        attributes.recycle()
    }

    /**
     * The word keeps its place while hidden, so the button does not change size.
     */
    fun setInProgress(inProgress: Boolean) {
        textView.visibility = if (inProgress) View.INVISIBLE else View.VISIBLE
        // The spinner is GONE when idle, so only the word sizes the button.
        progressView.visibility = if (inProgress) View.VISIBLE else View.GONE
        cardView.setCardBackgroundColor(ContextCompat.getColor(context,
                if (inProgress) R.color.global_disabled else R.color.global_main))
    }
}
