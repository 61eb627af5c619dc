/*
 * Formats floats with a '.' decimal separator in any locale, either with exactly two decimals or
 * as a whole number.
 */
package az.butaairways.app.tools.extentions

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

fun Float.format(): String {
    val symbols = DecimalFormatSymbols()
    symbols.decimalSeparator = '.'
    return DecimalFormat("0.00", symbols).format(this)
}

fun Float.formatRound(): String {
    val symbols = DecimalFormatSymbols()
    symbols.decimalSeparator = '.'
    // DecimalFormat rounds half-even by default, so 2.5f gives "2" and 3.5f gives "4".
    return DecimalFormat("0", symbols).format(this)
}

@JvmName("formatValue")
fun format(value: Float): String = value.format()
