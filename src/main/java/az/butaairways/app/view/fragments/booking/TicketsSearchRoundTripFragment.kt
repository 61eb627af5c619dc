/*
 * Runs the round-trip flight search form and connects its route, date and passenger fields to a
 * BuyTicketsViewModel. The airports list is loaded once. Picking a departure clears and disables
 * the arrival field and requests destination airports for that departure, and the result
 * re-enables arrival. The search button is enabled only while both airports and a date text are
 * set. Search builds WeekFlightsParams from the fields, and the view model answers through
 * LiveData observed here: a covid alert, navigation to results, error toasts and a progress bar.
 * All wiring happens in onActivityCreated because every field lookup goes through requireView(),
 * which needs the inflated view.
 */
package az.butaairways.app.view.fragments.booking

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import az.butaairways.app.BuildConfig
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.CalendarFlight
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.textview.DatePickerTextView
import az.butaairways.app.view.components.textview.PassengersTextView
import az.butaairways.app.view.components.textview.RouteTextView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.screen_args.ScreenTicketsSearchResultParams
import az.butaairways.app.viewmodel.BuyTicketsViewModel

import java.util.Calendar

/**
 * Open, so a subclass can override getDate to supply a different default date text.
 */
open class TicketsSearchRoundTripFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated; any use before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: BuyTicketsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_tickets_search_round_trip, container, false)
        initFragment()

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = getViewModel(this, BuyTicketsViewModel::class.java).apply {
            // Observers are tied to viewLifecycleOwner, so they stop receiving updates once the
            // view is destroyed.
            airports.observe(viewLifecycleOwner) { resource: Resource<List<Airport>>? ->
                observeAirports(resource)
            }
            destinationAirports.observe(viewLifecycleOwner) { resource: Resource<List<Airport>>? ->
                observeDestinationAirports(resource)
            }
        }

        requireView().findViewById<TiledButton>(R.id.searchTicket).setOnClickListener({
            search()
        })

        // A new departure invalidates the old arrival, so arrival is cleared and kept disabled
        // until observeDestinationAirports supplies a fresh list. checkData then re-evaluates the
        // button.
        requireView().findViewById<RouteTextView>(R.id.departure).setOnChangeTextListener {
            requireView().findViewById<RouteTextView>(R.id.arrival).clear()
            requireView().findViewById<RouteTextView>(R.id.arrival).setEnabled(false)
            loadDestinationAirports(requireView().findViewById<RouteTextView>(R.id.departure).getSelectedAirport())

            checkData()
        }
        requireView().findViewById<RouteTextView>(R.id.arrival).setOnChangeTextListener {
            checkData()
        }
        requireView().findViewById<DatePickerTextView>(R.id.date).setOnChangeTextListener {
            checkData()
        }

        requireView().findViewById<ImageButton>(R.id.switchRoute).setOnClickListener {
            // The swap runs only when an arrival is selected; if departure was empty, arrival
            // becomes null after the swap. Destinations are then reloaded for the new departure.
            requireView().findViewById<RouteTextView>(R.id.arrival).selectedAirport?.run {
                val from: Airport? = requireView().findViewById<RouteTextView>(R.id.departure).selectedAirport
                requireView().findViewById<RouteTextView>(R.id.departure).selectedAirport =
                    requireView().findViewById<RouteTextView>(R.id.arrival).getSelectedAirport()
                requireView().findViewById<RouteTextView>(R.id.arrival).selectedAirport = from
                // When route is switched, also ensure that arrival airports will
                // be properly set up
                loadDestinationAirports(
                    requireView().findViewById<RouteTextView>(R.id.departure).getSelectedAirport()
                )
            }
        }


        var dateText = requireView().findViewById<DatePickerTextView>(R.id.date)
        // The default text is a range from today to seven days later, built by getDate.
        dateText.text = getDate()

        requireView().findViewById<ConstraintLayout>(R.id.mainBlock)?.let {
            it.requestFocus()
        }

        // Airports are requested only when the view model holds no airports resource yet, so an
        // existing list is reused.
        if (viewModel.airports.value == null) {
            viewModel.loadAirports(settings.language)
        }

        // Only the positive button reports success to the view model; cancelling the dialog
        // triggers nothing further.
        viewModel.showCovidAlert.observe(viewLifecycleOwner, Observer {
            it?.let { covidParams ->
                val builder = AlertDialog.Builder(requireContext(), R.style.TimePickerTheme)
                builder.setCancelable(true)
                    .setMessage(covidParams.messageToShow)
                    .setPositiveButton(
                        R.string.alert_covid_1_agree,
                        { dialog, id ->
                            viewModel.onCovidAlertAlertSuccess(covidParams)
                        }
                    )
                val alert = builder.create()
                alert.show()
            }
        })
        viewModel.goToTicketSearchResult.observe(viewLifecycleOwner, Observer {
            it?.let { result ->
                navigator.goToTicketsSearchResult(
                    ScreenTicketsSearchResultParams(
                        result.weekFlightsParams,
                        result.covidDialogInfo
                    )
                )
            }
        })

        // Each error value from the view model is shown as a long toast.
        viewModel.loadError.observe(viewLifecycleOwner, Observer {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
        })

        viewModel.showProgressBar.observe(viewLifecycleOwner, Observer {
            it?.let {
                showLoadingProgressBar(it)
            }
        })
    }

    /**
     * The search button is enabled only when checkData passes, but the codes read here can still
     * be null if a field exposes no code.
     */
    fun search() {
        val params = WeekFlightsParams().apply {
            from = requireView().findViewById<RouteTextView>(R.id.departure).selectedAirportCode
            to = requireView().findViewById<RouteTextView>(R.id.arrival).selectedAirportCode

            val dateFrom =
                requireView().findViewById<DatePickerTextView>(R.id.date).getDateFrom()

            // With no start date the departure date becomes an empty string rather than null.
            departureDate = dateFrom?.let { format(it, CalendarFlight.DATE_FORMAT) } ?: ""
            returnDate = requireView().findViewById<DatePickerTextView>(R.id.date).getDateTo()?.let {
                format(it, CalendarFlight.DATE_FORMAT)
            }
        }

        // rt is true only when the picker returned an end date. For example, a picked range gives
        // a formatted returnDate and rt = true, while a single date gives null and rt = false.
        params.rt = params.returnDate != null

        params.travelersInfos = requireView().findViewById<PassengersTextView>(R.id.passengers).getTravelersInfo()

        viewModel.onSearchButtonClicked(settings.language, params)
    }

    /**
     * The pattern yields day, month, year and weekday name, and the result is "A - B" with B seven
     * days after A. Calendar.add carries over into the next month or year when needed.
     */
    open fun getDate(): String {
        val calendar = Calendar.getInstance()
        val dateFrom = format(calendar.time, "dd.MM.yyyy, EEEE")
        calendar.add(Calendar.DATE, 7)
        val dateTo = format(calendar.time, "dd.MM.yyyy, EEEE")
        return String.format("%s - %s", dateFrom, dateTo)
    }

    /**
     * Acts only when BuildConfig.DEBUG_MODE is set: it fills an empty arrival with a fixed airport
     * and sets the passengers to one adult, no children and no infants.
     */
    private fun setDebugData() {
        if (BuildConfig.DEBUG_MODE) {
            if (requireView().findViewById<RouteTextView>(R.id.arrival).selectedAirport == null) {
                requireView().findViewById<RouteTextView>(R.id.arrival)
                    .setSelectedAirport(Airport(1L).apply {
                        this.value = "TBS"
                        this.name = "Tbilisi"
                    })
            }
            requireView().findViewById<PassengersTextView>(R.id.passengers).adultCount = 1
            requireView().findViewById<PassengersTextView>(R.id.passengers).childrenCount = 0
            requireView().findViewById<PassengersTextView>(R.id.passengers).infantsCount = 0
        }
    }

    /**
     * Passengers are not checked here; only the two airports and a non-empty date text decide the
     * button state.
     */
    private fun checkData() {
        val from = requireView().findViewById<RouteTextView>(R.id.departure).selectedAirport
        val to = requireView().findViewById<RouteTextView>(R.id.arrival).selectedAirport
        val dateFrom = requireView().findViewById<DatePickerTextView>(R.id.date).text

        requireView().findViewById<TiledButton>(R.id.searchTicket)
            .setEnabled((from != null && to != null)
                    && (dateFrom.isNotEmpty()))
    }

    /**
     * A null airport sends no request; otherwise the airport's value field is passed as the
     * departure key.
     */
    private fun loadDestinationAirports(airport: Airport?) {
        airport?.let {
            viewModel.loadDestinationAirports(settings.language, it.value)
        }
    }

    /**
     * An error shows its message, even when data is present; null or empty data changes nothing.
     */
    private fun observeAirports(resource: Resource<out List<Airport>>?) {
        val data = resource?.data
        // A null resource ends handling. An error shows its message, even without data.
        if (resource == null) return
        if (resource.status == Status.ERROR) {
            showSnack(resource.message ?: "", null)
            return
        }
        if (data == null || data.isEmpty()) return
        var initValue: String? = null
        // The stored default airport is offered only when departure is empty, so a selection the
        // user already made is not overridden.
        if (requireView().findViewById<RouteTextView>(R.id.departure).selectedAirport == null) {
            initValue = settings.airport
        }
        requireView().findViewById<RouteTextView>(R.id.departure).setEnabled(true)
        requireView().findViewById<RouteTextView>(R.id.departure).setAirportsList(data, initValue)
        // After a SUCCESS result the fragment stops observing airports, so later emissions are
        // ignored. Non-success statuses that carry data keep the observer attached.
        if (resource.status == Status.SUCCESS) {
            viewModel.airports.removeObservers(viewLifecycleOwner)
        }
        setDebugData()
    }

    /**
     * Mirrors observeAirports for the arrival list, without a default value. The arrival field is
     * enabled only once a non-empty list arrives, and checkData then updates the button.
     */
    private fun observeDestinationAirports(resource: Resource<out List<Airport>>?) {
        val data = resource?.data
        if (resource == null) return
        if (resource.status == Status.ERROR) {
            showSnack(resource.message ?: "", null)
            return
        }
        if (data == null || data.isEmpty()) return
        requireView().findViewById<RouteTextView>(R.id.arrival).setAirportsList(data)
        requireView().findViewById<RouteTextView>(R.id.arrival).setEnabled(true)
        checkData()
    }
}
