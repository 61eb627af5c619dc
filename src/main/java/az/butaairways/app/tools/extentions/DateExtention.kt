/*
 * Converts between Date and String through SimpleDateFormat in the default locale, with
 * "dd.MM.yyyy" as the default pattern; the top-level wrappers give Java callers separate static
 * names.
 */
package az.butaairways.app.tools.extentions

import az.butaairways.app.tools.Logger

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.format(pattern: String = "dd.MM.yyyy"): String {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    return formatter.format(this)
}

fun String.parse(pattern: String = "dd.MM.yyyy"): Date {
    val formatter = SimpleDateFormat(pattern, Locale.getDefault())
    try {
        return formatter.parse(this)!!
    } catch (e: ParseException) {
        // A string that fails to parse is logged and yields the current time instead of throwing.
        Logger.e(e)
    }
    return Date()
}

@JvmName("parseText")
fun parse(text: String, pattern: String): Date = text.parse(pattern)

@JvmName("formatDate")
fun format(date: Date, pattern: String): String = date.format(pattern)
