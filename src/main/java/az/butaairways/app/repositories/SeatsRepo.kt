/*
 * Routes seat map requests to one bound class per flow (booking, check-in or manage booking), plus
 * a seat update during check-in, and returns a LiveData of a Resource for each. Every method
 * builds a fresh bound, giving it only the APIs that flow needs. It then sets the params and
 * returns getData(), so the repository itself holds no per-request state.
 */
package az.butaairways.app.repositories

import androidx.lifecycle.LiveData

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.api.CheckInApi
import az.butaairways.app.model.api.ManagementApi
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.data.booking.UpdateSeat
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.booking.SeatsBound
import az.butaairways.app.repositories.bounds.checkin.SeatsCheckInBound
import az.butaairways.app.repositories.bounds.checkin.UpdateSeatCheckInBound
import az.butaairways.app.repositories.bounds.management.SeatsMmbBound
import az.butaairways.app.repositories.bounds.params.SeatMapParams
import az.butaairways.app.repositories.bounds.params.SeatMapParamsNew
import az.butaairways.app.repositories.bounds.params.UpdateSeatParams
import az.butaairways.app.tools.AppExecutors

import javax.inject.Inject

class SeatsRepo @Inject constructor(
        private val appExecutors: AppExecutors,
        private val bookingApi: BookingApi,
        private val checkInApi: CheckInApi,
        private val managementApi: ManagementApi,
        private val settingsDao: SettingsDao
) {

    /**
     * The booking seat map gets only bookingApi. It takes the same SeatMapParams type as
     * getMmbSeats but goes through a different bound.
     */
    fun getBookingSeats(params: SeatMapParams): LiveData<Resource<AirMap>> {
        return SeatsBound(
                appExecutors,
                bookingApi,
                settingsDao
        ).setParams(params).getData()
    }

    /**
     * Check-in seat maps take SeatMapParamsNew rather than SeatMapParams and are fetched through
     * checkInApi.
     */
    fun getCheckInSeats(params: SeatMapParamsNew): LiveData<Resource<AirMap>> {
        return SeatsCheckInBound(appExecutors, checkInApi, settingsDao).setParams(params).getData()
    }

    /**
     * Unlike the booking variant, this bound receives both managementApi and bookingApi together
     * with settingsDao.
     */
    fun getMmbSeats(params: SeatMapParams): LiveData<Resource<AirMap>> {
        return SeatsMmbBound(
                appExecutors,
                managementApi,
                bookingApi,
                settingsDao
        ).setParams(params).getData()
    }

    /**
     * A seat change during check-in goes through checkInApi and yields an UpdateSeat resource
     * rather than an AirMap.
     */
    fun updateSeatCheckIn(params: UpdateSeatParams): LiveData<Resource<UpdateSeat>> {
        return UpdateSeatCheckInBound(appExecutors, checkInApi, settingsDao).setParams(params).getData()
    }

}
