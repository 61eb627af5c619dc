/*
 * Wraps a PassportDataMmb inside a nested RequestData, alongside a username, on top of
 * BookingBaseParams.
 */
package az.butaairways.app.repositories.bounds.params

import az.butaairways.app.model.data.booking.PassportDataMmb

class ChangePassportDataParams : BookingBaseParams(){
    var requestData: RequestData = RequestData()

    var username:String = "test"

    class RequestData{
        var passport:PassportDataMmb = PassportDataMmb()
    }
}
