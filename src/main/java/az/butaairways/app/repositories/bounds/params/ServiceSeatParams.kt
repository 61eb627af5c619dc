/*
 * Holds one seat choice for one passenger on one flight segment and carries it between Android
 * components through a Parcel. The type is set to SEAT at construction, copyFromSeal fills the
 * fields from a ServiceSealParams, and the Parcel constructor reads fields back in the exact order
 * writeToParcel writes them, so the two must change together.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.model.data.booking.PassengerInfo

import com.google.gson.annotations.Expose

class ServiceSeatParams() : ServiceFlightParams(), Parcelable {
    var row: Int = 0
    var seat: String = ""
    var seatCharacteristics: Array<String> = emptyArray()

    /**
     * When Gson is built to honor Expose, currency and price are left out of JSON in both
     * directions, yet they still travel through the Parcel.
     */
    @Expose(serialize = false, deserialize = false)
    var currency: String = ""

    @Expose(serialize = false, deserialize = false)
    var price: Float = 0f

    init {
        type = Type.SEAT
    }

    /**
     * Assigns by reference, so the seat characteristics array and passengerInfo are shared with
     * the source; type stays SEAT, and returning this lets the call be chained.
     */
    fun copyFromSeal(seatParams: ServiceSealParams): ServiceSeatParams {
        row = seatParams.row
        seat = seatParams.seat
        seatCharacteristics = seatParams.seatCharacteristics
        currency = seatParams.currency
        price = seatParams.price
        segmentRph = seatParams.segmentRph
        passengerInfo = seatParams.passengerInfo
        return this
    }

    constructor(parcel: Parcel) : this() {
        row = parcel.readInt()
        seat = parcel.readString() ?: ""
        seatCharacteristics = parcel.createStringArray() ?: emptyArray()
        // Replaces the SEAT set in init with the written value; a missing name falls back to
        // BAGGAGE.
        type = Type.valueOf(parcel.readString() ?: Type.BAGGAGE.name)
        segmentRph = parcel.readString() ?: DEFAULT_RPH
        passengerInfo = parcel.readParcelable(PassengerInfo::class.java.classLoader) ?: PassengerInfo()
        currency = parcel.readString() ?: ""
        price = parcel.readFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(row)
        parcel.writeString(seat)
        parcel.writeStringArray(seatCharacteristics)
        parcel.writeString(type.name)
        parcel.writeString(segmentRph)
        parcel.writeParcelable(passengerInfo, flags)
        parcel.writeString(currency)
        parcel.writeFloat(price)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceSeatParams> = object : Parcelable.Creator<ServiceSeatParams> {
            override fun createFromParcel(parcel: Parcel): ServiceSeatParams {
                return ServiceSeatParams(parcel)
            }

            override fun newArray(size: Int): Array<ServiceSeatParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
