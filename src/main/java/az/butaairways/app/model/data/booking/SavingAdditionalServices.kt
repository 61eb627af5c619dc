/*
 * Extends BookingBase with baggage, seat, meal and disability EMD arrays, plus a currency, all
 * initially empty.
 */
package az.butaairways.app.model.data.booking

class SavingAdditionalServices : BookingBase() {
    var emdBaggageList = arrayOf<EmdBaggage>()

    var emdSeatList = arrayOf<EmdSeat>()

    var emdMealList = arrayOf<EmdDisability>()

    var emdDisabilityList = arrayOf<EmdDisability>()

    var currency = ""

}
