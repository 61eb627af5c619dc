/*
 * Holds checkout parameters: utmSource is a constant, while clickId and ip can be set.
 */
package az.butaairways.app.repositories.bounds.params

class CheckoutParams : BookingBaseParams() {
    var clickId = ""
    var ip = ""
    val utmSource = "buta_app_android"
}
