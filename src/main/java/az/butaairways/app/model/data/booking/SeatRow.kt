/*
 * One row of a seat map, holding its seats and row-level codes. isEmergencyExit looks in those
 * codes for the exit-row code "4".
 */
package az.butaairways.app.model.data.booking

class SeatRow {
    var rowNumber: Int = 0
    var maxNumberOfSeats = 4
    var seatList: Array<Seat> = arrayOf()
    var rowCharacteristicsList: Array<String> = arrayOf()

    fun isEmergencyExit(): Boolean =
        rowCharacteristicsList.contains(ROW_CHARACTERISTIC_EMERGENCY_EXIT)

    companion object {
        const val ROW_CHARACTERISTIC_EMERGENCY_EXIT = "4"
    }
}
