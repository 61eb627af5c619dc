/*
 * Carries a session string and a PNR through a Parcel; the constructor reads them in the same
 * order writeToParcel writes them, turning a null into an empty string, and the companion named
 * CREATOR serves as the Parcelable creator.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

data class SessionAndPnrParams(val session: String, val pnr: String) : Parcelable{

    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: ""
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(session)
        parcel.writeString(pnr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionAndPnrParams> {
        override fun createFromParcel(parcel: Parcel): SessionAndPnrParams {
            return SessionAndPnrParams(parcel)
        }

        override fun newArray(size: Int): Array<SessionAndPnrParams?> {
            return arrayOfNulls(size)
        }
    }
}
