/*
 * Holds one passenger type's count, price and tax, each starting at zero in USD.
 */
package az.butaairways.app.model.data.booking

import az.butaairways.app.model.data.Price
import az.butaairways.app.repositories.bounds.params.TravelersInfo

data class PriceInfoPassenger(
    val type: TravelersInfo.Code
) {
    var count = 0
    var price = Price(0.0f, "USD")
    var tax = Price(0.0f, "USD")
}
