/*
 * Adds one code, empty by default, to BookingBaseParams.
 */
package az.butaairways.app.repositories.bounds.params

class EquipmentParams : BookingBaseParams() {
    var code = ""
}
