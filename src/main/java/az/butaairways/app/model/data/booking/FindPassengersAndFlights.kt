/*
 * Groups a booking reference with its flight segments, passenger-to-flight matchings and
 * passengers, and makes the group Parcelable. Each array is written as its size followed by its
 * elements. The Creator reads the three blocks back in the same order and hands each element to
 * that type's own CREATOR.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

data class FindPassengersAndFlights(var pnr: String = "",
                                    var flightSegmentList: Array<FlightSegment> = arrayOf(),
                                    var passengerAndFlightMatchings: Array<PassengerAndFlightMatching> = arrayOf(),
                                    var passengerList: Array<PassengerInfo> = arrayOf()) : BookingBase(), Parcelable {

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<FindPassengersAndFlights> {
        override fun createFromParcel(parcel: Parcel): FindPassengersAndFlights =
                with(parcel) {
                    FindPassengersAndFlights(
                            readString(), Array(readInt(), { FlightSegment.CREATOR.createFromParcel(parcel) }),
                            Array(readInt(), { PassengerAndFlightMatching.CREATOR.createFromParcel(parcel) }),
                            Array(readInt(), { PassengerInfo.CREATOR.createFromParcel(parcel) })
                    )
                }

        override fun newArray(size: Int): Array<FindPassengersAndFlights?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(pnr)
            writeInt(flightSegmentList.size)
            flightSegmentList.forEach {
                // Elements are written with flags 0, and the count written just above tells the
                // reader where each array ends.
                it.writeToParcel(this, 0)
            }
            writeInt(passengerAndFlightMatchings.size)
            passengerAndFlightMatchings.forEach {
                it.writeToParcel(this, 0)
            }
            writeInt(passengerList.size)
            passengerList.forEach {
                it.writeToParcel(this, 0)
            }
        }
    }
}
