/*
 * Bundles the baggage and seat choices made at check-in so they can pass through a Parcel, writing
 * each list as its size followed by its items and rebuilding both lists in that same order in
 * Creator.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

class ServicesCheckInParams(
    var baggages: ArrayList<ServiceBaggageParams> = ArrayList(),
    var seats: ArrayList<ServiceSeatParams> = ArrayList()
) : Parcelable, BookingBaseParams() {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(baggages.size)
        for (item in baggages) parcel.writeParcelable(item, flags)

        parcel.writeInt(seats.size)
        for (item in seats) parcel.writeParcelable(item, flags)
    }


    class Creator : Parcelable.Creator<ServicesCheckInParams> {
        override fun createFromParcel(`in`: Parcel): ServicesCheckInParams {
            // The loop runs i times, so for one baggage and two seats the Parcel holds 1, the
            // baggage, 2, then the two seats; this class's loader resolves the item classes.
            var i = `in`.readInt()
            val baggages = ArrayList<ServiceBaggageParams>(i)
            while (i-- != 0) {
                baggages.add(`in`.readParcelable(ServicesCheckInParams::class.java.classLoader))
            }
            i = `in`.readInt()
            val seats = ArrayList<ServiceSeatParams>(i)
            while (i-- != 0) {
                seats.add(`in`.readParcelable(ServicesCheckInParams::class.java.classLoader))
            }
            return ServicesCheckInParams(baggages, seats)
        }

        override fun newArray(i: Int): Array<ServicesCheckInParams?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServicesCheckInParams> = Creator()
    }
}
