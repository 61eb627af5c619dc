/*
 * Wraps an optional list of passenger details for a booking update, and sends that list through a
 * Parcel. It writes a presence flag, then a count, then each PassengerInfo in turn, and the
 * Creator reads the same sequence back.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.booking.PassengerInfo

class UpdatePassengersDataParams(var passengerInfos: List<PassengerInfo>? = null) :
    BookingBaseParams(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The leading 1 or 0 lets the reader tell a null list from an empty one. An empty list
        // writes 1 and then 0.
        passengerInfos?.apply {
            parcel.writeInt(1)
            parcel.writeInt(this.size)
            forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    class Creator : Parcelable.Creator<UpdatePassengersDataParams> {
        override fun createFromParcel(parcel: Parcel): UpdatePassengersDataParams {
            var passengerInfos: ArrayList<PassengerInfo>? = null
            // A flag of 0 leaves passengerInfos null. A flag of 1 reads the count, then exactly
            // that many PassengerInfo records, in the order they were written.
            if (parcel.readInt() != 0) {
                val count = parcel.readInt()
                passengerInfos = ArrayList<PassengerInfo>(count).apply {
                    var toRead = count
                    while (toRead != 0) {
                        // Each record is read by PassengerInfo.CREATOR directly. This matches
                        // writeToParcel, which calls PassengerInfo.writeToParcel without any class
                        // marker.
                        this.add(PassengerInfo.CREATOR.createFromParcel(parcel))
                        --toRead
                    }
                }
            }
            return UpdatePassengersDataParams(passengerInfos)
        }

        override fun newArray(size: Int): Array<UpdatePassengersDataParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdatePassengersDataParams> = Creator()
    }

}
