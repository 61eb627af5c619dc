/*
 * Pairs a day string with a flag saying whether it is active.
 */
package az.butaairways.app.model.data.booking

class OperationTime {
    var active: Boolean = false
    var day: String = ""
}
