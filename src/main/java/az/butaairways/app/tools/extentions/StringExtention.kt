/*
 * Offers string helpers that capitalise the first letter of each divider-separated word and turn
 * HTML into a Spanned, choosing the Html API that matches the device's SDK level.
 */
package az.butaairways.app.tools.extentions

import android.os.Build
import android.text.Html
import android.text.Spanned

fun String.capitalizeAllWords(wordsDivider: String): String {
    val builder = java.lang.StringBuilder()
    val list = split(wordsDivider)
    // With " " as the divider, "new york" splits into two pieces and becomes "New York"; a single
    // piece is capitalised whole.
    if (list.size > 1)
        for ((i, s) in list.withIndex()) {
            if (i > 0)
                builder.append(wordsDivider)
            builder.append(s.capitalize())
        }
    else
        builder.append(capitalize())

    return builder.toString()
}

@JvmName("capitalizeAllWordsOf")
fun capitalizeAllWords(text: String, wordsDivider: String): String = text.capitalizeAllWords(wordsDivider)

fun String.fromHtml(): Spanned {
    val result:Spanned
    // Android N and later take a mode flag, and older versions only have the one-argument call.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        result = Html.fromHtml(this, Html.FROM_HTML_MODE_COMPACT)
    } else {
        result = Html.fromHtml(this)
    }
    return result
}
