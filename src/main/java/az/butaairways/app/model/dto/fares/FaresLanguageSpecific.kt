/*
 * Holds one non-null RatesInfo for each of three tiers: Budget, Standart and Super.
 */
package az.butaairways.app.model.dto.fares

data class FaresLanguageSpecific(
    val Budget: RatesInfo,
    val Standart: RatesInfo,
    val Super: RatesInfo
)
