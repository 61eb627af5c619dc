/*
 * Holds one flight leg's airports, carriers, times, class availability and check-in state, and
 * serializes all of it into an Android Parcel. writeToParcel and Creator.createFromParcel walk the
 * fields in one fixed order. Nested ClassAvails records and the FlightConfig are written inline
 * into the same parcel: the list is preceded by its count, and the optional enum and config by a
 * 1/0 presence int. Helper methods tell whether either end airport is restricted, whether web
 * check-in is open, and which string resource names the status.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class FlightSegment(
    var departureAirportCode: String = "",
    var arrivalAirportCode: String = "",
    var flightNumber: String = "",
    var operatingAirline: String = "",
    var marketingAirline: String = "",
    var equipment: String = "",
    var departureDateTime: String = "",
    var arrivalDateTime: String = "",
    @SerializedName("rph")
    var rph: String? = DEFAULT_RPH,
    var operatedByText: String? = null,
    var departureTerminal: String? = null,
    var arrivalTerminal: String? = null,
    var departureTimeOffset: String = "",
    var bookingClassAvails: List<ClassAvails> = arrayListOf(),
    var timeInFlight: Int = 0,
    var segmentCheckInStatus: CheckInStatus? = null,
    var estimated: String? = null,
    var scheduled: String? = null,
    var boarding: String? = null,
    var flightConfig: FlightConfig? = null,
    @Expose(serialize = false)
    var equipmentName: String = "",
    @Expose(serialize = false)
    var departureAirportName: String = "",
    @Expose(serialize = false)
    var departureCityName: String = "",
    @Expose(serialize = false)
    var arrivalAirportName: String = "",
    @Expose(serialize = false)
    var arrivalCityName: String = "",
    @Expose(serialize = false)
    var selected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(departureAirportCode)
        parcel.writeString(arrivalAirportCode)
        parcel.writeString(flightNumber)
        parcel.writeString(operatingAirline)
        parcel.writeString(marketingAirline)
        parcel.writeString(equipment)
        parcel.writeString(departureDateTime)
        parcel.writeString(arrivalDateTime)
        parcel.writeString(rph)
        parcel.writeString(operatedByText)
        parcel.writeString(departureTerminal)
        parcel.writeString(arrivalTerminal)
        parcel.writeString(departureTimeOffset)
        // The count comes first so the reader knows how many ClassAvails records follow; two
        // entries write 2 and then both records back to back, and an empty list writes only 0.
        parcel.writeInt(bookingClassAvails.size)
        bookingClassAvails.forEach { classAvails ->
            classAvails.writeToParcel(parcel, 0)
        }
        parcel.writeInt(timeInFlight)

        // A null status writes only 0, so the reader skips the string; the enum travels by name,
        // and CheckInStatus.valueOf throws if that name is not a current constant.
        if (segmentCheckInStatus != null) {
            parcel.writeInt(1)
            parcel.writeString(segmentCheckInStatus!!.name)
        } else
            parcel.writeInt(0)

        parcel.writeString(estimated)
        parcel.writeString(scheduled)
        parcel.writeString(boarding)
        // Same presence scheme; the config's fields are written in place, so FlightConfig's writer
        // and Creator must stay in step for this parcel to read back.
        if (flightConfig != null) {
            parcel.writeInt(1)
            flightConfig!!.writeToParcel(parcel, 0)

        } else
            parcel.writeInt(0)
        parcel.writeString(equipmentName)
        parcel.writeString(departureAirportName)
        parcel.writeString(departureCityName)
        parcel.writeString(arrivalAirportName)
        parcel.writeString(arrivalCityName)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<FlightSegment> {
        override fun createFromParcel(parcel: Parcel): FlightSegment {
            // Starts from defaults and then overwrites each field in write order; reading any
            // field out of order shifts every read after it.
            val segment = FlightSegment()
            // The !! reads match properties that are non-null when written; nullable ones such as
            // rph, the terminals and the times are read without !!.
            segment.departureAirportCode = parcel.readString()!!
            segment.arrivalAirportCode = parcel.readString()!!
            segment.flightNumber = parcel.readString()!!
            segment.operatingAirline = parcel.readString()!!
            segment.marketingAirline = parcel.readString()!!
            segment.equipment = parcel.readString()!!
            segment.departureDateTime = parcel.readString()!!
            segment.arrivalDateTime = parcel.readString()!!
            segment.rph = parcel.readString()
            segment.operatedByText = parcel.readString()
            segment.departureTerminal = parcel.readString()
            segment.arrivalTerminal = parcel.readString()
            segment.departureTimeOffset = parcel.readString()!!

            val bookingClassAvailSize = parcel.readInt()
            val classAvails = arrayListOf<ClassAvails>()
            // Reads exactly the number of records the writer counted; each ClassAvails consumes
            // its own fields from the shared parcel.
            for (j in 0 until bookingClassAvailSize) {
                val classAvail = ClassAvails.CREATOR.createFromParcel(parcel)
                classAvails.add(classAvail)
            }
            segment.bookingClassAvails = classAvails

            segment.timeInFlight = parcel.readInt()

            // The name is read only when the presence int is nonzero, mirroring the writer.
            val checkIn = if (parcel.readInt() != 0) parcel.readString()!! else null
            segment.segmentCheckInStatus = if (checkIn == null)
                null
            else CheckInStatus.valueOf(checkIn)

            segment.estimated = parcel.readString()
            segment.scheduled = parcel.readString()
            segment.boarding = parcel.readString()
            segment.flightConfig = if (parcel.readInt() != 0) FlightConfig.CREATOR.createFromParcel(parcel) else null
            segment.equipmentName = parcel.readString()!!
            segment.departureAirportName = parcel.readString()!!
            segment.departureCityName = parcel.readString()!!
            segment.arrivalAirportName = parcel.readString()!!
            segment.arrivalCityName = parcel.readString()!!
            segment.selected = parcel.readInt() != 0
            return segment
        }

        override fun newArray(size: Int): Array<FlightSegment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Default for rph when none is supplied; it is a string, not a number.
         */
        val DEFAULT_RPH = "0"
        val RESTRICTED_TRAVEL_TIME_AIRPORTS = arrayOf("IKA", "SOF")

        @JvmField
        val CREATOR: Parcelable.Creator<FlightSegment> = Creator()

        const val PATTERN_BOARDING = "HH:mm:ss"
    }

    /**
     * True if either end's code is in RESTRICTED_TRAVEL_TIME_AIRPORTS; a leg departing SOF returns
     * true whatever its arrival. Comparison is exact and case-sensitive.
     */
    fun isNoTravelTime(): Boolean {
        return (RESTRICTED_TRAVEL_TIME_AIRPORTS.contains(arrivalAirportCode)
                || RESTRICTED_TRAVEL_TIME_AIRPORTS.contains(departureAirportCode))
    }

    fun isOpenForCheckIn(): Boolean {
        // Needs both an OPEN status and webCheckInAllowed; with a null flightConfig the safe call
        // yields null, which is not true, so the result is false.
        return segmentCheckInStatus == CheckInStatus.OPEN && flightConfig?.webCheckInAllowed == true
    }

    /**
     * Returns a string resource id rather than text; both WAITFORSTARTCHECKIN and a null status
     * fall to the wait message.
     */
    fun getStatusString(): Int {
        return when (segmentCheckInStatus) {
            CheckInStatus.CLOSED -> R.string.check_in_status_closed
            CheckInStatus.OPEN -> R.string.check_in_status_open
            else -> R.string.check_in_status_wait
        }
    }

    enum class CheckInStatus {
        WAITFORSTARTCHECKIN,
        OPEN,
        CLOSED
    }
}
