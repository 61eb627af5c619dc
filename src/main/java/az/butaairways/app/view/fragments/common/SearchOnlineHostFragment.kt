/*
 * Hosts the online board: it loads flights through FlightViewModel and, on the first emission that
 * carries data, builds a three-tab pager for search by number, by route and by airport. The
 * progress view appears only while loading with no data, and is hidden when the pager is first
 * built. Loading is requested only when the flights LiveData has no value yet.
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
import az.butaairways.app.model.dto.FlightType
import az.butaairways.app.view.adapters.viewpager.OnlineBoardPagerAdapter
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.FlightViewModel

import kotlinx.android.synthetic.main.fragment_online_board.*

class SearchOnlineHostFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_online_board, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return view
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val title = getString(R.string.screen_online_board)
        updateToolbar(title)
        // Kept local because only the observer registered below needs it.
        val viewModel = getViewModel(this, FlightViewModel::class.java)
        viewModel.flights.observe(viewLifecycleOwner, Observer { observeFlights(it) })

        if (viewModel.flights.value == null){
            viewModel.loadFlights()
        }
    }
    private fun observeFlights(resource: Resource<FlightType>?) {
        val data = resource?.data
        if (resource != null){
            // A LOADING emission that already has data skips this branch, so the progress view
            // stays hidden over cached results.
            if (resource.status == Status.LOADING && data == null){
                progress.visibility = View.VISIBLE
            }else if (data != null){
                // Tabs are set up only once, on the first loaded data
                val adapter = viewPager.adapter
                if (adapter == null){
                    progress.visibility = View.GONE
                    // The tab layout is linked before the adapter exists; it picks up the titles
                    // when the adapter is set just below.
                    tabs.setupWithViewPager(viewPager)
                    // This local array shadows the synthetic tabs view for the rest of the block;
                    // its strings are the titles handed to the adapter.
                    val tabs = arrayOf(getString(R.string.online_find_by_number), getString(R.string.online_find_by_route), getString(R.string.online_find_by_airport))
                    viewPager.adapter = OnlineBoardPagerAdapter(childFragmentManager, tabs)
                }
            }
        }
    }
}
