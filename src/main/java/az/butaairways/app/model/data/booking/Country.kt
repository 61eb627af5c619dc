/*
 * Pairs a country's id, code and localized name with one city.
 */
package az.butaairways.app.model.data.booking

class Country {
    var id = 0
    var code = ""
    var localname = Localname()
    var city = City()
}
