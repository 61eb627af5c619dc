/*
 * Shows the flight search results for one leg of a booking, with a horizontal calendar of dates
 * above a list of priced directions. When the activity is created it wires three view-model
 * streams. Week flights supply the first BookingFlight, day flights replace the current leg's
 * directions after a calendar tap, and the fare price result moves the user on to passport data.
 * The fields params and ticketsData are shared mutable state read by most methods, and
 * updateTotalCost recomputes the price block and the Next button from them. On a round trip, Next
 * on the outbound leg opens a second instance of this screen for the return leg instead of
 * requesting a price.
 */
package az.butaairways.app.view.fragments.booking

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import az.butaairways.app.R
import az.butaairways.app.model.data.PriceRecord
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.CalendarFlight
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.model.dto.CovidDialogInfo
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.FlightHelper
import az.butaairways.app.tools.extentions.changeBoundIn
import az.butaairways.app.tools.extentions.slideOut
import az.butaairways.app.view.adapters.recycler.FlightsCalendarListAdapter
import az.butaairways.app.view.adapters.recycler.FlightsListAdapter
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.rates.RatesFragment
import az.butaairways.app.view.fragments.screen_args.ScreenPasportDataParams
import az.butaairways.app.view.fragments.screen_args.ScreenTicketsSearchResultParams
import az.butaairways.app.viewmodel.TicketsResultViewModel
import kotlinx.android.synthetic.main.fragment_tickets_search_result.*

class TicketsSearchResultFragment : BaseFragment() {

    // Read from the arguments in onCreateView. The dates and the session id are overwritten in
    // place as dates are picked and results arrive, and this same object is handed to the
    // following screens.
    private lateinit var params: WeekFlightsParams

    // Not read here; it is only passed on to the return-leg screen and the passport screen.
    private var covidDialogInfo: CovidDialogInfo? = null

    // Starts as a default BookingFlight. A successful week load replaces it, and a successful day
    // load rebuilds its pricedDirectionList.
    private var ticketsData = BookingFlight()

    // 1 - outbound flight, 2 - return flight
    private var returnFlag = 1

