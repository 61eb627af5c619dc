/*
 * Extends BookingBase to carry a single Equipment, starting as a fresh default instance.
 */
package az.butaairways.app.model.data.booking

class Equipments : BookingBase() {

    var equipment : Equipment = Equipment()
}
