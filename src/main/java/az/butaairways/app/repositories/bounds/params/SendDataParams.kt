/*
 * Parameters for emailing a document chosen by Type, which defaults to BOARDING_PASS.
 */
package az.butaairways.app.repositories.bounds.params

class SendDataParams : BookingBaseParams() {
    var email: String = ""
    var type: Type = Type.BOARDING_PASS

    enum class Type {
        BOARDING_PASS, MOBILE_BOARDING_PASS, PASS_BOOK, EMD
    }
}
