/*
 * An immutable triple of session, date and PNR strings, made Parcelable so it can travel between
 * Android components.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

data class CheckInPassportsParams(
        val session: String,
        val lastDate: String,
        val pnr: String
): Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. A null string read from
     * the parcel becomes empty.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(session)
        parcel.writeString(lastDate)
        parcel.writeString(pnr)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates the Parcelable factory through this static field named CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<CheckInPassportsParams> {
        override fun createFromParcel(parcel: Parcel): CheckInPassportsParams {
            return CheckInPassportsParams(parcel)
        }

        override fun newArray(size: Int): Array<CheckInPassportsParams?> {
            return arrayOfNulls(size)
        }
    }
}
