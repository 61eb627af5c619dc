/*
 * One calendar day's lowest price entry in a flight search.
 */
package az.butaairways.app.model.data.booking

import com.google.gson.annotations.SerializedName

class CalendarFlight {

    companion object {
        val DATE_FORMAT = "yyyy-MM-dd"
    }

    var rph = 0
    var selected = false
    var date = ""
    /**
     * Maps the JSON key minfullprice; it is null when that key is sent as null.
     */
    @SerializedName("minfullprice")
    var minFullPrice: Float? = 0f
    var currency = ""

}
