/*
 * Lets the user pick an airport and a date, then opens the online board search for them. Airports
 * come from BoardViewModel's airports LiveData. observeAirports fills the picker, preselects the
 * airport stored in settings while nothing is chosen, and detaches after a successful non-empty
 * load. The find button navigates only when checkData sees text in both fields.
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
import kotlinx.android.synthetic.main.fragment_search_online_by_airport.*

class SearchOnlineByAirportFragment : BaseFragment() {

    private lateinit var viewModel: BoardViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_search_online_by_airport, container, false)
        initFragment()
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Load Airports data
        viewModel = getViewModel(this, BoardViewModel::class.java)
        viewModel.airports.observe(viewLifecycleOwner, Observer { observeAirports(it) })

        //Search
        find.setOnClickListener {
            if (checkData()) {
                // The new local name is not in scope in its own initializer, so the right side
                // still reads the airport view. A missing selection becomes an empty string.
                val airport = airport.selectedAirport?.value ?: ""
                navigator.goToSearchOnlineByAirport(airport, date.text.toString())
            }
        }
        // Airports are loaded only when the view model has no value yet, which avoids refetching
        // when a list is already held.
        if (viewModel.airports.value == null) {
            viewModel.loadAirports(settings.language)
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
            if (data.status == Status.ERROR) {
                showSnack(data.message ?: "", null)
            } else {
                if (items != null && items.isNotEmpty()) {
                    // settings.airport is offered as the preselection only while the user has not
                    // chosen an airport, so a repeated delivery keeps their choice.
                    val selectedItem = if (airport.selectedAirport == null) settings.airport else null
                    airport.isEnabled = true
                    airport.setAirportsList(items, selectedItem)
                    // The observer is removed only after a successful non-empty load. Loading
                    // states with items keep it attached until SUCCESS arrives.
                    if (data.status == Status.SUCCESS) viewModel.airports.removeObservers(viewLifecycleOwner)
                }
            }
        }
    }

    /**
     * * * * * * * * *
     * Check is data valid
     * * * * * * * * *
     */
    private fun checkData(): Boolean {
        // Only the typed text is checked, so this passes without airport.selectedAirport being
        // set.
        return airport.text.isNotEmpty()
                && date.text.isNotEmpty()
    }
}
