/*
 * Links one passenger to one flight segment, with a check-in status and a seat-request flag. It
 * parcels the flag, segment, passenger and status in that order. createFromParcel reads them back
 * in the same order and relies on FlightSegment and PassengerInfo to read exactly what they wrote.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

class PassengerAndFlightMatching constructor(var emdSeatRequestAllowed: Boolean = false,
                                             var flightSegment: FlightSegment = FlightSegment(),
                                             var passengerInfo: PassengerInfo = PassengerInfo(),
                                             var status: String = "") : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero int as true.
        parcel.writeInt(if (emdSeatRequestAllowed) 1 else 0)
        flightSegment.writeToParcel(parcel, 0)
        passengerInfo.writeToParcel(parcel, 0)
        parcel.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<PassengerAndFlightMatching> {
        /**
         * These are named status values, but status is a plain String, so other values are
         * accepted unchanged.
         */
        const val CHECK_IN_STATUS_CHECKED_IN = "CHECKED-IN"
        const val CHECK_IN_STATUS_OPEN = "OPEN FOR USE"
        override fun createFromParcel(parcel: Parcel): PassengerAndFlightMatching {
            return PassengerAndFlightMatching(parcel.readInt() != 0, FlightSegment.CREATOR.createFromParcel(parcel), PassengerInfo.CREATOR.createFromParcel(parcel), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PassengerAndFlightMatching?> {
            return arrayOfNulls(size)
        }
    }
}
