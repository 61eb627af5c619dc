/*
 * Immutable budget and standard prices with their cabins, sharing one currency.
 */
package az.butaairways.app.model.data

data class PriceType (val budget: Float, val budgedCabin: String,
                 val standard: Float, val standardCabin: String,
                 val currency: String)
