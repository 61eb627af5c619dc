/*
 * Tax line of a fare, passed between Android components as a Parcelable.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.repositories.bounds.params.TravelersInfo

class Tax() : Parcelable {
    var taxCode: String = ""
    var currency: String = ""
    var cabinClass: String = ""
    var passengerCategory: TravelersInfo.Code = TravelersInfo.Code.ADT
    var amount: Float = 0f

    /**
     * Reads the fields in the same order writeToParcel writes them: code, amount, currency, cabin,
     * category. Changing one order without the other misreads the data. A null string falls back
     * to empty, and a null category falls back to ADT.
     */
    constructor(parcel: Parcel) : this() {
        taxCode = parcel.readString() ?: ""
        amount = parcel.readFloat()
        currency = parcel.readString() ?: ""
        cabinClass = parcel.readString() ?: ""
        // valueOf throws IllegalArgumentException if the stored name matches no Code constant.
        passengerCategory =
            TravelersInfo.Code.valueOf(parcel.readString() ?: TravelersInfo.Code.ADT.name)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taxCode)
        parcel.writeFloat(amount)
        parcel.writeString(currency)
        parcel.writeString(cabinClass)
        parcel.writeString(passengerCategory.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tax> = object : Parcelable.Creator<Tax> {
            override fun createFromParcel(parcel: Parcel): Tax {
                return Tax(parcel)
            }

            override fun newArray(size: Int): Array<Tax?> {
                return arrayOfNulls(size)
            }
        }
    }
}
