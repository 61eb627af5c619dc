/*
 * Builds a tile-like button from a title, a value line and an empty-state line stacked in a
 * FrameLayout, plus a clear icon pinned to the top-end corner. The init block reads the XML
 * attributes, builds the four children, applies the initial value and enabled state, then adds
 * them. setValue swaps between the value line and the empty line and decides whether the clear
 * icon shows, while setEnabled hides that icon whenever the view is disabled. Taps on the icon
 * reach the caller only through onClearClickListener.
 */
package az.butaairways.app.view.components

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import az.butaairways.app.R

class ServiceButton(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    companion object {
        const val TYPE_SIMPLE = 0
    }

    /**
     * Chooses the value line's style. TYPE_SIMPLE gives the two-line text style, and any other
     * integer from the type attribute gives the one-line value style.
     */
    private var type = TYPE_SIMPLE

    /**
     * Read at click time, so it can be assigned after inflation. By default it does nothing.
     */
    var onClearClickListener: (View) -> Unit = { }
    private lateinit var empty: TextView
    private lateinit var value: TextView
    private lateinit var clear: ImageView

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ServiceButton, 0, 0)
        val titleText = a.getString(R.styleable.ServiceButton_title)
        val valueText = a.getString(R.styleable.ServiceButton_value)
        val emptyText = a.getString(R.styleable.ServiceButton_empty)
        val enabledButton = a.getBoolean(R.styleable.ServiceButton_enabledButton, true)
        type = a.getInteger(R.styleable.ServiceButton_type, TYPE_SIMPLE)
        a.recycle()

        val title = makeTitleTextView(titleText)
        empty = makeEmptyTextView(emptyText)
        value = makeValueTextView(type)
        clear = makeClearButton()

        // setValue runs while the view is still enabled by default, so a non-empty value first
        // shows the clear icon. The next line's setEnabled override then hides it when
        // enabledButton is false. clear must already exist here, since that override touches it.
        setValue(valueText)
        isEnabled = enabledButton

        // The clear icon is added last so it is drawn above the text lines.
        addView(title)
        addView(value)
        addView(empty)
        addView(clear)
    }

    fun setValue(value: String?) {
        // Null and "" both count as empty, so the empty line shows and the clear icon is hidden.
        if (value.isNullOrEmpty()) {
            empty.visibility = View.VISIBLE
            clear.visibility = View.GONE
            this.value.visibility = View.GONE
        } else {
            empty.visibility = View.GONE
            this.value.visibility = View.VISIBLE
            // A disabled button never shows the clear icon, even when it has a value.
            if (isEnabled) clear.visibility = View.VISIBLE
        }
        this.value.text = value
    }

    private fun makeClearButton(): ImageView {
        return ImageView(context).apply {
            visibility = View.GONE
            // Negative margins push the button into the corner, past this view's padding
            layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.TOP or Gravity.END
                topMargin = -this@ServiceButton.paddingTop
                marginEnd = -this@ServiceButton.paddingEnd
            }
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete))
            setOnClickListener { onClearClickListener(it) }
        }
    }

    private fun makeValueTextView(type: Int): TextView {
        val textStyle = when (type) {
            TYPE_SIMPLE -> {
                TextView(ContextThemeWrapper(context, R.style.TextView_Service_Text)).apply {
                    maxLines = 2
                    minLines = 2
                }
            }
            else -> {
                TextView(ContextThemeWrapper(context, R.style.TextView_Service_Value)).apply {
                    maxLines = 1
                }
            }
        }

        return textStyle.apply {
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            }
            visibility = GONE
            // The child mirrors the parent's pressed, enabled and selected states, so its style's
            // state colors follow the button.
            isDuplicateParentStateEnabled = true
        }
    }

    private fun makeTitleTextView(titleString: String?): TextView {
        return TextView(ContextThemeWrapper(context, R.style.TextView_Service_Title)).apply {
            maxLines = 1
            text = titleString
            gravity = Gravity.CENTER_HORIZONTAL
            isDuplicateParentStateEnabled = true
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                // Moves the title down by the parent's top padding, in addition to the padding
                // itself.
                topMargin = this@ServiceButton.paddingTop
            }
        }
    }

    private fun makeEmptyTextView(emptyString: String?): TextView {
        return TextView(ContextThemeWrapper(context, R.style.TextView_Service_Text)).apply {
            text = emptyString
            gravity = Gravity.CENTER_HORIZONTAL
            maxLines = 2
            minLines = 2
            isDuplicateParentStateEnabled = true
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Enabling the view again does not bring the clear icon back. The next setValue with a
        // non-empty value does.
        if (enabled.not()) clear.visibility = View.GONE
    }
}
