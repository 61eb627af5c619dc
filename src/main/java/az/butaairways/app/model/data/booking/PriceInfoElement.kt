/*
 * Tags a price breakdown item by kind and attaches an untyped payload.
 */
package az.butaairways.app.model.data.booking

data class PriceInfoElement(val type: Type = Type.PASSENGER) {
    enum class Type {
        PASSENGER,
        FLIGHT,
        SERVICES,
        TOTAL
    }

    /**
     * Declared outside the constructor, so the data class's equals and hashCode ignore it.
     */
    var data: Any? = null
}
