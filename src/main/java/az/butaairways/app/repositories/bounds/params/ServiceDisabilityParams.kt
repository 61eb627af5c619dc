/*
 * Disability service request carrying an ssrList of string codes for one passenger, made
 * Parcelable. It extends ServiceBaseParams directly, so unlike the baggage request it has no
 * segmentRph.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.booking.PassengerInfo

class ServiceDisabilityParams() : ServiceBaseParams(), Parcelable {
    init {
        type = Type.DISABILITY
    }

    var ssrList: Array<String> = emptyArray()

    constructor(parcel: Parcel) : this() {
        // createStringArray gives null when a null array was written; that becomes an empty array.
        ssrList = parcel.createStringArray() ?: emptyArray()
        // Parcel order is ssrList, type, passengerInfo, matching writeToParcel; a null type falls
        // back to BAGGAGE, not DISABILITY.
        type = Type.valueOf(parcel.readString() ?: Type.BAGGAGE.name)
        // A missing passenger becomes an empty PassengerInfo.
        passengerInfo = parcel.readParcelable(PassengerInfo::class.java.classLoader) ?: PassengerInfo()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringArray(ssrList)
        parcel.writeString(type.name)
        parcel.writeParcelable(passengerInfo, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceDisabilityParams> = object : Parcelable.Creator<ServiceDisabilityParams> {
            override fun createFromParcel(parcel: Parcel): ServiceDisabilityParams {
                return ServiceDisabilityParams(parcel)
            }

            override fun newArray(size: Int): Array<ServiceDisabilityParams?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each constant's value equals its own name.
         */
        const val DEAF = "DEAF"  //Cần hỗ trợ khiếm thính
        const val BLND = "BLND"  //Cần hỗ trợ khiếm thị
        const val WCHC = "WCHC"  //Cần hỗ trợ hoàn toàn, xe lăn
        const val WCHR = "WCHR"  //Cần hỗ trợ một phần
    }
}
