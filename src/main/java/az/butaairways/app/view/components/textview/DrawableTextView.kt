/*
 * Text view that draws an optional left icon, scaled to a square size taken from attributes. On
 * API 23 and later it tints that icon by enabled and focused state. Every text change is forwarded
 * to a single replaceable callback, and the view can also hide the soft keyboard.
 */
package az.butaairways.app.view.components.textview

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import az.butaairways.app.R

open class DrawableTextView(context: Context, attrs: AttributeSet) : TextView(context, attrs) {

    /**
     * Starts as a no-op, so the watcher can call it before any listener is set.
     */
    private var onChangeTextListener: () -> Unit = { }

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DrawableTextView,
            0, 0
        )

        val drawable = a.getDrawable(R.styleable.DrawableTextView_drawableLeftCompat)
        // The size falls back to the drawable_edit_text_icon_size dimension when the attribute is
        // absent.
        val drawableSize = a.getDimensionPixelSize(
            R.styleable.DrawableTextView_drawableSize,
            resources.getDimensionPixelSize(R.dimen.drawable_edit_text_icon_size)
        )

        a.recycle()

        // setCompoundDrawables keeps the drawable's own bounds, so they must be set here; a
        // missing drawable leaves no icon.
        drawable?.setBounds(0, 0, drawableSize, drawableSize)
        setCompoundDrawables(drawable, null, null, null)

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every change, including text set from code, such as a date written by a
                // subclass.
                onChangeTextListener()
            }
        })

        // setCompoundDrawableTintList exists only from API 23, so older devices show the icon
        // untinted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The first state set that matches wins: enabled and focused gives accent, enabled but
            // unfocused gives secondary, and disabled gives the disabled color.
            setCompoundDrawableTintList(
                ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused),
                        intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_focused),
                        intArrayOf(-android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.colorAccent),
                        ContextCompat.getColor(context, R.color.colorSecondary),
                        ContextCompat.getColor(context, R.color.colorDisabled)
                    )
                )
            )
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnChangeTextListener(listener: () -> Unit) {
        onChangeTextListener = listener
    }

    /**
     * With no token given, the view's own window token is used; flags 0 hides the keyboard
     * unconditionally.
     */
    fun hideKeyboard(windowToken: IBinder? = null) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(windowToken ?: getWindowToken(), 0)
    }
}
