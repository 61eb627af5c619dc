/*
 * Holds three nullable FaresLanguageSpecific values, so callers must null-check AZ, EN and RU.
 */
package az.butaairways.app.model.dto.fares

data class Fares(
    val AZ: FaresLanguageSpecific?,
    val EN: FaresLanguageSpecific?,
    val RU: FaresLanguageSpecific?
)
