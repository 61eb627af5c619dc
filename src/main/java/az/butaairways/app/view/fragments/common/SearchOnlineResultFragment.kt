/*
 * Shows the results of a flight search, picking one of three view model searches from the
 * arguments that the matching getInstance factory stored: flight number plus date, id alone, or
 * departure and arrival plus date. Results arriving on the view model's flights LiveData fill
 * FlightExtendedListAdapter. A non-empty result also starts a guide load for the first flight's
 * arrival IATA code, and the guide observer hands that guide to the same adapter. A null or empty
 * result hides the list and shows the empty block instead, and guide clicks from the adapter
 * navigate to the guide screen.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.adapters.recycler.FlightExtendedListAdapter
import az.butaairways.app.view.components.decorators.DividerItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.SearchFlightViewModel
import java.util.Date

class SearchOnlineResultFragment : BaseFragment() {

    private lateinit var viewModel: SearchFlightViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_online_result, container, false)
            .also {
                initFragment()
                setHasOptionsMenu(true)
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val title = getString(R.string.screen_online_board)
        updateToolbar(title)

        viewModel = getViewModel(this, SearchFlightViewModel::class.java)

        viewModel.flights.observe(viewLifecycleOwner, Observer { observeFlight(it) })
        viewModel.guide.observe(viewLifecycleOwner, Observer { observeGuide(it) })

        // A search runs only while flights holds no value, so when it already has one the
        // observers just receive the existing results and no new search is made.
        if (viewModel.flights.value == null) {
            // A missing date argument means the current date. A stored one is parsed, and if
            // parsing gives null the let block is skipped and no search runs.
            val date = if (args.getString(ARG_DATE) == null) Date() else args.getString(ARG_DATE)?.parse()
            date?.let {
                // Number takes precedence over id, and id over route. getInstance(id) stores no
                // date, so that path uses the current Date only to pass the let check.
                if (args.getString(ARG_NUMBER) != null) {
                    viewModel.search(date, args.getString(ARG_NUMBER) ?: "")
                } else if (args.getString(ARG_ID) != null) {
                    viewModel.search(args.getString(ARG_ID) ?: "")
                } else {
                    // With neither number nor id present, the route search runs, and empty strings
                    // replace any missing from or to value.
                    viewModel.search(date, args.getString(ARG_FROM) ?: "", args.getString(ARG_TO) ?: "")
                }
            }
        }

        // Both observers cast the list's adapter to FlightExtendedListAdapter, so it must be
        // attached before they fire. LiveData delivers only once the view lifecycle is started,
        // which happens after this method returns.
        val adapter = FlightExtendedListAdapter(settings.language)
        view!!.findViewById<RecyclerView>(R.id.list).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(requireContext())

        // Null guides passed to the click listener are ignored.
        adapter.setOnGuideClickListener {
            it?.let {
                navigator.goToGuide(it.id, it.title)
            }
        }

        val divider = DividerItemDecoration(ContextCompat.getDrawable(requireContext(), R.drawable.bg_divider_tiled), true)
        view!!.findViewById<RecyclerView>(R.id.list).addItemDecoration(divider)
    }

    private fun observeFlight(data: List<Flight>?) {
        if (data != null && data.isNotEmpty()) {
            (view!!.findViewById<RecyclerView>(R.id.list).adapter as FlightExtendedListAdapter).setItems(data)
            // Only the first flight's arrival airport is used to look up a guide, even when
            // several flights are listed.
            viewModel.loadGuide(settings.getGuidesPath(), data[0].arrivalIata)
        } else {
            // Null and empty results are treated alike.
            view!!.findViewById<RecyclerView>(R.id.list).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.emptyBlock).visibility = View.VISIBLE
        }
    }

    private fun observeGuide(data: Resource<Guide>?) {
        // Only the resource's data is read. A resource whose data is null leaves the adapter
        // unchanged.
        data?.data?.let {
            (view!!.findViewById<RecyclerView>(R.id.list).adapter as FlightExtendedListAdapter).setGuide(it)
        }
    }

    companion object {
        private const val ARG_NUMBER: String = "number"
        private const val ARG_ID: String = "id"
        private const val ARG_DATE: String = "date"
        private const val ARG_FROM: String = "from"
        private const val ARG_TO: String = "to"

        /**
         * Stores date and number, which selects the number search.
         */
        fun getInstance(number: String, date: String): SearchOnlineResultFragment =
            SearchOnlineResultFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DATE, date)
                    putString(ARG_NUMBER, number)
                }
            }

        /**
         * Stores only the id, so the id search runs with the current date.
         */
        fun getInstance(id: String): SearchOnlineResultFragment =
            SearchOnlineResultFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ID, id)
                }
            }

        /**
         * Stores date, from and to. With no number or id present, the route search is chosen.
         */
        fun getInstance(from: String, to: String, date: String): SearchOnlineResultFragment =
            SearchOnlineResultFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DATE, date)
                    putString(ARG_FROM, from)
                    putString(ARG_TO, to)
                }
            }
    }
}
