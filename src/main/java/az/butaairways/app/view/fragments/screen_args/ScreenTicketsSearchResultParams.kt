/*
 * Packs a week-flights search, optional dialog info, and an int flag into an Android Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in the same order, and the dialog
 * info is preceded by a 1 or 0 marker for presence.
 */
package az.butaairways.app.view.fragments.screen_args

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams

class ScreenTicketsSearchResultParams(
    val weekFlightsParams: WeekFlightsParams,
    val covidAlertDialogInfo: CovidDialogInfo?,
    val returnFlag: Int = 1
) : Parcelable {
    /**
     * The last readInt takes returnFlag directly. The flag is a non-null Int, so it has no
     * presence marker, and it arrives as 1 when the caller relied on the default.
     */
    constructor(parcel: Parcel) : this(
        WeekFlightsParams.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) CovidDialogInfo.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        weekFlightsParams.writeToParcel(parcel, 0)
        if (covidAlertDialogInfo != null) {
            parcel.writeInt(1)
            covidAlertDialogInfo.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        // Written last with a plain writeInt, matching the final readInt in the Parcel
        // constructor.
        parcel.writeInt(returnFlag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android locates this creator by its name, CREATOR, to rebuild the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ScreenTicketsSearchResultParams> {
        override fun createFromParcel(parcel: Parcel): ScreenTicketsSearchResultParams {
            return ScreenTicketsSearchResultParams(parcel)
        }

        override fun newArray(size: Int): Array<ScreenTicketsSearchResultParams?> {
            return arrayOfNulls(size)
        }
    }
}