    // Not cancelable, so when it is shown the content appears only through OK, which calls
    // showContent.
    private lateinit var dialogNearDate: AlertDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tickets_search_result, container, false)
        initFragment(getDialogProgressView(inflater, container))
        setHasOptionsMenu(true)

        dialogNearDate = AlertDialog.Builder(requireContext())
            .setMessage(R.string.tickets_show_nearest)
            .setPositiveButton(R.string.action_ok) { _, _ -> showContent() }
            .setCancelable(false)
            .create()

        // getInstance always puts all three values; params must be present or the !! throws.
        params = args.getParcelable(ARG_PARAMS)!!
        returnFlag = args.getInt(ARG_RETURN_FLAG)
        covidDialogInfo = args?.getParcelable(COVID_DIALOG_INFO)
        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The app bar stays hidden until showContent reveals it, with a slide unless the animation
        // is turned off.
        updateToolbar("")

        statusBarBackground.layoutParams.height = statusBarHeight
        appBar.visibility = View.GONE

        cancel.setOnClickListener { navigator.comeBack() }

        val viewModel = getViewModel(this, TicketsResultViewModel::class.java)

        // On success the reset is requested first, but the resource already received is still
        // handled below.
        viewModel.airFarePrice.observe(viewLifecycleOwner, Observer { resource ->
            if (resource != null && resource.status == Status.SUCCESS) {
                viewModel.resetAirFarePrice()
            }
            observeAirFarePrice(resource)
        })

        viewModel.weekFlights.observe(viewLifecycleOwner, Observer { resource ->
            observeWeekFlights(resource)
        })

        viewModel.dayFlights.observe(viewLifecycleOwner, Observer { resource ->
            if (resource != null && resource.status == Status.SUCCESS) {
                viewModel.resetDayFlights()
            }
            observeDayFlights(resource)
        })

        // LiveData redelivers its last value to a new observer, so a recreated view whose view
        // model survived reuses the earlier result instead of searching again.
        if (viewModel.weekFlights.value == null) {
            viewModel.loadWeekFlights(params, settings.language)
        }

        calendar.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val calendarAdapter = FlightsCalendarListAdapter()
        calendar.adapter = calendarAdapter
        // A tapped date reloads only the current leg, through loadDatFlights and
        // observeDayFlights.
        calendarAdapter.setOnItemClickListener { _, calendarFlight, _ -> loadDatFlights(calendarFlight, viewModel) }

        ticketsList.layoutManager = LinearLayoutManager(requireContext())
        val adapter = FlightsListAdapter()
        ticketsList.adapter = adapter
        // Changing the flight type clears the return selections when on the outbound leg, then
        // recomputes the total.
        adapter.setOnTypeClickListener { selectFlightType() }
        adapter.onRateInfoButtonClicked = { onRatesInfoButtonClicked(it.first, it.second) }

        next.setOnClickListener { showNextScreen(viewModel) }

        // The return-leg screen shows its content at once, without animation, before any data
        // arrives; the outbound screen waits for the week load.
        if (returnFlag == 2) {
            showContent(false)
        }
        updateTotalCost()
    }

    private fun onRatesInfoButtonClicked(pricedDirection: PricedDirection, priceRecord: PriceRecord) {
        val arguments = RatesFragment.Arguments(priceRecord, pricedDirection)
        navigator.navigateToRatesScreen(arguments)
    }

    // The date is written into the shared params before cloning, so both this request and the
    // later screens see it. The current session id is set on the cloned request.
    private fun loadDatFlights(calendarFlight: CalendarFlight, viewModel: TicketsResultViewModel) {
        if (returnFlag == 1) params.departureDate = calendarFlight.date else params.returnDate = calendarFlight.date
        val params = this.params.clone()
        params.sessionId = ticketsData.sessionId
        viewModel.loadDayFlights(params, settings.language)
    }

    private fun updateTotalCost() {
        totalPriceBlock.setData(
            ticketsData,
            params.travelersInfos,
            0f,
            returnFlag
        )
        // Next is enabled only when the total is positive and either this is the outbound leg or a
        // return type is selected. With a positive total on leg 2 and no return type, Next keeps
        // its previous state.
        if (totalPriceBlock.total.value > 0) {
            if (returnFlag == 1 || totalPriceBlock.total.returnTypeSelected) {
                next.isEnabled = true
            }
            totalPriceBlock.changeBoundIn()
        } else {
            next.isEnabled = false
            totalPriceBlock.slideOut(Gravity.TOP)
        }
    }

    // showNear becomes true when the calendar cell for the requested departure date has
    // minFullPrice 0. For example, if the 10th has price 0 and the selected outbound cell is the
    // 12th, params.departureDate becomes the 12th. The nearest-date dialog is then offered only if
    // nearestLoaded is true; otherwise the screen closes.
    private fun updateMainContent(tickets: BookingFlight) {
        var showNear = false
        if (returnFlag == 1) {
            tickets.calendarList.forEach {
                if (it.date == params.departureDate && it.minFullPrice == 0f) {
                    showNear = true
                }
            }
            tickets.calendarList.forEach {
                if (it.selected && it.rph == 1) params.departureDate = it.date
            }
        }

        if (showNear && !tickets.nearestLoaded) {
            showEmpty()
        } else {
            updateContent(tickets, showNear, tickets.nearestLoaded)
        }
    }

    // The return choice depends on the outbound one, so the return legs are deselected whenever
    // the outbound type changes.
    private fun selectFlightType() {
        if (returnFlag == 1) {
            ticketsData.pricedDirectionList.filter { it.rph == 2 }.forEach {
                it.classSelected = null
                it.selected = false
            }
        }
        updateTotalCost()
    }

    // Any price request goes through loadAirFarePrice, and its result arrives in
    // observeAirFarePrice.
    private fun showNextScreen(viewModel: TicketsResultViewModel) {
        if (params.rt && returnFlag == 1) {
            navigator.goToTicketsSearchResult(ScreenTicketsSearchResultParams(params, covidDialogInfo, 2))
        } else {
            viewModel.loadAirFarePrice(FlightHelper.getBookParams(ticketsData, params, settings.language))
        }
    }

    // Only directions and calendar cells whose rph equals returnFlag are shown. On the return leg,
    // the cabin class, the cabin type and the last arrival time of the selected outbound flight
    // are also passed to the list adapter.
    private fun updateContent(tickets: BookingFlight, shadowFirstFlightDate: Boolean = false, haveNearest: Boolean = false) {
        val data = tickets.pricedDirectionList.filter { it.rph == returnFlag }

        updateAppBar(data)

        var returnCabinClass: Char? = null
        var cabinType: String? = null
        if (returnFlag == 2)
            tickets.pricedDirectionList.filter { it.rph == 1 }.forEach {
                if (it.classSelected != null) {
                    returnCabinClass = it.classSelected
                    cabinType = it.cabinSelected
                }
            }

        // The returnFlag check in the predicate makes this null on the outbound leg.
        val selectedOutbound = tickets.pricedDirectionList.firstOrNull { it.selected && it.rph == 1 && returnFlag == 2 }
        val lastSegment = selectedOutbound?.flightSegments?.last()

        ticketsList.adapter?.let { if (it is FlightsListAdapter) it.setItems(data, returnCabinClass, cabinType, lastSegment?.arrivalDateTime) }
        val calendarDays = tickets.calendarList.filter { it.rph == returnFlag }
        val adapter = calendar.adapter as FlightsCalendarListAdapter
        // The calendar scrolls only on its first fill, so later refreshes keep the user's
        // position. The offset of one leaves the previous day visible; for example, a selected
        // index of 5 scrolls to 4.
        val init = adapter.size == 0
        adapter.setItems(calendarDays)
        if (init) (calendar.layoutManager as LinearLayoutManager).scrollToPosition(adapter.selectedItemPosition - 1)

        // Only updateMainContent passes these flags, so a calendar tap never shows the
        // nearest-date dialog.
        if (shadowFirstFlightDate && haveNearest && returnCabinClass == null) {
            dialogNearDate.show()
        } else {
            showContent()
        }
    }


    // With one segment the title spans that segment's cities. With two or more, the arrival city
    // comes from the segment at index 1.
    private fun updateAppBar(data: List<PricedDirection>) {
        if (data.isNotEmpty() && data[0].flightSegments.isNotEmpty()) {
            if (data[0].flightSegments.size == 1) {
                appBarTitle.text = getString(
                    R.string.tickets_direction_title,
                    data[0].flightSegments[0].departureCityName,
                    data[0].flightSegments[0].arrivalCityName
                )
            } else {
                appBarTitle.text = getString(
                    R.string.tickets_direction_title,
                    data[0].flightSegments[0].departureCityName,
                    data[0].flightSegments[1].arrivalCityName
                )

            }
        }


        if (returnFlag == 1) {
            appBarSecondary.text = getString(R.string.tickets_flight_select)
        } else {
            appBarSecondary.text = getString(R.string.tickets_flight_return)
        }
    }

    // On success, navigation is posted to the view's queue so it runs after this callback; nothing
    // is posted if the view is already gone.
    private fun observeAirFarePrice(resource: Resource<BookingFare>?) {
        if (resource != null) {
            when (resource.status) {
                Status.SUCCESS -> {
                    dialogProgress.dismiss()
                    view?.post {
                        navigator.goToPassportData(
                            ScreenPasportDataParams(
                                params,
                                covidDialogInfo,
                                resource.data?.totalAmount,
                                resource.data?.currency
                            )
                        )
                    }
                }
                Status.LOADING -> dialogProgress.show()
                Status.ERROR -> {
                    dialogProgress.dismiss()
                    showSnack(resource.message ?: getString(R.string.error_request), null)
                }
            }
        }
    }

    // LOADING is ignored here, so the loader stays visible until success. An empty result or an
    // error leaves the screen.
    private fun observeWeekFlights(data: Resource<BookingFlight>?) {
        if (data?.status == Status.SUCCESS) {
            if (data.data != null && data.data.pricedDirectionList.isNotEmpty()) {
                ticketsData = data.data
                params.sessionId = ticketsData.sessionId
                updateMainContent(ticketsData)
                updateTotalCost()

            } else {
                showSnack(getString(R.string.error_empty_tickets), null)
                navigator.comeBack()
            }
        } else if (data?.status == Status.ERROR) {
            showSnack(data.message ?: getString(R.string.error_request), null)
            navigator.comeBack()
        }
    }

    // On success, only the current leg's directions come from the new result; the other leg's are
    // kept from ticketsData.
    private fun observeDayFlights(result: Resource<BookingFlight>?) {
        if (result != null) {
            when (result.status) {
                Status.SUCCESS -> {
                    result.data?.let { data ->
                        val loadedDirections = data.pricedDirectionList.filter { it.rph == returnFlag }
                        val otherDirections = ticketsData.pricedDirectionList.filter { it.rph != returnFlag }
                        // A new outbound date makes any return choice stale, so the kept return
                        // directions are deselected.
                        if (returnFlag == 1) otherDirections.forEach {
                            it.classSelected = null
                            it.selected = false
                        }
                        // For example, outbound A, B with return C, D becomes C, D, A2, B2 after a
                        // new outbound load. The other leg is placed first.
                        ticketsData.pricedDirectionList = otherDirections + loadedDirections
                        updateTotalCost()
                        updateContent(ticketsData)
                        params.sessionId = ticketsData.sessionId
                        // This runs after updateTotalCost, so Next stays disabled even if that
                        // call enabled it, until a new selection recomputes it.
                        next.isEnabled = false

                    }
                    // The dismissal and the reveal happen after 500 ms even when data is null.
                    loader.postDelayed(
                        {
                            dialogProgress.dismiss()
                            showContent()
                        },
                        500
                    )

                }
                Status.LOADING -> dialogProgress.show()
                Status.ERROR -> {
                    dialogProgress.dismiss()
                    showSnack(result.message ?: "Ошибка запроса", null)
                }
            }
        }
    }


    // Closes the screen after a message when the requested date had nothing and no nearest dates
    // were loaded.
    private fun showEmpty() {
        showSnack("Ничего не найдено", null)
        navigator.comeBack()
    }

    private fun showContent(animate: Boolean = true) {
        // The synthetic view is null once the view is gone, so late callbacks return without
        // touching the layout.
        if (mainBlock == null) return
        // All transitions run together: the app bar and status-bar background slide from the top,
        // the loader fades out, and the content fades in after 400 ms.
        if (animate) {
            val transition = TransitionSet()
            transition.ordering = TransitionSet.ORDERING_TOGETHER
            val slide = Slide(Gravity.TOP).apply {
                addTarget(appBar)
                addTarget(statusBarBackground)
            }
            val first = Fade().apply {
                addTarget(content)
                startDelay = 400
            }
            val second = Fade().apply {
                addTarget(loader)
            }
            transition.addTransition(slide)
            transition.addTransition(second)
            transition.addTransition(first)
            TransitionManager.beginDelayedTransition(mainBlock, transition)
        }
        appBar.visibility = View.VISIBLE
        content.visibility = View.VISIBLE
        loader.visibility = View.GONE
        statusBarBackground.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.tickets_search_result_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Opens the flight information screen with the current shared params; the result still
        // comes from the base implementation.
        if (item.itemId == R.id.nav_tickets_flights_info) {
            navigator.goToTicketFlightsInfo(params)
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private const val ARG_PARAMS = "params"
        private const val ARG_RETURN_FLAG = "return_flag"
        private const val COVID_DIALOG_INFO = "COVID_DIALOG_INFO"
        /**
         * Builds the fragment with its search params, the leg number and optional COVID
         * information. onCreateView reads these arguments back.
         */
        fun getInstance(data: WeekFlightsParams, returnFlag: Int, covidDialogInfo: CovidDialogInfo?): TicketsSearchResultFragment {
            val fragment = TicketsSearchResultFragment()

            val argument = android.os.Bundle()
            argument.putParcelable(ARG_PARAMS, data)
            argument.putInt(ARG_RETURN_FLAG, returnFlag)
            argument.putParcelable(COVID_DIALOG_INFO, covidDialogInfo)
            fragment.arguments = argument

            return fragment
        }
    }
}
