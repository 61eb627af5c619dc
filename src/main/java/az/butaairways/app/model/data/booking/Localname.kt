/*
 * Holds one text in three languages and passes it through an Android Parcel, writing the three
 * strings in the fixed order az, ru, en.
 */
package az.butaairways.app.model.data.booking

import android.os.Parcel
import android.os.Parcelable

class Localname constructor(var az: String = "",
                            var ru: String = "",
                            var en: String = "") : Parcelable {

    /**
     * Any code other than "az" or "ru", including an empty string, falls back to en.
     */
    fun getLocalizedValue(lang: String): String {
        return when (lang) {
            "az" -> az
            "ru" -> ru
            else -> en
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(az)
        parcel.writeString(ru)
        parcel.writeString(en)
    }

    companion object CREATOR : Parcelable.Creator<Localname> {
        override fun createFromParcel(parcel: Parcel): Localname {
            // Reads must follow the write order, and a null string in the parcel throws at !!.
            return Localname(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Localname?> {
            return arrayOfNulls(size)
        }
    }
}
