/*
 * Drives a route-picking screen where the user chooses a departure and an arrival airport and then
 * opens the schedule results. The airports come from BuyTicketsViewModel LiveData. The full list
 * fills departure. Choosing a departure asks the view model for that airport's destinations, which
 * fill and re-enable arrival. checkData runs after each selection change and after destinations
 * arrive, so search is enabled only while both fields hold an airport.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.BuyTicketsViewModel
import kotlinx.android.synthetic.main.fragment_schedule.*

class ScheduleFragment : BaseFragment() {

    private lateinit var viewModel: BuyTicketsViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_schedule, container, false)
        initFragment()
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_schedule))

        //Load Airports data
        viewModel = getViewModel(this, BuyTicketsViewModel::class.java)
        // Both observers are attached before any load is started, so the results of loadAirports
        // and later destination loads reach the handlers below.
        viewModel.airports.observe(viewLifecycleOwner, Observer { observeAirports(it) })
        viewModel.destinationAirports.observe(viewLifecycleOwner, Observer { observeDestinationAirports(it) })
        // The airports are fetched only when the view model holds no value yet, so a view model
        // that already has the list does not fetch it again.
        if (viewModel.airports.value == null) {
            viewModel.loadAirports(settings.language)
        }

        //Clear focus
        mainBlock?.requestFocus()

        //Change departure and arrival airports
        switchRoute.setOnClickListener {
            // A swap needs an arrival, and with none the click does nothing. After the swap, the
            // new departure's destinations are requested so that arrival's list matches the new
            // origin.
            if (arrival.selectedAirport != null) {
                val temp = departure.selectedAirport
                departure.selectedAirport = arrival.selectedAirport
                arrival.selectedAirport = temp
                loadDestinationAirports(viewModel, departure.selectedAirport)
            }
        }

        //On select departure
        departure.setOnChangeTextListener {
            // Arrival stays empty and disabled until observeDestinationAirports receives a
            // non-empty list for the new departure.
            arrival.clear()

            arrival.isEnabled = false
            loadDestinationAirports(viewModel, departure.selectedAirport)

            checkData()
        }

        //On select arrival
        arrival.setOnChangeTextListener {
            checkData()
        }

        //On search
        search.setOnClickListener {
            // A missing selection is passed to the navigator as an empty string.
            val departureAirport = departure.selectedAirport?.value ?: ""
            val arrivalAirport = arrival.selectedAirport?.value ?: ""

            navigator.goToScheduleResult(departureAirport, arrivalAirport)
        }
    }

    /**
     * * * * * * * * * * * *
     * Load data
     * * * * * * * * * * * *
     */
    private fun observeAirports(data: Resource<List<Airport>>?) {
        val items = data?.data
        if (data != null) {
            // An error only shows a snackbar, and departure keeps whatever list and state it had.
            if (data.status == Status.ERROR) {
                showSnack(data.message ?: "", null)
            } else {
                if (items != null && items.isNotEmpty()) {
                    departure.setAirportsList(items)
                    departure.isEnabled = true
                    // After a SUCCESS with items, the observer is removed so that later airports
                    // values no longer reset departure's list. A non-empty result with another
                    // non-error status fills the list but keeps observing.
                    if (data.status == Status.SUCCESS) viewModel.airports.removeObservers(viewLifecycleOwner)
                }
            }
        }
    }

    private fun observeDestinationAirports(data: Resource<List<Airport>>?) {
        val items = data?.data
        if (data != null) {
            if (data.status == Status.ERROR) {
                showSnack(data.message ?: "", null)
            } else {
                // A null or empty destination list leaves arrival disabled, as the departure
                // listener left it.
                if (items != null && items.isNotEmpty()) {
                    arrival.setAirportsList(items)
                    arrival.isEnabled = true
                    checkData()
                }
            }
        }
    }

    private fun loadDestinationAirports(viewModel: BuyTicketsViewModel, airport: Airport?) {
        // With no departure selected, no destination request is made.
        if (airport != null) {
            viewModel.loadDestinationAirports(settings.language, airport.value)
        }
    }

    /**
     * * * * * * * * * * * *
     * Check is data valid
     * * * * * * * * * * * *
     */
    private fun checkData() {
        val isDepartureSelected = departure.selectedAirport != null
        val isArrivalSelected = arrival.selectedAirport != null
        search.isEnabled = isDepartureSelected && isArrivalSelected
    }
}
