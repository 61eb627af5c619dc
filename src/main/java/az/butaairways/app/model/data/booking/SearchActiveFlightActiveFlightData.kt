/*
 * Wraps one ActiveFlightDataResponse, created by default with its no-argument constructor.
 */
package az.butaairways.app.model.data.booking

class SearchActiveFlightActiveFlightData {

    var searchActiveFlightActiveFlightData: ActiveFlightDataResponse =
        ActiveFlightDataResponse()

}
