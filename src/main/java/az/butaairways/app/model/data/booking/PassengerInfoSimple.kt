/*
 * A reduced copy of a passenger's identity and passport fields that fills itself from a
 * PassengerInfo and crosses Parcels on its own. Its writeToParcel and CREATOR list fields in the
 * same order, with a 0/1 flag before the optional gender, and PassengerInfo embeds this format
 * inside its own parcel.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

class PassengerInfoSimple(
    var birthDate: String = "",
    var gender: PassengerInfo.Gender? = null,
    var givenName: String = "",
    var passportData: PassportData = PassportData(),
    var surname: String = ""
) : Parcelable {

    /**
     * Overwrites this instance and returns it instead of building a new one. Null values become
     * "", and passport fields are copied one by one into this object's own PassportData rather
     * than sharing the source's object.
     */
    fun copy(data: PassengerInfo):PassengerInfoSimple{
        this.birthDate = data.birthDate ?: ""
        this.gender = data.gender
        this.givenName = data.givenName
        this.surname = data.surname
        this.passportData.citizenCountryCode = data.passportData.citizenCountryCode?:""
        this.passportData.passportCountryCode = data.passportData.passportCountryCode?:""
        this.passportData.passportEndDate = data.passportData.passportEndDate?:""
        this.passportData.passportNumber = data.passportData.passportNumber?:""
        this.passportData.passportType = data.passportData.passportType?:""
        return this
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(birthDate)
        parcel.writeInt(if (gender != null) 1 else 0)
        gender?.let { parcel.writeString(it.name) }
        parcel.writeString(givenName)
        passportData.writeToParcel(parcel, 0)
        parcel.writeString(surname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PassengerInfoSimple> {
            override fun createFromParcel(parcel: Parcel): PassengerInfoSimple {
                // Every string is read with !!, matching the non-null String properties written
                // above.
                return PassengerInfoSimple(
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) PassengerInfo.Gender.valueOf(parcel.readString()!!) else null,
                    parcel.readString()!!,
                    PassportData.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<PassengerInfoSimple?> {
                return arrayOfNulls(size)
            }
        }
    }
}
