/*
 * Parses the FLIGHT elements directly inside FLIGHT_TYPE, with no wrapping list element, into
 * Flight objects.
 */
package az.butaairways.app.model.dto

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "FLIGHT_TYPE")
class FlightType {
	var flights: List<Flight>? = null
		@ElementList(inline = true, entry = "FLIGHT")
		get
		@ElementList(inline = true, entry = "FLIGHT")
		set
}
