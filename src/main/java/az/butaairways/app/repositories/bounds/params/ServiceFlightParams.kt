/*
 * Adds a segment rph to the service parameters, set to "0" in init.
 */
package az.butaairways.app.repositories.bounds.params

open class ServiceFlightParams : ServiceBaseParams() {
    var segmentRph: String? = null

    init {
        segmentRph = DEFAULT_RPH
    }

    companion object {
        val DEFAULT_RPH = "0"
    }
}
