/*
 * Seat map data: its rows of seats, the wing's row range and equipment codes.
 */
package az.butaairways.app.model.data.booking

class SeatMap {

    var wingEndRow: Int = 0
    var wingStartRow: Int = 0
    var equipment: Array<String> = arrayOf()
    var rowList: Array<SeatRow> = arrayOf()
}
