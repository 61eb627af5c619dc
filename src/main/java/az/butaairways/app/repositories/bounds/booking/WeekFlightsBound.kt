/*
 * Loads a week flight calendar for a booking search and, when the selected outbound or return day
 * has no fares, moves the selection to the nearest priced day and loads that day's fares.
 * prepareData splits the calendar by rph into outbound (1) and inbound (2) lists. It may then run
 * a day-level request whose pricedDirectionList replaces the week result's own. Results live in
 * companion fields shared by every instance, and getSavedData returns them only while params hash
 * to the stored key.
 */
package az.butaairways.app.repositories.bounds.booking

import az.butaairways.app.model.api.BookingApi
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.CalendarFlight
import az.butaairways.app.model.db.dao.LocalizationDao
import az.butaairways.app.model.db.dao.SettingsDao
import az.butaairways.app.repositories.bounds.booking.requests.DayFlightsRequest
import az.butaairways.app.repositories.bounds.booking.requests.WeekFlightsRequest
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.AppExecutors

class WeekFlightsBound(
        appExecutors: AppExecutors,
        localizationDao: LocalizationDao,
        private val bookingApi: BookingApi, private val settingsDao: SettingsDao) : BaseFlightsBound(appExecutors, localizationDao, bookingApi, settingsDao) {

    companion object {
        /**
         * These fields are shared by all instances. resultCacheKey is params.hashCode() at the
         * moment storeResult ran, and 0 before any store.
         */
        var resultCache: BookingFlight? = null
        var resultCacheKey: Int = 0
    }

    fun getCachedData(): BookingFlight? {
        return resultCache
    }

    override fun fetchFlightsData(params: WeekFlightsParams) = WeekFlightsRequest(bookingApi, settingsDao).setParams(params).fetch()


    override fun prepareData(data: BookingFlight) {
        val calendarList = data.calendarList
        val outboundList: List<CalendarFlight> = calendarList.filter { it.rph == 1 }
        val inboundList: List<CalendarFlight> = calendarList.filter { it.rph == 2 }
        // getSelectedDay returns 0 when nothing is selected, so both indexes are valid for
        // non-empty lists.
        val selectedDepartureIndex = getSelectedDay(outboundList)
        val selectedReturnIndex = getSelectedDay(inboundList)

        //если в выбранный день нет билетов, подгружаем рейсы на ближайший день с ценой
        if ((outboundList.isNotEmpty() && outboundList[selectedDepartureIndex].minFullPrice == 0f)
                || (selectedReturnIndex > -1 && inboundList.size > 0 && inboundList[selectedReturnIndex].minFullPrice == 0f)) {

            //сброс выставленных флагов
            calendarList.forEach {
                // Flags are cleared first. The days picked below are flagged again, and a selected
                // day that already had a price gets its own index back from getNearestDay.
                it.selected = false
            }

            val nearestDeparture = getNearestDay(outboundList, selectedDepartureIndex)
            val nearestReturn = getNearestDay(inboundList, selectedReturnIndex)

            val params = params as WeekFlightsParams

            val dayParams = params.clone().apply {
                sessionId = data.sessionId
            }
            // A value of -1 means no priced day within six steps. In that case the date from the
            // cloned params is kept and that direction is left with no selected day.
            if (nearestDeparture > -1 && outboundList.isNotEmpty()) {
                dayParams.departureDate = outboundList[nearestDeparture].date
                outboundList[nearestDeparture].selected = true
            }
            if (nearestReturn > -1 && inboundList.isNotEmpty()) {
                dayParams.returnDate = inboundList[nearestReturn].date
                inboundList[nearestReturn].selected = true
            }

            val request = DayFlightsRequest(bookingApi, settingsDao).setParams(dayParams)

            val result = request.fetch()


            // On a null or failed result, data keeps its week pricedDirectionList and
            // nearestLoaded is not set, though the selected flags have already moved.
            if (result != null && result.status == Status.SUCCESS && result.data != null) {
                data.pricedDirectionList = result.data!!.pricedDirectionList
                data.nearestLoaded = true
            }
        }

    }


    private fun getNearestDay(calendarList: List<CalendarFlight?>, selectedItem: Int): Int {
        if (calendarList.isNotEmpty() && calendarList[selectedItem]!!.minFullPrice == 0f) { //цена равна нулю значит остсутвуют билеты в этот день
            return findNearestDay(calendarList, selectedItem)
        }
        return selectedItem
    }

    /**
     * Checks distances 1 to 6 from selectedItem, trying the earlier day before the later at each
     * distance and skipping indexes outside the list. It returns the first day with a non-zero
     * minFullPrice, or -1 if none is found. Example: from 3, with day 2 at zero and day 4 priced,
     * it returns 4.
     */
    private fun findNearestDay(calendarList: List<CalendarFlight?>, selectedItem: Int): Int {
        var result = -1

        for (step in 1..6) {
            for (i in arrayOf(-1, 1)) {
                val day = selectedItem + i * step  // (-step, +step)

                if (day in 0 until calendarList.size && calendarList[day]!!.minFullPrice != 0f) {
                    result = day
                    break
                }
            }

            if (result > -1) return result
        }

        return result
    }

    private fun getSelectedDay(inboundList: List<CalendarFlight?>): Int {
        inboundList.forEachIndexed { index, it ->
            if (it!!.selected) {
                return index
            }
        }
        return 0
    }

    override fun getSavedData(): BookingFlight? {
        return if (resultCache != null && resultCacheKey == params.hashCode())
            resultCache
        else
            null
    }

    override fun storeResult(data: BookingFlight) {
        resultCache = data
        resultCacheKey = params.hashCode()
    }
}
