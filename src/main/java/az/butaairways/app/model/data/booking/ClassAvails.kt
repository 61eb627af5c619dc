/*
 * Carries a seat-class code with its available quantity and makes it Parcelable so it can pass
 * between Android components.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

class ClassAvails(var quantity: Int = 0, var code: String = "") : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes quantity then code; createFromParcel must read them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(quantity)
        parcel.writeString(code)
    }

    class Creator : Parcelable.Creator<ClassAvails> {
        /**
         * The non-null assertion holds because writeToParcel always writes the non-null code
         * field.
         */
        override fun createFromParcel(source: Parcel) = ClassAvails(source.readInt(), source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ClassAvails>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ClassAvails> = Creator()
    }
}
