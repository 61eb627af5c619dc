/*
 * Shows a list of ticket price details built from a week's flight results. getInstance stores the
 * search parameters in the fragment arguments, and onCreateView reads them back. onActivityCreated
 * observes the view model's weekFlights, asks it to load only when no value is held yet, and
 * attaches an empty list adapter. Each successful result is turned into list items by
 * FlightHelper, using the travelers' info from those parameters, and is then handed to that
 * adapter.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.FlightHelper
import az.butaairways.app.view.adapters.recycler.TicketPriceInfoListAdapter
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.TicketsResultViewModel
import kotlinx.android.synthetic.main.fragment_tickets_price_info.view.*

class TicketsPriceInfoFragment : BaseFragment() {

    companion object {
        private const val ARG_PARAMS = "params"

        fun getInstance(data: WeekFlightsParams): TicketsPriceInfoFragment {
            val fragment = TicketsPriceInfoFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARG_PARAMS, data)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var params: WeekFlightsParams

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tickets_price_info, container, false)
        initFragment()
        // The !! throws if the fragment was created without the arguments bundle that getInstance
        // sets.
        params = args.getParcelable<WeekFlightsParams>(ARG_PARAMS)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_tickets_more))

        val ticketsModel = getViewModel(TicketsResultViewModel::class.java)

        ticketsModel.weekFlights.observe(viewLifecycleOwner, Observer { observeWeekFlights(it) })
        // Loading only when the value is null means a cached result is shown again rather than
        // fetched anew.
        if (ticketsModel.weekFlights.value == null) {
            ticketsModel.loadWeekFlights(params, settings.getLanguage())
        }

        // observeWeekFlights casts the list's adapter to this type, so the adapter set here must
        // stay a TicketPriceInfoListAdapter.
        val adapter = TicketPriceInfoListAdapter()
        with(requireView().list) {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
    }

    private fun observeWeekFlights(data: Resource<BookingFlight>?) {
        // Other statuses and a null payload are ignored, so the list keeps whatever items it last
        // showed.
        if (data?.status == Status.SUCCESS && data.data != null) {
            val ticketInfo = FlightHelper.getTicketsMoreInfo(data.data, params.travelersInfos)
            (requireView().list.adapter as TicketPriceInfoListAdapter).setItems(ticketInfo)
        }
    }
}
