/*
 * Pairs an equipment code with a Localname, both starting at default values.
 */
package az.butaairways.app.model.data.booking

class Equipment {

    var code: String = ""
    var localname: Localname = Localname()
}
