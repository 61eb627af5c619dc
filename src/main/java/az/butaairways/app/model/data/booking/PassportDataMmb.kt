/*
 * Carries one passenger's manage-booking data (ticket, PNR, contact, passport and personal
 * details) and converts it into a PassengerInfo. The passenger code picks the label resource and
 * is also copied into PassengerInfo. For Parcelable support, writeToParcel writes fields in a
 * fixed order and CREATOR reads them in the same order. Gender is preceded by a 1/0 presence flag,
 * booleans are written as ints, and code is stored by enum name.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo.Gender
import az.butaairways.app.repositories.bounds.params.TravelersInfo.Code
import com.google.gson.annotations.Expose

class PassportDataMmb(var ticketNumber: String? = "",
                      var pnr: String = "",
                      var email: String = "",
                      var passportNumber: String = "",
                      var surname: String = "",
                      var passportExpirationDate: String = "",
                      var phone: String = "",
                      var name: String = "",
                      var birthday: String? = null,
                      var citizenShip: String = "",
                      var appeal: String = "",
                      var gender: Gender? = Gender.M,
                      var passportCountry: String? = null,
                      var withInfants: Boolean = false,
                      var isInfant: Boolean = false,
                      @Expose(serialize = false)
                      var code: Code = Code.ADT,
                      var rph: String = DEFAULT_RPH) : Parcelable  {

    /**
     * Copies only code, rph, given name, surname and birthday, turning a null birthday into an
     * empty string. Passport, contact and gender fields are not carried over.
     */
    fun toPassengerInfo(): PassengerInfo = PassengerInfo().apply {
        code = this@PassportDataMmb.code
        rph = this@PassportDataMmb.rph
        givenName = name
        this.surname = this@PassportDataMmb.surname
        this.birthDate = birthday ?: ""
    }

    /**
     * ADT maps to the adult label and INF to the infant label. Every other code falls through to
     * the children label.
     */
    fun getTypeString(): Int {
        return when (code) {
            Code.ADT -> R.string.adult
            Code.INF -> R.string.infant
            else -> R.string.children
        }
    }

    /**
     * Compares against the empty string only, so a name of " " still counts as filled.
     */
    fun filled(): Boolean = surname != "" && this.name != ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ticketNumber)
        parcel.writeString(pnr)
        parcel.writeString(email)
        parcel.writeString(passportNumber)
        parcel.writeString(surname)
        parcel.writeString(passportExpirationDate)
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(birthday)
        parcel.writeString(citizenShip)
        parcel.writeString(appeal)
        // The 1/0 marker tells the reader whether a gender name follows. Without it, a null gender
        // would shift every later field out of place.
        if (gender != null) {
            parcel.writeInt(1)
            parcel.writeString(gender!!.name)
        } else{
            parcel.writeInt(0)
        }
        parcel.writeString(passportCountry)
        // Both flags are read back as true for any non-zero int.
        parcel.writeInt(if (withInfants) 1 else 0)
        parcel.writeInt(if (isInfant) 1 else 0)
        // The reader rebuilds this with valueOf, which throws for a name that matches no Code
        // constant.
        parcel.writeString(code.name)
        parcel.writeString(rph)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PassportDataMmb> {
            // Reads must mirror writeToParcel field for field, including consuming the gender flag
            // before the optional gender name.
            override fun createFromParcel(parcel: Parcel): PassportDataMmb =
                    PassportDataMmb(
                            ticketNumber = parcel.readString(),
                            pnr = parcel.readString(),
                            email = parcel.readString(),
                            passportNumber = parcel.readString(),
                            surname = parcel.readString(),
                            passportExpirationDate = parcel.readString(),
                            phone = parcel.readString(),
                            name = parcel.readString(),
                            birthday = parcel.readString(),
                            citizenShip = parcel.readString(),
                            appeal = parcel.readString(),
                            gender = if (parcel.readInt() != 0)
                                Gender.valueOf(parcel.readString())
                            else null,
                            passportCountry = parcel.readString(),
                            withInfants = parcel.readInt() != 0,
                            isInfant = parcel.readInt() != 0,
                            code = Code.valueOf(parcel.readString()),
                            rph = parcel.readString()

                    )


            override fun newArray(size: Int): Array<PassportDataMmb?> = arrayOfNulls(size)
        }

        /**
         * Used as the rph when none is supplied.
         */
        val DEFAULT_RPH = "0"
    }
}
