/*
 * Adds a query string, empty by default, to BookingBaseParams.
 */
package az.butaairways.app.repositories.bounds.params

class AirportsParams : BookingBaseParams() {
    var query = ""
}
