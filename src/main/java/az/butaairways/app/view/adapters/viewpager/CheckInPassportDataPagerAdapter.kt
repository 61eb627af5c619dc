/*
 * Builds one check-in passport form page per passenger. Each form gets its passenger, a one-based
 * number, and the shared session and date strings. The page count equals the list size.
 */
package az.butaairways.app.view.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.view.fragments.checkin.CheckInPassportFormFragment

class CheckInPassportDataPagerAdapter(
    fm: FragmentManager,
    private val passengersData: List<PassengerInfo>,
    private val session: String,
    private val date: String
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // position + 1 turns the zero-based page index into the number passed to the form, so page
        // 0 receives 1.
        return CheckInPassportFormFragment.getInstance(passengersData[position],
            position + 1,
            session,
            date)
    }

    override fun getCount(): Int {
        return passengersData.size
    }

    /**
     * Returns the list given to the constructor, in page order.
     */
    fun getPassengersData(): List<PassengerInfo> {
        return passengersData
    }

}
