/*
 * Holds lookup parameters (pnr, surname, ticket number, departure airport) that extend
 * BookingBaseParams. The class is Parcelable, and the parcel carries the inherited sessionId along
 * with these four fields.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

class FindPassengersAndFlightsParams() : BookingBaseParams(), Parcelable {
    /**
     * pnr and tktNumber stay nullable, so either can still be null after a round trip through a
     * parcel.
     */
    var pnr:String? = null
    var surname:String = ""
    var tktNumber:String? = null
    var depAirport:String = ""

    /**
     * Must read in exactly the writeToParcel order: pnr, surname, tktNumber, sessionId,
     * depAirport. Swapping any two would shift every later value. A null surname, sessionId or
     * depAirport falls back to an empty string.
     */
    constructor(parcel: Parcel) : this() {
        pnr = parcel.readString()
        surname = parcel.readString() ?: ""
        tktNumber = parcel.readString()
        sessionId = parcel.readString() ?: ""
        depAirport = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pnr)
        parcel.writeString(surname)
        parcel.writeString(tktNumber)
        parcel.writeString(sessionId)
        parcel.writeString(depAirport)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FindPassengersAndFlightsParams> {
        override fun createFromParcel(parcel: Parcel): FindPassengersAndFlightsParams {
            return FindPassengersAndFlightsParams(parcel)
        }

        override fun newArray(size: Int): Array<FindPassengersAndFlightsParams?> {
            return arrayOfNulls(size)
        }
    }
}
