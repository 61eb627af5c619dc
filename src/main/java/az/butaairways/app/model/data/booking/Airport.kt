/*
 * Pairs an airport code with its localized name.
 */
package az.butaairways.app.model.data.booking

class Airport {
    var code = ""
    var localname = Localname()
}
