/*
 * Makes a non-editable text view open a dialog on click or when it gains focus. showDialog asks
 * the subclass through needPrepareDialog whether to build the dialog. If so, the subclass builds
 * it in prepareDialog and installs it with setDialogView. The dialog is then shown unless it is
 * already visible, and the keyboard is hidden. Until a view is supplied, the dialog is an empty
 * AlertDialog placeholder.
 */
package az.butaairways.app.view.components.textview

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import az.butaairways.app.R
import az.butaairways.app.tools.extentions.showDialog
import az.butaairways.app.view.components.BottomDialogBuilder

abstract class DialogTextView(context: Context, attrs: AttributeSet) :
    DrawableTextView(context, attrs) {

    private val dialogTitle: String
    internal var dialog: AlertDialog = AlertDialog.Builder(context).create()

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.DialogTextView,
            0, 0
        )

        dialogTitle = a.getString(R.styleable.DialogTextView_dialogTitle) ?: ""

        a.recycle()

        // TYPE_NULL stops the view from taking keyboard input; only the dialog changes its text.
        inputType = InputType.TYPE_NULL

        setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDialog()
            }
        }

        setOnClickListener {
            showDialog()
        }
    }

    private fun showDialog() {
        if (needPrepareDialog()) prepareDialog(dialogTitle)

        // Focus and a click can both fire for one tap, and this check stops a second show.
        if (!dialog.isShowing) {
            dialog.showDialog()
            hideKeyboard()
        }
    }

    fun setDialogView(view: View) {
        dialog = BottomDialogBuilder(context, view).create()
    }

    abstract fun needPrepareDialog(): Boolean
    abstract fun prepareDialog(title: String)
}
