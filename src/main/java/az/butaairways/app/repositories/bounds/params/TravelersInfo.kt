/*
 * Describes one traveler category and how many travelers are in it, and carries both through an
 * Android Parcel. The code name is written first and the quantity second, and the Parcel
 * constructor reads them back in that same order.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

class TravelersInfo(var code: Code = Code.ADT) : Parcelable {

    constructor(parcel: Parcel) : this() {
        // A null string falls back to ADT. A name that is not one of the enum constants makes
        // valueOf throw IllegalArgumentException.
        code = Code.valueOf(parcel.readString() ?: Code.ADT.name)
        quantity = parcel.readInt()
    }

    /**
     * This is not a constructor parameter, so it starts at 1 unless it is set after construction.
     */
    var quantity: Int = 1

    enum class Code {
        ADT,
        CNN,
        CHD,
        INF
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code.name)
        parcel.writeInt(quantity)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TravelersInfo> {
        override fun createFromParcel(parcel: Parcel): TravelersInfo {
            return TravelersInfo(parcel)
        }

        override fun newArray(size: Int): Array<TravelersInfo?> {
            return arrayOfNulls(size)
        }
    }
}
