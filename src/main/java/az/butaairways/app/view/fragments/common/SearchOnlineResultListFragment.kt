/*
 * Shows a paged list of flights for one airport, searched by the type, airport and date arguments
 * that getInstance stores. SearchFlightByAirportViewModel publishes a PagedList on flights, and
 * the observer submits it to FlightPagedListAdapter. Tapping a flight opens the online search for
 * that flight's id. A null or empty list hides the list and shows the empty block.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.adapters.recycler.FlightPagedListAdapter
import az.butaairways.app.view.components.decorators.DividerItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.SearchFlightByAirportViewModel

class SearchOnlineResultListFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_online_list, container, false)
            .also {
                initFragment()
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val adapter = FlightPagedListAdapter(settings.language)
        view!!.findViewById<RecyclerView>(R.id.list).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(requireContext())

        adapter.listener = {
            navigator.goToSearchOnline(it.id)
        }

        val viewModel = getViewModel(this, SearchFlightByAirportViewModel::class.java)
        viewModel.flights.observe(viewLifecycleOwner, Observer { observeData(it) })

        // The search runs only while flights has no value. Unlike the single-flight screen, a
        // missing or unparsable date means no search at all rather than the current date.
        if (viewModel.flights.value == null) {
            args.getString(ARG_DATE)?.parse()?.let {
                // The search is posted on the RecyclerView and runs after DEFAULT_LOAD_DELAY on
                // the main thread, not at once.
                view!!.findViewById<RecyclerView>(R.id.list).postDelayed({
                    // getInt gives 0 when no type was stored, and a missing airport becomes an
                    // empty string.
                    viewModel.search(args.getInt(ARG_TYPE), args.getString(ARG_AIRPORT) ?: "", it)
                }, DEFAULT_LOAD_DELAY)
            }
        }

        val divider = DividerItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider_tiled), true)
        view!!.findViewById<RecyclerView>(R.id.list).addItemDecoration(divider)
    }

    private fun observeData(data: PagedList<Flight>?) {
        if (data != null && data.isNotEmpty()) {
            (view!!.findViewById<RecyclerView>(R.id.list).adapter as FlightPagedListAdapter).submitList(data)
        } else {
            view!!.findViewById<RecyclerView>(R.id.list).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.emptyBlock).visibility = View.VISIBLE
        }
    }

    companion object {
        private const val ARG_TYPE: String = "type"
        private const val ARG_DATE: String = "date"
        private const val ARG_AIRPORT: String = "airport"

        /**
         * The number parameter is stored under the airport key and reaches the search as the
         * airport value.
         */
        fun getInstance(type: Int, number: String, date: String): SearchOnlineResultListFragment =
            SearchOnlineResultListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TYPE, type)
                    putString(ARG_DATE, date)
                    putString(ARG_AIRPORT, number)
                }
            }
    }
}
