/*
 * Supplies the online-board pager with three flight search fragments: by number, by route and by
 * airport. Tab labels come from the given array, whose size also sets the page count.
 */
package az.butaairways.app.view.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import az.butaairways.app.view.fragments.common.SearchOnlineByAirportFragment
import az.butaairways.app.view.fragments.common.SearchOnlineByNumberFragment
import az.butaairways.app.view.fragments.common.SearchOnlineByRouteFragment

class OnlineBoardPagerAdapter(fm: FragmentManager,
                              private val tabTitles: Array<String>) : FragmentPagerAdapter(fm) {
    /**
     * Positions 0 and 1 map to number and route search. Every position from 2 upward gets airport
     * search, so a fourth title would repeat the airport form.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> {
                SearchOnlineByNumberFragment()
            }
            1 -> {
                SearchOnlineByRouteFragment()
            }
            else -> {
                SearchOnlineByAirportFragment()
            }
        }
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

}
