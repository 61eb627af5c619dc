/*
 * Holds the search inputs for a week of flights: route, dates, a round-trip flag and traveler
 * categories. It can copy itself and travel through a Parcel. writeToParcel and the Creator must
 * keep the same field order: to, from, departureDate, returnDate, the rt flag, then the count and
 * the travelers.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

class WeekFlightsParams(
    var to: String = "",
    var from: String = "",
    var departureDate: String = "",
    var returnDate: String? = null,
    var rt: Boolean = false,
    var travelersInfos: List<TravelersInfo> = ArrayList()
) : BookingBaseParams(), Parcelable {

    /**
     * This is a shallow copy. The same travelersInfos list object is handed to the new instance,
     * so changes to that list are seen through both instances.
     */
    fun clone(): WeekFlightsParams =
        WeekFlightsParams(to, from, departureDate, returnDate, rt, travelersInfos)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(to)
        parcel.writeString(from)
        parcel.writeString(departureDate)
        // returnDate may be null. writeString accepts null, and readString gives the null back on
        // the other side.
        parcel.writeString(returnDate)
        // The Boolean is stored as an Int. The reader treats any value other than 0 as true.
        parcel.writeInt(if (rt) 1 else 0)
        travelersInfos.apply {
            parcel.writeInt(this.size)
            // writeParcelable also records the class name. The reader therefore needs a class
            // loader to find TravelersInfo.CREATOR.
            forEach { parcel.writeParcelable(it, flags) }
        }
    }

    class Creator : Parcelable.Creator<WeekFlightsParams> {
        override fun createFromParcel(parcel: Parcel): WeekFlightsParams {
            // These three fields are never null when written, so the !! only fails if the Parcel
            // holds some other layout.
            val to = parcel.readString()!!
            val from = parcel.readString()!!
            val departureDate = parcel.readString()!!
            val returnDate = parcel.readString()
            val rt = parcel.readInt() != 0
            val infosCount = parcel.readInt()
            val travelersInfos = ArrayList<TravelersInfo>(infosCount).apply {
                var toRead = infosCount
                // A count of 0 skips the loop and leaves an empty list.
                while (toRead != 0) {
                    this.add(parcel.readParcelable<TravelersInfo>(WeekFlightsParams::class.java.classLoader)!!)
                    --toRead
                }
            }
            return WeekFlightsParams(to, from, departureDate, returnDate, rt, travelersInfos)
        }

        override fun newArray(size: Int): Array<WeekFlightsParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WeekFlightsParams> = Creator()
    }
}
