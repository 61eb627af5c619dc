/*
 * Hosts the ticket search screen as a view pager with two fixed tabs, round trip first and one way
 * second. The tabs are linked to the pager before the adapter is set, and the adapter receives the
 * page titles.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import az.butaairways.app.R
import az.butaairways.app.view.adapters.viewpager.BuyTicketsPagerAdapter
import az.butaairways.app.view.fragments.BaseFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.fragment_tickets_search.view.*

class TicketsSearchHostFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tickets_search, container, false)
        initFragment()
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_buy_tickets))

        requireView().tabs.setupWithViewPager(requireView().viewPager)
        requireView().tabs.tabMode = TabLayout.MODE_FIXED

        // The order of this array sets the order of the tab titles passed to the adapter.
        val pages = arrayOf(
            getString(R.string.buy_tickets_round_trip),
            getString(R.string.buy_tickets_one_way))

        // The child fragment manager makes the pages nested fragments owned by this host.
        val adapter = BuyTicketsPagerAdapter(childFragmentManager, pages)
        requireView().viewPager.adapter = adapter
    }
}
