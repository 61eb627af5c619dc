/*
 * Holds one passenger's seat choice on one flight segment: row, seat letter, availability status
 * and characteristic codes, plus a currency and price. It copies these through a Parcel in a fixed
 * order that the parcel constructor reads back field for field. isUpperDeck decides the deck from
 * either the characteristic codes or the status. The init block sets type to SEAL, and for
 * parcel-built objects the value read from the parcel then replaces it.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.Seat
import com.google.gson.annotations.Expose

class ServiceSealParams() : ServiceFlightParams(),
    Parcelable {
    var row: Int = 0
    var seat: String = ""
    var seatAvailabilityStatus: String = "1"
    var seatCharacteristics: Array<String> = arrayOf()

    @Expose(deserialize = false, serialize = false)
    var currency: String = ""

    @Expose(deserialize = false, serialize = false)
    var price: Float = 0f

    // Upper deck is marked either by a seat characteristic code or by the availability status
    fun isUpperDeck(): Boolean = seatCharacteristics.contains(Seat.INTERIM_CHARACTERISTIC_UPPER_DECK) || seatAvailabilityStatus == Seat.INTERIM_STATUS_UPPER_DECK

    constructor(parcel: Parcel) : this() {
        row = parcel.readInt()
        seat = parcel.readString() ?: ""
        seatAvailabilityStatus = parcel.readString() ?: "0"
        // createStringArray reads the array written by writeStringArray, and a null array falls
        // back to an empty one.
        seatCharacteristics = parcel.createStringArray() ?: arrayOf()
        // valueOf throws if the stored name matches no Type constant.
        type = Type.valueOf(parcel.readString() ?: Type.BAGGAGE.name)
        segmentRph = parcel.readString() ?: DEFAULT_RPH
        passengerInfo = parcel.readParcelable(PassengerInfo::class.java.classLoader) ?: PassengerInfo()
        currency = parcel.readString() ?: ""
        // The price is read last, because writeToParcel writes it last.
        price = parcel.readFloat()
    }

    init {
        type = Type.SEAL
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(row)
        parcel.writeString(seat)
        parcel.writeString(seatAvailabilityStatus)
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
        val CREATOR: Parcelable.Creator<ServiceSealParams> = object : Parcelable.Creator<ServiceSealParams> {
            override fun createFromParcel(parcel: Parcel): ServiceSealParams {
                return ServiceSealParams(parcel)
            }

            override fun newArray(size: Int): Array<ServiceSealParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
