/*
 * Models one seat from a seat-map response and answers questions about drawing and choosing it. It
 * matches the seat's raw status and characteristic codes against two code families, AMAD and
 * INTERIM, held in the companion. SeatStatus and SeatCharacteristic each group equal codes from
 * both families under one meaning. The private checks test membership in those groups, so the
 * public methods never compare raw codes. isDraw decides whether the seat appears at all;
 * isAllowed decides whether it can be picked.
 */
package az.butaairways.app.model.data.booking

import az.butaairways.app.repositories.bounds.params.ServiceSealParams

class Seat {
    /**
     * seat category, can be null , possible values include :
     *
     * LEG_SPACE_SEATS - Leg Space
     * FRONT_CABIN_SEATS - Front Cabin Seats
     * */
    var category: String? = null

    /**
     * can be null
     * */
    var price: Float? = null
    var rowNumber: Int = 0
    var seatCharacteristic: Array<String> = arrayOf()
    /**
     * Raw status code. The default "0" is in neither visible list and not in STATUS_ALLOWED, so an
     * unset seat is neither drawn nor allowed.
     */
    var seatAvailabilityStatus: String = "0"
    var seatNumber: String = ""

    /**
     * Selectable only if the status is free in either family, a price is present and the
     * not-available code is absent; when isInfant is true the seat must also carry an infant code.
     * Example: status "F", price 10f, characteristics ["I"] gives true for an infant, while the
     * same seat with a null price gives false.
     */
    fun isAllowed(isInfant: Boolean = false) =
        checkStatus(SeatStatus.STATUS_ALLOWED)
                && price != null
                && (!isInfant || isInfants())
                && !checkCharacteristic(SeatCharacteristic.NOT_AVAILABLE)

    /**
     * Drawn when the status is in any group except NO_SEAT_HERE, or in the interim visible list. A
     * "Q" status is in neither list, so the seat is hidden.
     */
    fun isDraw(): Boolean {
        return AMAD_SEATS_VISIBLE.contains(seatAvailabilityStatus) ||
                INTERIM_SEATS_VISIBLE.contains(seatAvailabilityStatus)
    }

    fun isInfants() = checkCharacteristic(SeatCharacteristic.ADULT_WITH_INFANT)

    /**
     * Either source marks the seat: a characteristic code or the category string.
     */
    fun isLegSpace() =
        checkCharacteristic(SeatCharacteristic.LEG_SPACE) || category == CATEGORY_LEG_SPACE

    fun isPriority() =
        checkCharacteristic(SeatCharacteristic.FRONT_CABIN_CLASS_PRIORITY) || category == CATEGORY_PRIORITY

    /**
     * Needs both the row number and the seat letter to match one entry; an empty list gives false.
     */
    fun isSelectedSeat(selectedList: List<ServiceSealParams>): Boolean {
        return selectedList.any { seat -> rowNumber == seat.row && this.seatNumber == seat.seat }
    }

    private fun checkStatus(status: SeatStatus): Boolean {
        return status.statuses.contains(seatAvailabilityStatus)
    }

    /**
     * True when any code of the group appears in this seat's characteristics; an empty
     * characteristic array always gives false.
     */
    private fun checkCharacteristic(seatCharacteristic: SeatCharacteristic): Boolean {
        return seatCharacteristic.characterCode.any { code -> this.seatCharacteristic.contains(code) }
    }

    /**
     * Each constant lists the equal codes from both families, and checkStatus matches any one of
     * them.
     */
    enum class SeatStatus(val statuses: List<String>) {
        STATUS_ALLOWED(listOf(AMAD_STATUS_ALLOWED, INTERIM_STATUS_ALLOWED)),
        STATUS_OCCUPIED(listOf(AMAD_STATUS_OCCUPIED, INTERIM_STATUS_OCCUPIED)),
        STATUS_UPPER_DECK(listOf(INTERIM_STATUS_UPPER_DECK)),
        CHECK_IN_RESERVED_SEAT(listOf(AMAD_CHECK_IN_RESERVED_SEAT)),
        SEAT_FOR_GROUP_PRE_APPLOCATION(listOf(AMAD_SEAT_FOR_GROUP_PRE_APPLOCATION)),
        SEAT_OCCUPIED_FOR_MEDICAL_REASONS(listOf(AMAD_SEAT_OCCUPIED_FOR_MEDICAL_REASONS)),
        NO_SEAT_HERE(listOf(NO_SEAT))
    }

