/*
 * Pairs a citizenship code and its alpha3 code with a localized name.
 */
package az.butaairways.app.model.data.booking

class Citizenship {
	var code = ""
	var localname = Localname()
	var alpha3 = ""
}
