/*
 * A compact seat record: row and seat as strings, a nested passenger summary and an optional
 * segment RPH. The passenger summary is embedded by calling its writeToParcel and createFromParcel
 * directly, so the parcel holds its fields inline with no class name. Reading must therefore
 * follow the write order exactly: row, seat, the passenger fields, then segmentRph.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

class ServiceSealParamsShort(
    val row: String,
    val seat: String,
    val passengerInfo: PassengerInfoShort,
    val segmentRph: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(row)
        parcel.writeString(seat)
        // No class header is written here, so the reader must call
        // PassengerInfoShort.createFromParcel at this same position.
        passengerInfo.writeToParcel(parcel, 0)
        parcel.writeString(segmentRph)
    }

    companion object CREATOR : Parcelable.Creator<ServiceSealParamsShort> {
        override fun createFromParcel(parcel: Parcel): ServiceSealParamsShort {
            return ServiceSealParamsShort(
                parcel.readString()!!, parcel.readString()!!,
                PassengerInfoShort.createFromParcel(parcel), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ServiceSealParamsShort?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Passenger summary with every field nullable, written inline inside a seat record.
     */
    class PassengerInfoShort(
        val birthDate: String?, val code: TravelersInfo.Code?,
        val givenName: String?, val surname: String?
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(birthDate)
            // A nullable enum is stored as a flag: 1 followed by the constant's name, or just 0
            // when code is null. The reader checks the flag before reading a name, so a null code
            // takes up only one int.
            if (code != null) {
                parcel.writeInt(1)
                parcel.writeString(code.name)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(givenName)
            parcel.writeString(surname)
        }

        companion object CREATOR : Parcelable.Creator<PassengerInfoShort> {
            override fun createFromParcel(parcel: Parcel): PassengerInfoShort {
                return PassengerInfoShort(
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws if the stored name no longer matches a TravelersInfo.Code
                        // constant.
                        TravelersInfo.Code.valueOf(parcel.readString()!!)
                    },
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<PassengerInfoShort?> {
                return arrayOfNulls(size)
            }
        }
    }
}
