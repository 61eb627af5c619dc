/*
 * Shows the selected flight directions of a booking in a list. It reads the search params from its
 * arguments, asks TicketsResultViewModel for the week's flights once, and fills the list adapter
 * from the observed result. Only a successful result with data changes the list.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.view.adapters.recycler.FlightsListInfoAdapter
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.TicketsResultViewModel

class TicketsFlightsInfoFragment : BaseFragment() {

  private lateinit var params: WeekFlightsParams

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_tickets_flights_info, container, false)
    initFragment()
    params = getArgs().getParcelable(ARG_PARAMS)!!
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    updateToolbar(getString(R.string.screen_tickets_more))
    val viewModel = getViewModel(this, TicketsResultViewModel::class.java)
    viewModel.weekFlights.observe(viewLifecycleOwner, Observer {
      observeWeekFlights(it)
    })
    // Flights load only when no result is held yet, so a recreated view shows the earlier result
    // without a new request.
    if (viewModel.weekFlights.value == null) viewModel.loadWeekFlights(params, getSettings().language)
    // The adapter is attached after the observer is registered but before any result arrives.
    // LiveData calls observers only once the view lifecycle has started, which comes after
    // onActivityCreated.
    val adapter = FlightsListInfoAdapter()
    requireView().findViewById<RecyclerView>(R.id.list).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(requireContext())
    requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
  }

  private fun observeWeekFlights(data: Resource<BookingFlight>?) {
    // Loading and error results are ignored, so the list keeps its previous items.
    if (data?.status == Status.SUCCESS && data.data != null) {
      // Only directions flagged as selected are kept. Of three directions with one selected, the
      // adapter receives a one-item list.
      val direction = data.data!!.pricedDirectionList.filter {
       it.selected
      }
      (requireView().findViewById<RecyclerView>(R.id.list).adapter as FlightsListInfoAdapter).setItems(direction)
    }
  }

  companion object {
    private const val ARG_PARAMS = "params"

    /**
     * Stores the params under ARG_PARAMS for onCreateView to read back.
     */
    fun getInstance(data: WeekFlightsParams): TicketsFlightsInfoFragment {
      return TicketsFlightsInfoFragment().apply {
        arguments = Bundle().apply {
          putParcelable(ARG_PARAMS, data)
        }
      }
    }
  }
}