    enum class SeatCharacteristic(val characterCode: List<String>) {
        LEG_SPACE(listOf(INTERIM_CHARACTERISTIC_LEG_SPACE, AMAD_CHARACTERISTIC_LEG_SPACE)),
        FRONT_CABIN_CLASS_PRIORITY(
            listOf(
                INTERIM_CHARACTERISTIC_PRIORITY,
                AMAD_CHARACTERISTIC_FRONT_CABIN_CLASS_PRIORITY
            )
        ),
        ADULT_WITH_INFANT(listOf(INTERIM_CHARACTERISTIC_ADULT_WITH_INFANTS, AMAD_CHARACTERISTIC_INFANT)),
        EXIT_ROW_SEAT(listOf(AMAD_CHARACTERISTIC_EXIT_ROW_SEAT)),
        NOT_AVAILABLE(listOf(AMAD_CHARACTERISTIC_NOT_AVAILABLE)),
        UPPER_DECK(listOf(INTERIM_CHARACTERISTIC_UPPER_DECK));
    }

    companion object {
        const val INTERIM_STATUS_ALLOWED = "1"
        const val INTERIM_STATUS_OCCUPIED = "2"
        private const val AMAD_STATUS_ALLOWED = "F"
        private const val AMAD_STATUS_OCCUPIED = "O"
        /**
         * Includes occupied "2" and upper deck "10", so a drawn seat is not always a selectable
         * one.
         */
        val INTERIM_SEATS_VISIBLE =
            arrayOf("1", "2", "5", "8", "9", "10", "13")
        private const val AMAD_CHECK_IN_RESERVED_SEAT = "C"
        private const val AMAD_SEAT_FOR_GROUP_PRE_APPLOCATION = "G"
        private const val AMAD_SEAT_OCCUPIED_FOR_MEDICAL_REASONS = "M"

        const val INTERIM_STATUS_UPPER_DECK = "10"
        private const val NO_SEAT = "Q"


        private const val AMAD_CHARACTERISTIC_LEG_SPACE = "L"
        const val INTERIM_CHARACTERISTIC_LEG_SPACE = "32"

        private const val AMAD_CHARACTERISTIC_EXIT_ROW_SEAT = "E"
        const val INTERIM_CHARACTERISTIC_UPPER_DECK = "77"
        private const val AMAD_CHARACTERISTIC_FRONT_CABIN_CLASS_PRIORITY = "FC"
        const val INTERIM_CHARACTERISTIC_PRIORITY = "18"

        private const val AMAD_CHARACTERISTIC_INFANT = "I"
        const val INTERIM_CHARACTERISTIC_ADULT_WITH_INFANTS = "75"
        private const val AMAD_CHARACTERISTIC_NOT_AVAILABLE = "8"

        const val CATEGORY_LEG_SPACE = "LEG_SPACE_SEATS"
        const val CATEGORY_PRIORITY = "FRONT_CABIN_SEATS"

        /**
         * Built from the enum when the companion loads, giving F, 1, O, 2, 10, C, G, M in that
         * order. NO_SEAT_HERE is left out, so "Q" seats are not drawn.
         */
        val AMAD_SEATS_VISIBLE = SeatStatus.values().filter { it != SeatStatus.NO_SEAT_HERE }.flatMap { it.statuses }

        val SEATS_SAMPLE = arrayOf("A", "B", "C", "D", "F", "G")

    }
}
