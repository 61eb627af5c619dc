/*
 * Adds to BookingBase an array of passengers that starts empty.
 */
package az.butaairways.app.model.data.booking

class PassengersDocs : BookingBase() {
    var passengers: Array<PassengerInfo> = emptyArray()
}
