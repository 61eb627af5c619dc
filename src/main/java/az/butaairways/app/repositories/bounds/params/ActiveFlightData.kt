/*
 * Holds the surname and ticket number that ActiveFlightParams nests as requestData.
 */
package az.butaairways.app.repositories.bounds.params

class ActiveFlightData {
    var surname: String = ""
    var ticketnumber: String = ""
}
