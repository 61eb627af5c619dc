/*
 * Shows online board results for one airport and date as two fixed tabs, departures and arrivals.
 * Both pages receive the airport and date that getInstance stored in the fragment arguments.
 * Instances should be built through getInstance so those arguments are present; a missing value
 * becomes an empty string.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import az.butaairways.app.R
import az.butaairways.app.view.adapters.viewpager.SearchFlightResultPagerAdapter
import az.butaairways.app.view.fragments.BaseFragment

import com.google.android.material.tabs.TabLayout

import kotlinx.android.synthetic.main.fragment_search_online_result_host_by_airport.*

class SearchOnlineResultAirportHostFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search_online_result_host_by_airport, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title = getString(R.string.screen_online_board)
        updateToolbar(title)
        // The tab layout is linked before the adapter is set, so it takes its titles from the
        // adapter assigned below.
        tabs.setupWithViewPager(viewPager)
        tabs.tabMode = TabLayout.MODE_FIXED
        // The local array shadows the synthetic tabs view from here on.
        val tabs = arrayOf(getString(R.string.flight_departure), getString(R.string.flight_arrival))
        // Keys absent from the arguments fall back to empty strings rather than null.
        viewPager.adapter = SearchFlightResultPagerAdapter(childFragmentManager, tabs, args.getString(ARG_AIRPORT)?:"", args.getString(ARG_DATE)?:"")
    }

    companion object {
        private const val ARG_DATE = "date"
        private const val ARG_AIRPORT = "airport"
        /**
         * Builds the fragment with the airport and date under the keys that onActivityCreated
         * reads back.
         */
        fun getInstance(airport: String, date: String): SearchOnlineResultAirportHostFragment {
            val bundle = Bundle()
            bundle.putString(ARG_DATE, date)
            bundle.putString(ARG_AIRPORT, airport)
            val searchOnlineResultAirportHostFragment = SearchOnlineResultAirportHostFragment()
            searchOnlineResultAirportHostFragment.arguments = bundle
            return searchOnlineResultAirportHostFragment
        }
    }
}
