/*
 * Holds one passenger's meal choice on one flight segment and copies it through an Android Parcel.
 * The parcel constructor reads the fields in the same order that writeToParcel writes them:
 * freeText, code, type name, segmentRph, passengerInfo, then meal. If one side changes without the
 * other, every later field is misread. The init block sets type to MEAL, but for parcel-built
 * objects the constructor body runs after init, so the type read from the parcel replaces it.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable
import az.butaairways.app.model.data.booking.Meal
import az.butaairways.app.model.data.booking.PassengerInfo
import com.google.gson.annotations.Expose

class ServiceMealParams() : ServiceFlightParams(),
    Parcelable {
    @Expose(deserialize = true, serialize = false)
    var meal: Meal? = null
    var freeText: String = ""
    var code: String = ""

    constructor(parcel: Parcel) : this() {
        freeText = parcel.readString() ?: ""
        code = parcel.readString() ?: ""
        // The stored name must match a Type constant, since valueOf throws
        // IllegalArgumentException for any other name.
        type = Type.valueOf(parcel.readString() ?: Type.BAGGAGE.name)
        segmentRph = parcel.readString() ?: DEFAULT_RPH
        passengerInfo = parcel.readParcelable(PassengerInfo::class.java.classLoader) ?: PassengerInfo()
        meal = parcel.readValue(Meal::class.java.classLoader) as Meal?
    }

    init {
        type = Type.MEAL
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(freeText)
        parcel.writeString(code)
        parcel.writeString(type.name)
        parcel.writeString(segmentRph)
        parcel.writeParcelable(passengerInfo, flags)
        parcel.writeValue(meal)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceMealParams> = object : Parcelable.Creator<ServiceMealParams> {
            override fun createFromParcel(parcel: Parcel): ServiceMealParams {
                return ServiceMealParams(parcel)
            }

            override fun newArray(size: Int): Array<ServiceMealParams?> {
                return arrayOfNulls(size)
            }
        }
    }
}
