/*
 * Formats a millisecond count as whole hours and leftover minutes through the pattern; 5400000
 * gives hours 1, minutes 30.
 */
package az.butaairways.app.tools

object TimeHelper {

    fun milisToTime(time: Int, pattern: String): String {
        val hours = Math.floor(time.toDouble() / 3600000).toInt()
        val miliseconds = time - hours * 60 * 60 * 1000
        val minutes = miliseconds / 60000
        return String.format(pattern, hours, minutes)
    }
}
