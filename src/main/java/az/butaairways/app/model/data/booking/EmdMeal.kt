/*
 * Holds one passenger's meal purchase, with the same price, quantity, code and ticket fields as
 * EmdBaggage.
 */
package az.butaairways.app.model.data.booking

class EmdMeal {

    var priceForSingleBaggageUnit: Float = 0f
    var priceForAllBaggageUnit: Float = 0f
    var quantity: Int = 0
    var codeIn: String = ""
    var codeOut: String = ""
    var emdTicket: String = ""
    var passengerInfo: PassengerInfo = PassengerInfo()
}
