/*
 * Pairs a baggage price with its codeIn and codeOut values.
 */
package az.butaairways.app.model.data.booking

class BaggagePrice {
	var price = 0f
	var codeIn = ""
	var codeOut = ""
}
