/*
 * Lets the user pick a departure airport, an arrival airport from that departure's destinations,
 * and a date, then passes the three values to the navigator's online search. onActivityCreated
 * gets a BoardViewModel, observes both the full airport list and the destination list, and wires
 * the find, swap and departure-change listeners. Any change to departure clears and disables
 * arrival until destinations for the new departure arrive. The full list is requested only when
 * the view model holds no value, and its observer is removed after a successful load.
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
import az.butaairways.app.viewmodel.BoardViewModel

import kotlinx.android.synthetic.main.fragment_search_online_by_route.*

class SearchOnlineByRouteFragment : BaseFragment() {
    // Assigned in onActivityCreated, so the listeners and observers set up there are the only code
    // that reads it.
    private lateinit var viewModel: BoardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_online_by_route, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = getViewModel(this, BoardViewModel::class.java)
        viewModel.airports.observe(viewLifecycleOwner, Observer { observeAirports(it) })
        viewModel.destinationAirports.observe(viewLifecycleOwner, Observer { observeDestinationAirports(it) })


        find.setOnClickListener {
            if (checkData()){
                // An empty code is sent when no airport object is held, even if the text field
                // itself is filled.
                navigator.goToSearchOnline(departure.selectedAirport?.value ?: "",
                        arrival.selectedAirport?.value ?: "",date.text.toString())
            }
        }
        switchRoute.setOnClickListener {
            // Swapping needs an arrival to become the new departure; destinations are then
            // reloaded for that new departure.
            if (arrival.selectedAirport != null){
                val departureAir = departure.selectedAirport
                departure.setSelectedAirport(arrival.selectedAirport)
                arrival.setSelectedAirport(departureAir)
                loadDestinationAirports(departure.selectedAirport)
            }
        }

        // Arrival is cleared and disabled because its list belonged to the previous departure;
        // observeDestinationAirports re-enables it once the new list arrives.
        departure.setOnChangeTextListener {
            arrival.clear()
            arrival.isEnabled = false
            loadDestinationAirports(departure.selectedAirport)
            checkData()
        }

        // A retained view model keeps its value across view recreation, so the list is fetched
        // only once.
        if (viewModel.airports.value == null) {
            viewModel.loadAirports(getSettings().getLanguage())
        }
    }

    private fun loadDestinationAirports(selectedAirport: Airport?) {
        // With no departure, no request is made and arrival stays disabled.
        if (selectedAirport != null) {
            viewModel.loadDestinationAirports(getSettings().getLanguage(), selectedAirport.value)
        }
    }

    private fun observeAirports(listResource: Resource<List<Airport>>?) {
        val airports = listResource?.data
        // Errors are reported whether or not the resource carries data.
        if (listResource != null) {
            if (listResource.status == Status.ERROR) {
                showSnack(listResource.message ?: "", null)
            } else if (airports != null && airports.isNotEmpty()) {
                // Preselect the default airport from settings only when nothing is chosen yet
                val selectedAirport = if (departure.selectedAirport == null) getSettings().getAirport() else null
                departure.isEnabled = true
                departure.setAirportsList(airports, selectedAirport)
                // The full airport list is loaded once; stop listening after success
                if (listResource.status == Status.SUCCESS)
                    viewModel.airports.removeObservers(viewLifecycleOwner)
            }
        }
    }
    // An error shows a snackbar; an empty or missing list leaves arrival untouched and still
    // disabled.
    private fun observeDestinationAirports(listResource: Resource<List<Airport>>?) {
            val airports = listResource?.data
            if (listResource != null) {
                if (listResource.status == Status.ERROR) {
                    showSnack(listResource.message ?: "", null)
                } else if (airports != null && airports.isNotEmpty()) {
                    arrival.setAirportsList(airports)
                    arrival.isEnabled = true
                    checkData()
                }
            }
    }


    // True only when the departure, arrival and date fields all have text; for example, both
    // airports set but a blank date gives false, so the find button does nothing.
    private fun checkData()= when {
        departure.text.isNotEmpty() -> when {
            arrival.text.isNotEmpty() -> date.text.isNotEmpty()
            else -> false
        }
        else -> false
    }
}
