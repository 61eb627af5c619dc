/*
 * Holds a traveller's passport details as mutable strings and lets Android pass them between
 * components as a Parcelable. writeToParcel writes all six fields in constructor order, and
 * CREATOR reads them back positionally in that same order, so the two must change together. The
 * type field carries an Expose annotation that turns off both Gson serialization and
 * deserialization.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose

class PassportData(
        var citizenCountryCode: String = "",
        @Expose(deserialize = false, serialize = false)
        var type: String = "",
        var passportCountryCode: String = "",
        var passportEndDate: String = "",
        var passportNumber: String = "",
        var passportType: String = "PASSPORT"
) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(citizenCountryCode)
                parcel.writeString(type)
                parcel.writeString(passportCountryCode)
                parcel.writeString(passportEndDate)
                parcel.writeString(passportNumber)
                parcel.writeString(passportType)
        }

        companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<PassportData> {
                        // Each readString result fills the next constructor parameter by position.
                        // Reordering the parameters or the writes would silently swap field
                        // values.
                        override fun createFromParcel(parcel: Parcel): PassportData =
                                PassportData(
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString(),
                                        parcel.readString()
                                )

                        override fun newArray(size: Int): Array<PassportData?> = arrayOfNulls(size)
                }
        }
}
