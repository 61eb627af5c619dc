/*
 * Shows a non-modal-styled progress dialog from the dialog_progress_bar layout, with an optional
 * message line that is shown only when a message is passed.
 */
package az.butaairways.app.view.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import az.butaairways.app.R
import az.butaairways.app.tools.extentions.visibleOrGone

class ProgressBarDialog(
    context: Context,
    message: String?
) : AppCompatDialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_bar, null)
        setContentView(view)
        val progressMessageTv = view.findViewById<TextView>(R.id.progress_bar_message)
        progressMessageTv.text = message ?: ""
        // A null message hides the line entirely, while an empty string still leaves it visible
        // but blank.
        progressMessageTv.visibleOrGone(message != null)
    }
}
