/*
 * Bundles a week-flights search, optional dialog info, and an optional price and currency into an
 * Android Parcelable. The Parcel constructor reads fields in exactly the order that writeToParcel
 * writes them, so adding, removing or reordering a field means editing both. Nullable objects and
 * the price are guarded by an int flag of 1 or 0 that tells the reader whether a value follows.
 */
package az.butaairways.app.view.fragments.screen_args

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams

class ScreenPasengerContactsParams(
    val weekFlightsParams: WeekFlightsParams,
    val covidAlertDialogInfo: CovidDialogInfo?,
    val totalPrice: Float?,
    val currency: String?
) : Parcelable {
    /**
     * The order here is the write order: flight params, flag and optional dialog info, flag and
     * optional price, then currency.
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
        // A price of 99.0 writes 1 and then 99.0. A null price writes only 0, which makes the
        // reader return null without consuming a float.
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
     * The framework looks up this creator by the name CREATOR when it rebuilds the object from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ScreenPasengerContactsParams> {
        override fun createFromParcel(parcel: Parcel): ScreenPasengerContactsParams {
            return ScreenPasengerContactsParams(parcel)
        }

        override fun newArray(size: Int): Array<ScreenPasengerContactsParams?> {
            return arrayOfNulls(size)
        }
    }
}
