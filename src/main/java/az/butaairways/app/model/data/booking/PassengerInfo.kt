/*
 * Holds one traveller's booking data, checks whether it is complete for booking or for check-in,
 * and moves it between Android components as a Parcel. writeToParcel writes every field in
 * constructor order, with a 0/1 int before each nullable object, and CREATOR reads them back in
 * that same order straight into the constructor, so the two lists must change together. An
 * attached infant is itself a PassengerInfo, written and read by the same code and nested inside
 * its adult's parcel.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.R
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PassengerInfo(
    var code: TravelersInfo.Code =
        TravelersInfo.Code.ADT,
    @SerializedName("birthDate")
    var birthDate: String? = null,
    var email: String? = "",
    var fqtv: String = "",
    var gender: Gender? = null,
    var givenName: String = "",
    var passportData: PassportData =
        PassportData(),
    var phoneLocationType: String = "7",
    var phoneNumber: String = "",
    var phoneTechType: String = "1",
    var prefix: String = "",
    var rph: String =
        DEFAULT_PASSENGERE_RPH,
    var surname: String = "",
    var bonusCard: String = "",
    var seatNumber: String?=null,
    var infant: PassengerInfo?=null,
    var tktNumber:String?=null,

    var changePassengerInfo: PassengerInfoSimple?=null,

    @Expose(deserialize = false, serialize = false)
    var withInfants: Boolean = false, // infants without filling data

    @Expose(deserialize = false, serialize = false)
    var selected: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var checkedIn: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var emdSeatRequestAllowed: Boolean = false,

    var specialSSR: Boolean = false,
    @Expose(deserialize = false, serialize = false)
    var editClosed: Boolean = false
) : Parcelable {

    /**
     * True when infants are flagged without their data or when an infant object is attached, so
     * either source counts.
     */
    val isWithInfant: Boolean
        get() = withInfants || infant != null

    /**
     * Gives a string resource id for the traveller type: ADT maps to adult, INF to infant, and
     * every other code falls to children.
     */
    val typeString: Int
        get() = when (code) {
            TravelersInfo.Code.ADT -> R.string.adult
            TravelersInfo.Code.INF -> R.string.infant
            else -> R.string.children
        }

    /**
     * Completeness for booking means surname, given name, birth date and gender are set, and
     * passport data is not checked. For example, a birthDate of null or "" returns false.
     */
    fun filled(): Boolean {
        if (surname == "") return false
        if (givenName== "") return false
        if (birthDate.isNullOrEmpty()) return false
        if (gender == null) return false
        return true
    }

    /**
     * Completeness for check-in swaps the gender check for passport number, issuing country code
     * and end date, each compared with "", so gender may stay null.
     */
    fun filledForCheckIn(): Boolean {
        if (surname == "") return false
        if (givenName == "") return false
        if (birthDate.isNullOrEmpty()) return false
        if (passportData.passportNumber == "") return false
        if (passportData.passportCountryCode == "") return false
        if (passportData.passportEndDate == "") return false
        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by its name. CREATOR resolves it with valueOf, which throws
        // IllegalArgumentException for a name it does not know.
        parcel.writeString(code.name)
        parcel.writeString(birthDate)
        parcel.writeString(email)
        parcel.writeString(fqtv)
        // The presence flag tells the reader whether a gender string follows. Without it, the next
        // string, givenName, would be misread as the gender.
        parcel.writeInt(if (gender != null) 1 else 0)
        gender?.let { parcel.writeString(it.name) }
        parcel.writeString(givenName)
        // This is written inline, so PassportData.CREATOR must read exactly what this writes at
        // this position.
        passportData.writeToParcel(parcel, 0)
        parcel.writeString(phoneLocationType)
        parcel.writeString(phoneNumber)
        parcel.writeString(phoneTechType)
        parcel.writeString(prefix)
        parcel.writeString(rph)
        parcel.writeString(surname)
        parcel.writeString(bonusCard)
        parcel.writeString(seatNumber)
        parcel.writeInt(if (infant != null) 1 else 0)
        // The infant writes all its own fields, including its own infant flag, so the adult's
        // parcel carries a nested copy.
        infant?.let { it.writeToParcel(parcel, 0) }
        parcel.writeString(tktNumber)
        parcel.writeInt(if (changePassengerInfo != null) 1 else 0)
        changePassengerInfo?.let { it.writeToParcel(parcel, 0) }
        // Booleans go out as 1 or 0 and come back as "not 0" in CREATOR.
        parcel.writeInt(if (withInfants) 1 else 0)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(if (checkedIn) 1 else 0)
        parcel.writeInt(if (emdSeatRequestAllowed) 1 else 0)
        parcel.writeInt(if (specialSSR) 1 else 0)
        parcel.writeInt(if (editClosed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Gender {
        M, F, MI, FI
    }

    companion object {
        val DEFAULT_PASSENGERE_RPH: String = "1"
        @JvmField
        val CREATOR = object : Parcelable.Creator<PassengerInfo> {
            override fun createFromParcel(parcel: Parcel): PassengerInfo {
                // Arguments are positional and follow the write order exactly. Strings read with
                // !! come from non-null properties, while birthDate, email, seatNumber and
                // tktNumber may come back null. The infant is read by a recursive call to this
                // same method.
                return PassengerInfo(
                    TravelersInfo.Code.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) Gender.valueOf(parcel.readString()!!) else null,
                    parcel.readString()!!,
                    PassportData.CREATOR.createFromParcel(parcel),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    if (parcel.readInt() != 0) createFromParcel(parcel) else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) PassengerInfoSimple.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PassengerInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
