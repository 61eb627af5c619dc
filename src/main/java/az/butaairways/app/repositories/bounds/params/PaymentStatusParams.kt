/*
 * Payment status request parameters; lang is marked for Gson not to serialize.
 */
package az.butaairways.app.repositories.bounds.params

import com.google.gson.annotations.Expose

class PaymentStatusParams : BookingBaseParams() {
    var checkoutId: String = ""

    @Expose(serialize = false)
    var lang: String = ""
}
