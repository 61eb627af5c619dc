/*
 * Holds one passenger's baggage purchase: unit and total prices, quantity, two codes and a ticket
 * number.
 */
package az.butaairways.app.model.data.booking

class EmdBaggage {

    var priceForSingleBaggageUnit: Float = 0f
    var priceForAllBaggageUnit: Float = 0f
    var quantity: Int = 0
    var codeIn: String = ""
    var codeOut: String = ""
    var emdTicket: String = ""
    var passengerInfo: PassengerInfo = PassengerInfo()
}
