/*
 * Booking parameters carrying a passenger list and one flight segment, made Parcelable; the parcel
 * constructor must read fields in the order writeToParcel writes them.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo

class SavePassengersAndParamsParams() : BookingBaseParams(), Parcelable {
    var passengerInfos: MutableList<PassengerInfo> = mutableListOf()
    var segment: FlightSegment? = null

    constructor(parcel: Parcel) : this() {
        // readList appends into the list, which is still empty here, so it ends up holding exactly
        // the written passengers.
        parcel.readList(passengerInfos as MutableList<Any?>, PassengerInfo::class.java.classLoader)
        segment = parcel.readParcelable(FlightSegment::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only these two fields are written, so values set on the base class are not carried
        // through the parcel.
        parcel.writeList(passengerInfos as MutableList<Any?>)
        parcel.writeParcelable(segment, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SavePassengersAndParamsParams> {
        override fun createFromParcel(parcel: Parcel): SavePassengersAndParamsParams {
            return SavePassengersAndParamsParams(parcel)
        }

        override fun newArray(size: Int): Array<SavePassengersAndParamsParams?> {
            return arrayOfNulls(size)
        }
    }
}
