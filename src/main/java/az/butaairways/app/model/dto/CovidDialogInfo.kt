/*
 * Holds alert texts and flags that Gson maps from snake_case JSON keys, and passes them between
 * Android components as a Parcelable. A Parcel has no field names, so writeToParcel and
 * createFromParcel must use the same order and encodings. A nullable Boolean is written as a
 * presence int followed, only when present, by a value int.
 */
package az.butaairways.app.model.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CovidDialogInfo(
        val quarantine: Boolean,
        @SerializedName("search_alert")
        val searchAlert: String?,
        @SerializedName("payment_alert")
        val paymentAlert: String?,
        @SerializedName("student_alert")
        val studentAlert: String?,
        @SerializedName("studentTarifAllow")
        val studentTarifAllow: Boolean?,
        @SerializedName("pre_payment_alert")
        val prePaymentAlert: String?,
        @SerializedName("from_to_allow")
        val fromToAllow: Boolean?,
        @SerializedName("search_alert_buta")
        val searchAlertButa: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans travel as 1 for true and 0 for false.
        parcel.writeInt(if (quarantine) 1 else 0)
        parcel.writeString(searchAlert)
        parcel.writeString(paymentAlert)
        parcel.writeString(studentAlert)
        // true writes 1,1, false writes 1,0, and null writes only 0. createFromParcel reads the
        // second int only after a nonzero first.
        studentTarifAllow?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        // Must stay between the two nullable flags, matching the read order.
        parcel.writeString(prePaymentAlert)
        fromToAllow?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(searchAlertButa)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild the object.
     */
    companion object CREATOR : Parcelable.Creator<CovidDialogInfo> {
        override fun createFromParcel(parcel: Parcel): CovidDialogInfo {
            // Argument order mirrors writeToParcel field for field. Reordering either side shifts
            // every later value.
            return CovidDialogInfo(
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString()
            )
        }

        /**
         * Android uses this to size typed arrays when unparceling them.
         */
        override fun newArray(size: Int): Array<CovidDialogInfo?> {
            return arrayOfNulls(size)
        }
    }
}
