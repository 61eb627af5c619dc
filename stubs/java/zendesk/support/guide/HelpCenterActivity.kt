// Stand-in for the Zendesk help centre screen: show() only logs the request, no help centre is opened.
package zendesk.support.guide

import android.content.Context
import android.util.Log

class HelpCenterActivity private constructor() {
    class Builder internal constructor() {
        fun show(context: Context, configurations: List<Any>) {
            Log.i("HelpCenterActivity", "help centre requested by ${context.packageName}")
        }
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
