/*
 * Models the fare for one passenger category and makes it Parcelable. The Creator reads fields in
 * exactly the order writeToParcel writes them, so the two must change together.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.repositories.bounds.params.TravelersInfo

class Fare(var fareSum: Float = 0f,
           var currency: String = "",
           var fareBasis: String = "",
           var segmentRph: String = DEFAULT_SEGMENT_RPH,
           var bookingCode: String = "",
           var miles: Int = 0,
           var passengerCategory: TravelersInfo.Code = TravelersInfo.Code.ADT): Parcelable {
    /**
     * Returns the last character of fareBasis, so "ABCS" gives 'S'; an empty fareBasis throws
     * NoSuchElementException.
     */
    fun fareType(): Char {
        return fareBasis.last()
    }

    /**
     * Returns the last two characters, so "ABCS" gives "CS"; a shorter string comes back whole.
     */
    fun fareCabin(): String {
        return fareBasis.takeLast(2)
    }

    class Creator : Parcelable.Creator<Fare> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The category is stored by its enum name, so renaming a TravelersInfo.Code constant
            // makes valueOf fail on parcels written with the old name.
            Fare(readFloat(), readString(), readString(), readString(), readString(), readInt(), TravelersInfo.Code.valueOf(readString()))
        }

        override fun newArray(size: Int) = arrayOfNulls<Fare>(size)
    }

    companion object {
        val DEFAULT_SEGMENT_RPH = "0"
        const val FARE_SUPER_LETTER : Char = 'S'
        const val FARE_BUDGET_LETTER : Char = 'A'
        const val FARE_STANDARD_LETTER : Char = 'B'

        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeFloat(this@Fare.fareSum)
            writeString(currency)
            writeString(fareBasis)
            writeString(segmentRph)
            writeString(bookingCode)
            writeInt(miles)
            writeString(passengerCategory.name)
        }
    }
}
