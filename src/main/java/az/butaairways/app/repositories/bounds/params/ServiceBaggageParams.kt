/*
 * Baggage service request extending the flight service parameters with an amount, plus price and
 * currency marked to stay out of Gson serialization, and made Parcelable. The parcel constructor
 * reads amount, type, segmentRph, passengerInfo, price, currency in the exact order writeToParcel
 * writes them, so both must change together.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.booking.PassengerInfo
import com.google.gson.annotations.Expose

class ServiceBaggageParams() : ServiceFlightParams(), Parcelable {
    init {
        type = Type.BAGGAGE
    }

    var amount: Int = 0

    @Expose(serialize = false)
    var price: Float = 0f

    @Expose(serialize = false)
    var currency: String = ""

    constructor(parcel: Parcel) : this() {
        amount = parcel.readInt()
        // Type.valueOf throws on an unknown name; a null string falls back to BAGGAGE.
        type = Type.valueOf(parcel.readString() ?: Type.BAGGAGE.name)
        // A null segmentRph is written as null but read back as "0", so it does not round-trip.
        segmentRph = parcel.readString() ?: DEFAULT_RPH
        // A missing passenger becomes an empty PassengerInfo.
        passengerInfo = parcel.readParcelable(PassengerInfo::class.java.classLoader) ?: PassengerInfo()
        price = parcel.readFloat()
        currency = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(type.name)
        parcel.writeString(segmentRph)
        parcel.writeParcelable(passengerInfo, flags)
        parcel.writeFloat(price)
        parcel.writeString(currency)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceBaggageParams> = object : Parcelable.Creator<ServiceBaggageParams> {
            override fun createFromParcel(parcel: Parcel): ServiceBaggageParams {
                return ServiceBaggageParams(parcel)
            }

            override fun newArray(size: Int): Array<ServiceBaggageParams?> {
                return arrayOfNulls(size)
            }
        }

        const val WEIGHT = 23
    }
}
