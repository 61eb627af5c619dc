/*
 * Groups a booked flight with its fare and its passengers.
 */
package az.butaairways.app.model.data.booking

class ServicesData(
    var bookingFlight: BookingFlight,
    var airFarePrice: BookingFare,
    var passengersData: List<PassengerInfo>
)
