/*
 * Holds per-flight switches for pass formats, check-in channels, visa and interim status, plus the
 * two codes, and moves them through an Android Parcel. writeToParcel writes the two strings first,
 * then the seven flags as 1/0 ints, and Creator reads them back in exactly that order, so a new
 * field must go at the same position in both methods.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

class FlightConfig(
    var codeIn: String = "",
    var codeOut: String = "",
    var pkPassAllowed: Boolean = true,
    var mobileCheckInAllowed: Boolean = true,
    var mobileQrAllowed: Boolean = true,
    var webPdfAllowed: Boolean = true,
    var webCheckInAllowed: Boolean = true,
    var visaRequired: Boolean = false,
    var interim: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Flags are stored as ints because the reader turns them back with readInt() != 0; any nonzero
     * value restores true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(codeIn)
        parcel.writeString(codeOut)
        parcel.writeInt(if (pkPassAllowed) 1 else 0)
        parcel.writeInt(if (mobileCheckInAllowed) 1 else 0)
        parcel.writeInt(if (mobileQrAllowed) 1 else 0)
        parcel.writeInt(if (webPdfAllowed) 1 else 0)
        parcel.writeInt(if (webCheckInAllowed) 1 else 0)
        parcel.writeInt(if (visaRequired) 1 else 0)
        parcel.writeInt(if (interim) 1 else 0)
    }

    class Creator : Parcelable.Creator<FlightConfig> {
        override fun createFromParcel(parcel: Parcel): FlightConfig {
            // Only the two codes pass through the constructor; the flags start at their defaults
            // and are overwritten by the reads below, so the defaults never survive a round trip.
            val config = FlightConfig(
                parcel.readString()!!,
                parcel.readString()!!
            )
            config.pkPassAllowed = parcel.readInt() != 0
            config.mobileCheckInAllowed = parcel.readInt() != 0
            config.mobileQrAllowed = parcel.readInt() != 0
            config.webPdfAllowed = parcel.readInt() != 0
            config.webCheckInAllowed = parcel.readInt() != 0
            config.visaRequired = parcel.readInt() != 0
            config.interim = parcel.readInt() != 0

            return config
        }

        override fun newArray(size: Int): Array<FlightConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlightConfig> = Creator()
    }
}
