/*
 * An amount, a currency and a return-type flag, made Parcelable by hand. writeToParcel and
 * createFromParcel must handle the fields in the same order.
 */
package az.butaairways.app.model.data

import android.os.Parcel
import android.os.Parcelable

data class Price(val value: Float, val currency: String, val returnTypeSelected: Boolean = false): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(value)
        parcel.writeString(currency)
        // The Boolean travels as an Int and is read back as true for any non-zero value.
        parcel.writeInt(if (returnTypeSelected) 1 else 0)
    }

    class Creator : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel): Price {
            // The !! throws if a null currency was written.
            return Price(parcel.readFloat(), parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<Price?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Price> = Creator()
    }
}
