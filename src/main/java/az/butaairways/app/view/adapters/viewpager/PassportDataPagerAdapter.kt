/*
 * Builds one booking passport form page per passenger. Each page gets its passenger and the shared
 * session and date. The page count and getPassengersData both come from the constructor's list.
 */
package az.butaairways.app.view.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.view.fragments.booking.PassportFormFragment

class PassportDataPagerAdapter(
    fm: FragmentManager,
    private val passengersData: List<PassengerInfo>,
    private val session: String,
    private val date: String
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // position always lies in 0 until getCount, which is the list size, so it indexes the list
        // directly.
        return PassportFormFragment.getInstance(passengersData[position], session, date)
    }

    override fun getCount(): Int {
        return passengersData.size
    }

    fun getPassengersData(): List<PassengerInfo> {
        return passengersData
    }

}
