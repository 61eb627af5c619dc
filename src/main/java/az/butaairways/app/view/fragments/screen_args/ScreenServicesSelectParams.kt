/*
 * Packs a week-flights search, optional dialog info, a required pnr, and an optional price and
 * currency into an Android Parcelable. The Parcel constructor consumes values in the same order
 * that writeToParcel produces them, so both sides must be edited together. The dialog info and the
 * price carry a leading int, 1 for present and 0 for absent, and the reader checks it before
 * reading the value.
 */
package az.butaairways.app.view.fragments.screen_args

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams

class ScreenServicesSelectParams(
    val weekFlightsParams: WeekFlightsParams,
    val covidAlertDialogInfo: CovidDialogInfo?,
    val pnr: String,
    val totalPrice: Float?,
    val currency: String?
) : Parcelable {
    /**
     * Mirrors writeToParcel step by step. The pnr is non-null, so the !! throws
     * NullPointerException if the parcel holds null there.
     */
    constructor(parcel: Parcel) : this(
        WeekFlightsParams.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) CovidDialogInfo.CREATOR.createFromParcel(parcel) else null,
        parcel.readString()!!,
        if (parcel.readInt() != 0) parcel.readFloat() else null,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        weekFlightsParams.writeToParcel(parcel, 0)
        if (covidAlertDialogInfo != null) {
            parcel.writeInt(1)
            covidAlertDialogInfo.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeString(pnr)
        // With a price of 45.0 the writer emits 1 and then 45.0. With null it emits only 0, so the
        // reader skips readFloat and returns null.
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
     * Android finds this creator through the name CREATOR when it unparcels the object.
     */
    companion object CREATOR : Parcelable.Creator<ScreenServicesSelectParams> {
        override fun createFromParcel(parcel: Parcel): ScreenServicesSelectParams {
            return ScreenServicesSelectParams(parcel)
        }

        override fun newArray(size: Int): Array<ScreenServicesSelectParams?> {
            return arrayOfNulls(size)
        }
    }

}
