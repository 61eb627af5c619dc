/*
 * Root service parameters holding a Type and passenger, defaulted in init; subclass init blocks
 * run later and reassign type.
 */
package az.butaairways.app.repositories.bounds.params

import az.butaairways.app.model.data.booking.PassengerInfo

@Suppress("JoinDeclarationAndAssignment")
open class ServiceBaseParams {
    internal var type: Type
    var passengerInfo: PassengerInfo

    enum class Type {
        BAGGAGE, MEAL, SEAL, SEAT, DISABILITY
    }

    init {
        type = Type.BAGGAGE
        passengerInfo = PassengerInfo()
    }
}
