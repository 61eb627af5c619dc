/*
 * Keeps the cheapest total price seen so far, with its currency, fare cabin and fare type, and can
 * be written to a Parcel. Each call to setFare may replace all four fields at once. A null sum
 * means no price has been recorded yet.
 */
package az.butaairways.app.model.data

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.booking.Fare

data class PriceRecord(
    var sum: Float?,
    var curr: String,
    var fareCabin: String,
    var fareType: Char
) : Parcelable {
    fun setFare(fare: Fare, total: Float) {
        // Replaces when there is no sum, the sum is not positive, or the total is lower: sum 120
        // and total 95 replaces, total 130 changes nothing.
        if (sum == null || sum!! <= 0.0f || total < sum!!) {
            sum = total
            this.curr = fare.currency
            this.fareType = fare.fareType()
            this.fareCabin = fare.fareCabin()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sum != null) {
            // A 1 or 0 marker comes before the optional sum so the reader knows whether a Float
            // follows.
            parcel.writeInt(1)
            parcel.writeFloat(sum!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(curr)
        parcel.writeString(fareCabin)
        // The Char is written as its Int code and rebuilt with toChar.
        parcel.writeInt(fareType.code)
    }

    class Creator : Parcelable.Creator<PriceRecord> {
        override fun createFromParcel(parcel: Parcel) = PriceRecord(
            if (parcel.readInt() != 0) parcel.readFloat() else null,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt().toChar()
        )

        override fun newArray(size: Int): Array<PriceRecord?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PriceRecord> = Creator()
    }
}
