/*
 * Pairs a city code and localized name with one airport.
 */
package az.butaairways.app.model.data.booking

class City {
    var code = ""
    var localname = Localname()
    var airport = Airport()
}
