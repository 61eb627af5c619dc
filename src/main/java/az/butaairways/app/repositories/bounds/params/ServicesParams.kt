/*
 * Collects the extra services on a booking, namely baggage, meals, seats and disability
 * assistance, each as a list of per-passenger entries. Lookups pick one entry by segment and
 * passenger, computed properties add up prices and counts, and the Parcel code writes and reads
 * the four lists in a fixed order. The companion's build turns the object into a
 * ServiceParamsShort, passing three lists on as they are and reducing each seat entry to its row,
 * seat, segment and a few passenger fields.
 */
package az.butaairways.app.repositories.bounds.params

import android.os.Parcel
import android.os.Parcelable

import az.butaairways.app.model.data.booking.Meal

class ServicesParams(
    var emdBaggageList: ArrayList<ServiceBaggageParams> = ArrayList(),
    var emdMealList: ArrayList<ServiceMealParams> = ArrayList(),
    var emdSeatList: ArrayList<ServiceSealParams> = ArrayList(),
    var emdDisabilityAssistanceList: ArrayList<ServiceDisabilityParams> = ArrayList()
) : Parcelable, BookingBaseParams() {

    /**
     * Returns the first entry whose segmentRph equals flightSegment and whose passenger rph equals
     * passengerNumber, or null when nothing matches; the meal and seat lookups below work the same
     * way.
     */
    fun getBaggageParams(flightSegment: String?, passengerNumber: String): ServiceBaggageParams? {
        for (baggage in emdBaggageList) {
            if (baggage.segmentRph == flightSegment && baggage.passengerInfo.rph == passengerNumber) return baggage
        }
        return null
    }

    fun getMealParams(flightSegment: String?, passengerNumber: String): ServiceMealParams? {
        for (meal in emdMealList) {
            if (meal.segmentRph == flightSegment && meal.passengerInfo.rph == passengerNumber) return meal
        }
        return null
    }

    fun getSeatParams(flightSegment: String?, passengerNumber: String): ServiceSealParams? {
        for (seat in emdSeatList) {
            if (seat.segmentRph == flightSegment && seat.passengerInfo.rph == passengerNumber) return seat
        }
        return null
    }

    /**
     * Matches on passenger rph alone, ignoring segment, and returns the first hit or null.
     */
    fun getDisabilityParams(passengerNumber: String?): ServiceDisabilityParams? {
        for (mEmdDisabilityAssistanceList in emdDisabilityAssistanceList) if (mEmdDisabilityAssistanceList.passengerInfo.rph == passengerNumber) return mEmdDisabilityAssistanceList
        return null
    }

    val seatTotal: Float
        get() {
            var total = 0f
            for (seatParams in emdSeatList) {
                total += seatParams.price
            }
            return total
        }

    /**
     * Counts pieces of baggage rather than money; an empty list gives 0.
     */
    val baggageTotalAmount: Int
        get() {
            var amount = 0
            for (bag in emdBaggageList) {
                amount += bag.amount
            }
            return amount
        }

    /**
     * Each entry adds price times amount, so two bags at 20 each add 40.
     */
    val baggageTotal: Float
        get() {
            var total = 0f
            for (bag in emdBaggageList) {
                total += bag.price * bag.amount
            }
            return total
        }

    /**
     * An entry whose meal is null adds nothing to the sum.
     */
    val mealTotal: Float
        get() {
            var total = 0f
            for (mealParams in emdMealList) {
                total += mealParams.meal?.price ?: 0f
            }
            return total
        }
    /**
     * Sum of the three money totals; disability entries are not counted.
     */
    val total: Float
        get() = baggageTotal + mealTotal + seatTotal

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as its size and then its items, in the order baggage, meal, seat,
     * disability; Creator reads them back in the same order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(emdBaggageList.size)
        for (item in emdBaggageList) parcel.writeParcelable(item, flags)

        parcel.writeInt(emdMealList.size)
        for (item in emdMealList) parcel.writeParcelable(item, flags)

        parcel.writeInt(emdSeatList.size)
        for (item in emdSeatList) parcel.writeParcelable(item, flags)

        parcel.writeInt(emdDisabilityAssistanceList.size)
        for (item in emdDisabilityAssistanceList) parcel.writeParcelable(item, flags)
    }

    class Creator : Parcelable.Creator<ServicesParams> {
        override fun createFromParcel(`in`: Parcel): ServicesParams {
            var i = `in`.readInt()
            val emdBaggageList = ArrayList<ServiceBaggageParams>(i)
            while (i-- != 0) {
                emdBaggageList.add(`in`.readParcelable(ServicesParams::class.java.classLoader))
            }
            i = `in`.readInt()
            val emdMealList = ArrayList<ServiceMealParams>(i)
            while (i-- != 0) {
                emdMealList.add(`in`.readParcelable(ServicesParams::class.java.classLoader))
            }
            i = `in`.readInt()
            val emdSeatList = ArrayList<ServiceSealParams>(i)
            while (i-- != 0) {
                emdSeatList.add(`in`.readParcelable(ServicesParams::class.java.classLoader))
            }
            i = `in`.readInt()
            val emdDisabilityAssistanceList = ArrayList<ServiceDisabilityParams>(i)
            while (i-- != 0) {
                emdDisabilityAssistanceList.add(`in`.readParcelable(ServicesParams::class.java.classLoader))
            }
            return ServicesParams(emdBaggageList, emdMealList, emdSeatList, emdDisabilityAssistanceList)
        }

        override fun newArray(i: Int): Array<ServicesParams?> {
            return arrayOfNulls(i)
        }
    }

    /**
     * True only when all four lists are empty.
     */
    fun isEmpty(): Boolean =
        emdBaggageList.isEmpty() && emdDisabilityAssistanceList.isEmpty() && emdMealList.isEmpty() && emdSeatList.isEmpty()

    companion object {
        // The baggage, meal and disability lists are passed on as the same instances, not copies,
        // so later changes to them show in both objects. Each seat entry becomes a
        // ServiceSealParamsShort whose row is text, for example 12 becomes "12", and whose
        // passenger info keeps only birth date, code, given name and surname; sessionId is copied
        // last.
        fun build(b: ServicesParams): ServiceParamsShort {
            val emdBaggageList = b.emdBaggageList
            val emdDisabilityAssistanceList = b.emdDisabilityAssistanceList
            val emdMealList = b.emdMealList

            val emdSeatList = if (b.emdSeatList != null) {
                val l = ArrayList<ServiceSealParamsShort>(b.emdSeatList.size)
                for (params in b.emdSeatList) {
                    l.add(
                        ServiceSealParamsShort(
                            params.row.toString(),
                            params.seat,
                            ServiceSealParamsShort.PassengerInfoShort(
                                params.passengerInfo.birthDate,
                                params.passengerInfo.code,
                                params.passengerInfo.givenName,
                                params.passengerInfo.surname
                            ),
                            params.segmentRph
                        )
                    )
                }
                l
            } else {
                ArrayList<ServiceSealParamsShort>()
            }

            return ServiceParamsShort(
                emdBaggageList,
                emdMealList,
                emdSeatList,
                emdDisabilityAssistanceList
            ).apply { sessionId = b.sessionId }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ServicesParams> = Creator()
    }
}
