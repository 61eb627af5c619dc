/*
 * Three-value enum naming the BOOKING, CHECK_IN and MMB contexts.
 */
package az.butaairways.app.tools

enum class MealType {
    BOOKING, CHECK_IN, MMB
}
