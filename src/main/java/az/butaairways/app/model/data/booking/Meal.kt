/*
 * Describes one meal with its codes, price, currency and localized name, and passes it through a
 * Parcel. Fields are written in one order and read back in that same order. The nested Localname
 * is written inline, not as a separate Parcelable.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

class Meal constructor(var code:String="",
                       var currency:String="",
                       var emdCode:String="",
                       var freeText:String="",
                       var localname: Localname= Localname(),
                       var price: Float=0f) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(currency)
        parcel.writeString(emdCode)
        parcel.writeString(freeText)
        // Writes its three strings in place, so createFromParcel reads them between freeText and
        // price.
        localname.writeToParcel(parcel, 0)
        parcel.writeFloat(price)
    }

    companion object CREATOR : Parcelable.Creator<Meal> {
        override fun createFromParcel(parcel: Parcel): Meal {
            // The argument order must mirror writeToParcel, or fields would be misassigned.
            return Meal(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, Localname.createFromParcel(parcel), parcel.readFloat())
        }

        override fun newArray(size: Int): Array<Meal?> {
            return arrayOfNulls(size)
        }
    }
}
