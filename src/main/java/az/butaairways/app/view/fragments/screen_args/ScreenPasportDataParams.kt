/*
 * Wraps a week-flights search, optional dialog info, and an optional price and currency as an
 * Android Parcelable. Serialization is positional: writeToParcel and the Parcel constructor walk
 * the fields in the same sequence, and a mismatch shifts every later read. Each nullable
 * non-string field is preceded by an int that is 1 when present and 0 when absent.
 */
package az.butaairways.app.view.fragments.screen_args

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams

class ScreenPasportDataParams(
    val weekFlightsParams: WeekFlightsParams,
    val covidAlertDialogInfo: CovidDialogInfo?,
    val totalPrice: Float?,
    val currency: String?
) : Parcelable {
    /**
     * Reads follow the exact write order. readString returns null for a null currency, so no
     * marker is needed for it.
     */
    constructor(parcel: Parcel) : this(
        WeekFlightsParams.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) CovidDialogInfo.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        weekFlightsParams.writeToParcel(parcel, 0)
        if (covidAlertDialogInfo != null) {
            parcel.writeInt(1)
            covidAlertDialogInfo.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        // The price 20.5 is written as 1 followed by 20.5. Null is written as a lone 0, and the
        // constructor then yields null without reading a float.
        if (totalPrice != null) {
            parcel.writeInt(1)
            parcel.writeFloat(totalPrice)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This creator must be named CREATOR for Android to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ScreenPasportDataParams> {
        override fun createFromParcel(parcel: Parcel): ScreenPasportDataParams {
            return ScreenPasportDataParams(parcel)
        }

        override fun newArray(size: Int): Array<ScreenPasportDataParams?> {
            return arrayOfNulls(size)
        }
    }
}
