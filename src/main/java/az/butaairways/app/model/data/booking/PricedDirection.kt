/*
 * Parcelable model of one priced travel direction, holding its flight segments, fares and taxes
 * along with the user's selection state. Computed helpers read these lists. transferTime measures
 * the gap between the first two segments. isActive combines that gap with the time since an
 * earlier moment. getTypePrice and getPrices summarize only adult fares, keyed by fare type.
 * Parcel reading in the secondary constructor and writing in writeToParcel must keep the same
 * field order, or a restored object gets shifted values.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.PriceRecord
import az.butaairways.app.model.data.PriceType
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.extentions.parse
import java.util.Hashtable

class PricedDirection() : Parcelable {
    /**
     * Starts as RETURN_FLAG_DEPARTURE. The companion defines RETURN_FLAG_RETURN as the only other
     * flag.
     */
    var rph: Int = RETURN_FLAG_DEPARTURE
    var taxes: MutableList<Tax> = arrayListOf()
    var fares: MutableList<Fare> = arrayListOf()
    var flightSegments: MutableList<FlightSegment> = arrayListOf()
    var selected: Boolean = false
    var classSelected: Char? = null
    var cabinSelected: String? = null
    /**
     * Milliseconds from segment 0's arrival to segment 1's departure. Later segments are ignored.
     * For example, an arrival at 10:00 and a departure at 13:30 give 12,600,000. The result is 0
     * with fewer than two segments.
     */
    var transferTime: Int = 0
        get() {
            if (flightSegments.size < 2)
                return 0
            return (parse(
                flightSegments[1].departureDateTime,
                "yyyy-MM-dd'T'HH:mm:ss"
            ).time - parse(
                flightSegments[0].arrivalDateTime,
                "yyyy-MM-dd'T'HH:mm:ss"
            ).time).toInt()
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A change to one side must be
     * mirrored in the other.
     */
    constructor(parcel: Parcel) : this() {
        rph = parcel.readInt()
        parcel.readList(taxes as MutableList<Any?>, Tax::class.java.classLoader)
        parcel.readList(fares as MutableList<Any?>, Fare::class.java.classLoader)
        parcel.readList(flightSegments as MutableList<Any?>, FlightSegment::class.java.classLoader)
        selected = parcel.readByte() == 1.toByte()
        // classSelected was written as a one-character string, so first() recovers it, and a null
        // write reads back as null.
        classSelected = parcel.readString()?.first()
        cabinSelected = parcel.readString()
    }

    // Active when departure is at least 6 hours after lastTime and any transfer is long enough
    fun isActive(lastTime: String?): Boolean {
        // Expects at least one segment. Hours are the millisecond difference divided by 3,600,000
        // and truncated, so 5h59m counts as 5 and fails the check. A null lastTime counts as 6 and
        // passes.
        val segment = flightSegments[0]
        val differentInAnotherDay =
            (if (lastTime == null) 6 else ((parse(
                segment.departureDateTime,
                "yyyy-MM-dd'T'HH:mm:ss"
            ).time - parse(
                lastTime,
                "yyyy-MM-dd'T'HH:mm:ss"
            ).time) / 3600000).toInt()) >= 6

        // A single-segment direction skips the transfer check. Otherwise the gap must reach
        // TRANSFER_MIN_TIME.
        return differentInAnotherDay && (flightSegments.size <= 1 || transferTime >= TRANSFER_MIN_TIME)
    }

    /**
     * Only adult fares count. Type 'A' adds to the full total and 'B' to the saver total, and
     * other types are ignored. Currency and cabins come from the last matching fare and stay empty
     * when none match.
     */
    fun getTypePrice(): PriceType {
        var priceFullTotal = 0.0f
        var priceSaverTotal = 0.0f
        var currency = ""
        var cabin = ""
        var cabinF = ""
        for (fare in fares) {
            if (fare.fareType() == 'B' &&
                fare.passengerCategory == TravelersInfo.Code.ADT
            ) {
                priceSaverTotal += fare.fareSum
                currency = fare.currency
                cabin = fare.fareCabin()
            }
            if (fare.fareType() == 'A' &&
                fare.passengerCategory == TravelersInfo.Code.ADT
            ) {
                priceFullTotal += fare.fareSum
                currency = fare.currency
                cabinF = fare.fareCabin()
            }
        }
        return PriceType(
            priceFullTotal,
            cabinF,
            priceSaverTotal,
            cabin,
            currency
        )
    }

    /**
     * Maps each adult fare's type to its record. When two adult fares share a type, the later one
     * overwrites the earlier.
     */
    fun getPrices(): Map<Char, PriceRecord> {
        val result = Hashtable<Char, PriceRecord>()
        for (fare in fares) {
            if (fare.passengerCategory == TravelersInfo.Code.ADT) {
                val fareType = fare.fareType()
                val priceRecord = PriceRecord(
                    fare.fareSum,
                    fare.currency,
                    fare.fareCabin(),
                    fare.fareType()
                )
                result[fareType] = priceRecord
            }
        }
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rph)
        parcel.writeList(taxes as MutableList<Any?>)
        parcel.writeList(fares as MutableList<Any?>)
        parcel.writeList(flightSegments as MutableList<Any?>)
        parcel.writeByte(if (selected) 1 else 0)
        parcel.writeString(classSelected?.toString())
        parcel.writeString(cabinSelected)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val RETURN_FLAG_DEPARTURE: Int = 1
        const val RETURN_FLAG_RETURN: Int = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<PricedDirection> {
            override fun createFromParcel(parcel: Parcel): PricedDirection {
                return PricedDirection(parcel)
            }

            override fun newArray(size: Int): Array<PricedDirection?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * Three hours in milliseconds (10,800,000), compared with transferTime.
         */
        const val TRANSFER_MIN_TIME = 3 * 60 * 60 * 1000
    }
}
