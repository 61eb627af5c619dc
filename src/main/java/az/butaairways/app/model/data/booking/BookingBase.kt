/*
 * Base for booking responses, carrying a code, an optional error message and session id.
 */
package az.butaairways.app.model.data.booking

open class BookingBase() {
	var code = ""
	var messageError: String? = ""
	var sessionId = ""
}
