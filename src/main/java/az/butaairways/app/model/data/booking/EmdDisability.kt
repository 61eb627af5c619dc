/*
 * Pairs one passenger with an array of ssrList strings, empty by default.
 */
package az.butaairways.app.model.data.booking

class EmdDisability {

    var passengerInfo: PassengerInfo = PassengerInfo()
    var ssrList: Array<String> = arrayOf()
}
