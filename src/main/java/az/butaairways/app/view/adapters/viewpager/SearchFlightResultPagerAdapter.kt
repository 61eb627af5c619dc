/*
 * Pages flight search results for one airport and date, with one list fragment per tab title.
 * FragmentStatePagerAdapter lets off-screen pages be destroyed with their state saved and rebuilt
 * later.
 */
package az.butaairways.app.view.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import az.butaairways.app.view.fragments.common.SearchOnlineResultListFragment

class SearchFlightResultPagerAdapter(fm: FragmentManager,
                                     private val tabTitles: Array<String>,
                                     private val airport: String,
                                     private val date: String) : FragmentStatePagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        // The tab index is passed to the fragment unchanged, so the title and the fragment at each
        // position share the same index.
        return SearchOnlineResultListFragment.getInstance(position, airport, date)
    }

    override fun getCount(): Int {
        return tabTitles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return tabTitles[position]
    }

}
