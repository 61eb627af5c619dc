/*
 * Loads seat maps and sends seat changes through two trigger LiveData fields: loadSeats and
 * updateSeat post parameter holders, and the public seats and updateSeat streams switch to the
 * matching SeatsRepo call each time a new holder arrives. The seat type picks the request. Booking
 * and MMB use the older SeatMapParams built from the flight segment, while every other type builds
 * a SeatMapParamsNew from passenger, segment, PNR and session. The switchMap bodies only run while
 * the public streams have an active observer, so callers must observe them for a request to start.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.UpdateSeat
import az.butaairways.app.repositories.SeatsRepo
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import az.butaairways.app.repositories.bounds.params.SeatMapParamsNew
import az.butaairways.app.repositories.bounds.params.UpdateSeatParams
import az.butaairways.app.tools.AbsentLiveData
import az.butaairways.app.tools.SeatType
import javax.inject.Inject

class SeatViewModel @Inject internal constructor(private val seatRepo: SeatsRepo) : ViewModel() {
    /**
     * Holds the latest seat-map request; a null value makes seats emit from AbsentLiveData instead
     * of calling the repository.
     */
    private val switchSeats = MutableLiveData<SeatMapInnerParams?>()
    private val switchUpdateSeat = MutableLiveData<UpdateSeatInnerParams>()

    val seats: LiveData<Resource<AirMap>> =
        Transformations.switchMap(switchSeats) { params: SeatMapInnerParams? ->
            if (params == null) return@switchMap AbsentLiveData.create()
            // Booking and MMB share the same old-style request, and every other type, including
            // CHECK_IN, goes to the check-in call.
            when (params.type) {
                SeatType.BOOKING -> return@switchMap seatRepo.getBookingSeats(
                    buildOldRequestParam(
                        params
                    )
                )
                SeatType.MMB -> return@switchMap seatRepo.getMmbSeats(buildOldRequestParam(params)) else -> {
                val seatMapParams = buildNewReqestParam(params)
                // Without a PNR no request can be built, so the lambda hands back null rather than
                // a source and no check-in seat map is loaded.
                return@switchMap if (seatMapParams != null) {
                    seatRepo.getCheckInSeats(seatMapParams)
                } else {
                    null
                }
            }
            }
        }

    val updateSeat: LiveData<Resource<UpdateSeat>> =
        Transformations.switchMap(switchUpdateSeat) { params: UpdateSeatInnerParams? ->
            if (params == null) return@switchMap AbsentLiveData.create()
            // Only CHECK_IN reaches the repository; any other type falls through to the
            // AbsentLiveData below.
            when (params.type) {
                SeatType.CHECK_IN -> return@switchMap seatRepo.updateSeatCheckIn(params.params) else -> {
                }
            }
            AbsentLiveData.create()
        }

    private fun buildOldRequestParam(param: SeatMapInnerParams): SeatMapParams {
        val flightSegment = param.flightSegment
        val sessionId = param.sessionId
        val params = SeatMapParams()
        params.sessionId = sessionId
        // codeIn takes the departure airport and codeOut the arrival airport.
        params.codeIn = flightSegment.departureAirportCode
        params.codeOut = flightSegment.arrivalAirportCode
        params.arrivalDateTime = flightSegment.arrivalDateTime
        params.departureDateTime = flightSegment.departureDateTime
        params.flightNumber = flightSegment.flightNumber
        params.rph = flightSegment.rph
        return params
    }

    // Two-character seat numbers get a leading zero unless the flight is interim.
    private fun convertSeatNumber(seatNumber: String, isInterim: Boolean): String {
        // For example "2A" becomes "02A" on a normal flight but stays "2A" when interim, while
        // "12A" has three characters and is never changed.
        return if (!isInterim && seatNumber.length == 2) "0$seatNumber" else seatNumber
    }

    private fun buildNewReqestParam(param: SeatMapInnerParams): SeatMapParamsNew? {
        val passengerInfo = param.passengerInfo
        val flightSegment = param.flightSegment
        val seatNo = passengerInfo.seatNumber
        // A segment with no flight config counts as not interim, so its two-character seat numbers
        // are padded.
        val isInterim = param.flightSegment.flightConfig?.interim ?: false
        val seat =
            if (seatNo != null) convertSeatNumber(seatNo, isInterim) else null
        val info = SeatMapParamsNew.PassengerInfo(
            passengerInfo.rph.toString(),
            passengerInfo.givenName,
            passengerInfo.surname,
            passengerInfo.tktNumber,
            passengerInfo.birthDate,
            passengerInfo.code.toString(),
            seat
        )
        val segment = SeatMapParamsNew.Segment(
            flightSegment.arrivalDateTime,
            flightSegment.departureDateTime,
            flightSegment.flightNumber,
            flightSegment.rph,
            flightSegment.arrivalAirportCode,
            flightSegment.departureAirportCode
        )
        // The passenger and segment parts are built first, but a missing PNR still discards them
        // and the method returns null.
        return if (param.pnr == null) {
            null
        } else SeatMapParamsNew(
            info,
            segment,
            param.pnr,
            param.sessionId
        )
    }

    fun loadSeats(
        type: SeatType, flightSegment: FlightSegment, sessionId: String,
        passengerInfo: PassengerInfo, pnr: String?
    ) {
        // postValue hands the value to the main thread, so several calls in quick succession may
        // deliver only the last one to seats.
        switchSeats.postValue(
            SeatMapInnerParams(
                type,
                flightSegment,
                sessionId,
                passengerInfo,
                pnr
            )
        )
    }

    fun updateSeat(type: SeatType, params: UpdateSeatParams) {
        switchUpdateSeat.postValue(
            UpdateSeatInnerParams(
                type,
                params
            )
        )
    }

    private class SeatMapInnerParams(
        val type: SeatType,
        val flightSegment: FlightSegment,
        val sessionId: String,
        val passengerInfo: PassengerInfo,
        val pnr: String?
    )

    private class UpdateSeatInnerParams internal constructor(
        val type: SeatType,
        val params: UpdateSeatParams
    )

}
