// Stand-in for the Zendesk support SDK: keeps the help centre locale override; no service behind it.
package zendesk.support

import java.util.Locale

enum class Support {
    INSTANCE;

    private var helpCenterLocaleOverride: Locale? = null

    fun setHelpCenterLocaleOverride(locale: Locale) {
        helpCenterLocaleOverride = locale
    }
}
