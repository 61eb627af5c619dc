/*
 * Holds a list of countries alongside the shared booking response fields.
 */
package az.butaairways.app.model.data.booking

class Airports : BookingBase() {
    var countries: List<Country> = ArrayList()
}
