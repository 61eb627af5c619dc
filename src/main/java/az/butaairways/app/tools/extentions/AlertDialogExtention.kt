/*
 * Shows the dialog, then on API 23 and below stretches its window to full width with content-fit
 * height.
 */
package az.butaairways.app.tools.extentions

import android.app.AlertDialog
import android.os.Build
import android.view.WindowManager

fun AlertDialog.showDialog() {
    show()
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        val params = WindowManager.LayoutParams()
        params.copyFrom(window?.attributes)
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        // The bitwise and keeps only the dim-behind bit and clears every other window flag.
        params.flags =
            params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND
        window?.attributes = params
    }
}
