/*
 * Holds the amount, currency and pspId returned for checkout.
 */
package az.butaairways.app.model.data.booking

class Checkout : BookingBase() {
    var price = 0f
    var currency = ""
    var pspId = ""
}
