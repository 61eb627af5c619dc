package az.butaairways.app.view.components

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View

/**
 * Builds a dialog that shows the given view at the bottom of the screen.
 */
class BottomDialogBuilder(context: Context, private val view: View) : AlertDialog.Builder(context) {

    override fun create(): AlertDialog {
        setView(view)
        return super.create().apply { window?.setGravity(Gravity.BOTTOM) }
    }
}
