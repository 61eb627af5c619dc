/*
 * Holds one flight price's currency, fare, tax and total, all kept as strings.
 */
package az.butaairways.app.model.data.booking

class PriceFlight {
    var currency = ""
    var fare = ""
    var tax = ""
    var total = ""
}
