/*
 * Gson fills three strings from JSON, one for each time window before the flight.
 */
package az.butaairways.app.model.dto.fares

import com.google.gson.annotations.SerializedName

/**
 * The annotations map JSON keys that begin with digits, which Kotlin property names cannot do.
 */
class BeforeFlight(
    @SerializedName("0_24_hours")
    val hours_0_24: String,
    @SerializedName("24_96_hours")
    val hours_24_96: String,
    val More_than_96_hours: String
)
