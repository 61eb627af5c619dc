/*
 * Holds one flight segment's departure and arrival times, airport codes, flight number and rph,
 * all as strings.
 */
package az.azal.app.model.data.booking.newmodel

data class FligthSegmentNew(val arrivalDateTime: String, val arrivalAirportCode: String,
                            val departureDateTime: String, val departureAirportCode: String,
                            val rph: String, val flightNumber: String)
