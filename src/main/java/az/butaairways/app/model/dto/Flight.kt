/*
 * Holds one flight both as a Room table row and as an object that Simple XML fills from a FLIGHT
 * element. Id, carrier and number come from direct child elements. Route, times and status are
 * read from the nested LEG element through @Path. The four airport-name fields have no XML
 * mapping, so they stay empty until code assigns them.
 */
package az.butaairways.app.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date
import org.simpleframework.xml.Element
import org.simpleframework.xml.Path
import org.simpleframework.xml.Root

@Root
@Entity
class Flight {
	/**
	 * FLIGHT_ID becomes the Room primary key, so two parsed flights with the same FLIGHT_ID share
	 * one key.
	 */
	@PrimaryKey
	var id = ""
		/**
		 * For method-based mapping, Simple XML needs the getter and the setter annotated with the
		 * same element name, so each pair repeats it.
		 */
		@Element(name = "FLIGHT_ID")
		get
		@Element(name = "FLIGHT_ID")
		set

	var carrier = ""
		@Element(name = "CARRIER")
		get
		@Element(name = "CARRIER")
		set

	var number = ""
		@Element(name = "FLIGHT_NO")
		get
		@Element(name = "FLIGHT_NO")
		set

	var departureName = ""
		@Element(name = "ORIGIN_NAME")
		@Path("LEG")
		get
		@Element(name = "ORIGIN_NAME")
		@Path("LEG")
		set

	var departureNameEn = ""
		@Element(name = "ORIGIN_NAME_TR")
		@Path("LEG")
		get
		@Element(name = "ORIGIN_NAME_TR")
		@Path("LEG")
		set

	var destinationName = ""
		@Element(name = "DESTINATION_NAME")
		@Path("LEG")
		get
		@Element(name = "DESTINATION_NAME")
		@Path("LEG")
		set

	var destinationNameEn = ""
		@Element(name = "DESTINATION_NAME_TR")
		@Path("LEG")
		get
		@Element(name = "DESTINATION_NAME_TR")
		@Path("LEG")
		set

	/**
	 * Planned times are required elements, so a missing one makes the parse fail instead of
	 * keeping this construction-time default.
	 */
	var departurePlanLocal = Date()
		@Element(name = "DEPARTURE_PLAN_LOCAL")
		@Path("LEG")
		get
		@Element(name = "DEPARTURE_PLAN_LOCAL")
		@Path("LEG")
		set

	var departurePlanUtc = Date()
		@Element(name = "DEPARTURE_PLAN_UTC")
		@Path("LEG")
		get
		@Element(name = "DEPARTURE_PLAN_UTC")
		@Path("LEG")
		set

	/**
	 * This value is optional: when DEPARTURE_FACT_LOCAL is absent it stays null, which is why it
	 * is nullable unlike the planned times.
	 */
	var departureFactLocal: Date? = null
		@Element(name = "DEPARTURE_FACT_LOCAL", required = false)
		@Path("LEG")
		get
		@Element(name = "DEPARTURE_FACT_LOCAL", required = false)
		@Path("LEG")
		set

	var arrivalPlanLocal = Date()
		@Element(name = "ARRIVAL_PLAN_LOCAL")
		@Path("LEG")
		get
		@Element(name = "ARRIVAL_PLAN_LOCAL")
		@Path("LEG")
		set

	var arrivalPlanUtc = Date()
		@Element(name = "ARRIVAL_PLAN_UTC")
		@Path("LEG")
		get
		@Element(name = "ARRIVAL_PLAN_UTC")
		@Path("LEG")
		set

	var arrivalFactLocal: Date? = null
		@Element(name = "ARRIVAL_FACT_LOCAL", required = false)
		@Path("LEG")
		get
		@Element(name = "ARRIVAL_FACT_LOCAL", required = false)
		@Path("LEG")
		set

	/**
	 * The value comes from DESTINATION_IATA, so it names the same airport as destinationName.
	 */
	var arrivalIata = ""
		@Element(name = "DESTINATION_IATA")
		@Path("LEG")
		get
		@Element(name = "DESTINATION_IATA")
		@Path("LEG")
		set

	var departureIata = ""
		@Element(name = "ORIGIN_IATA")
		@Path("LEG")
		get
		@Element(name = "ORIGIN_IATA")
		@Path("LEG")
		set

	/**
	 * STATUS is read as an Int, so a non-numeric value fails the parse.
	 */
	var status = 0
		@Element(name = "STATUS")
		@Path("LEG")
		get
		@Element(name = "STATUS")
		@Path("LEG")
		set
	/**
	 * These fields have no XML annotation, so parsing leaves them empty, while Room still stores
	 * them as columns.
	 */
	var departureAirport = ""
	var departureAirportEn = ""
	var destinationAirport = ""
	var destinationAirportEn = ""

	companion object {
		const val CARRIER = "J2"
		const val CARRIER_NUMBER_START = "9"
	}
}
