/*
 * Gathers a booking's extra services into four lists: baggage, meal, seat and disability
 * assistance. It looks entries up by flight segment and passenger, totals baggage and meal prices,
 * and copies itself through a Parcel. Each list is written as a count followed by its entries, in
 * the order baggage, meal, seat, disability, and the parcel constructor reads the four blocks back
 * in that same order. The baggage, meal and disability lists go through writeParcelable and
 * readParcelable, which also record the class. The seat list goes through ServiceSealParamsShort's
 * own write and create methods with no class name, so both sides must agree on that form.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

class ServiceParamsShort(
    var emdBaggageList: ArrayList<ServiceBaggageParams> = ArrayList(),
    var emdMealList: ArrayList<ServiceMealParams> = ArrayList(),
    var emdSeatList: List<ServiceSealParamsShort> = ArrayList(),
    var emdDisabilityAssistanceList: ArrayList<ServiceDisabilityParams> = ArrayList()
) : BookingBaseParams(), Parcelable {

    // Entries are added exactly as read, null ones included
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        ArrayList<ServiceBaggageParams?>().apply {
            // This count is the one written by writeToParcel before the baggage entries.
            val size = parcel.readInt()
            for (i in 0 until size) {
                // readParcelable finds the entry's class from the name that writeParcelable
                // stored, and loads it with this class's loader.
                add(parcel.readParcelable(ServiceParamsShort::class.java.classLoader))
            }
        } as ArrayList<ServiceBaggageParams>,
        ArrayList<ServiceMealParams?>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable(ServiceParamsShort::class.java.classLoader))
            }
        } as ArrayList<ServiceMealParams>,
        ArrayList<ServiceSealParamsShort>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(ServiceSealParamsShort.CREATOR.createFromParcel(parcel))
            }
        },
        ArrayList<ServiceDisabilityParams?>().apply {
            val size = parcel.readInt()
            for (i in 0 until size) {
                add(parcel.readParcelable(ServiceParamsShort::class.java.classLoader))
            }
        } as ArrayList<ServiceDisabilityParams>
    )

    /**
     * Returns the first entry whose segmentRph and passenger rph both match, or null if none does.
     * Later duplicates are never reached. A null flightSegment matches only entries whose
     * segmentRph is null.
     */
    fun getBaggageParams(flightSegment: String?, passengerNumber: String): ServiceBaggageParams? {
        return emdBaggageList.find {
            it.segmentRph == flightSegment && it.passengerInfo.rph == passengerNumber
        }
    }

    fun getMealParams(flightSegment: String?, passengerNumber: String): ServiceMealParams? {
        return emdMealList.find {
            it.segmentRph == flightSegment && it.passengerInfo.rph == passengerNumber
        }
    }

    /**
     * Matches on passenger alone, so the first entry for that passenger is returned whatever its
     * segment.
     */
    fun getDisabilityParams(passengerNumber: String?): ServiceDisabilityParams? {
        return emdDisabilityAssistanceList.find {
            it.passengerInfo.rph == passengerNumber
        }
    }

    /**
     * Adds up the amount field, for example entries with amounts 1 and 2 give 3. An empty list
     * gives 0.
     */
    fun getBaggageTotalAmount(): Int {
        return emdBaggageList.sumOf { it.amount }
    }

    fun getBaggageTotal(): Float {
        // Each entry adds price times amount, for example price 20 with amount 2, plus price 15
        // with amount 1, gives 55. An empty list gives 0.
        return emdBaggageList.fold(0f) { total, params -> total + params.price * params.amount }
    }

    fun getMealTotal(): Float {
        // Entries with no meal attached add 0 to the total.
        return emdMealList.fold(0f) { total, params -> total + (params.meal?.price ?: 0f) }
    }

    /**
     * Returns true only when all four lists are empty.
     */
    fun isEmpty(): Boolean {
        return emdBaggageList.isEmpty() && emdDisabilityAssistanceList.isEmpty()
                && emdMealList.isEmpty() && emdSeatList.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(emdBaggageList.size)
        emdBaggageList.forEach { baggage -> parcel.writeParcelable(baggage, flags) }

        parcel.writeInt(emdMealList.size)
        emdMealList.forEach { meal -> parcel.writeParcelable(meal, flags) }

        parcel.writeInt(emdSeatList.size)
        emdSeatList.forEach { seat -> seat.writeToParcel(parcel, 0) }

        parcel.writeInt(emdDisabilityAssistanceList.size)
        emdDisabilityAssistanceList.forEach { disability -> parcel.writeParcelable(disability, flags) }
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<ServiceParamsShort> {
        override fun createFromParcel(parcel: Parcel): ServiceParamsShort {
            return ServiceParamsShort(parcel)
        }

        override fun newArray(size: Int): Array<ServiceParamsShort?> {
            return arrayOfNulls(size)
        }
    }
}
