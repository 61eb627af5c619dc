/*
 * Creates one passport form page per entry in the passport data list. Each page gets its entry
 * plus the shared session and date. getPassportData hands back that same list.
 */
package az.butaairways.app.view.adapters.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.view.fragments.management.PassportFormMmbFragment

class PassportDataMmbPagerAdapter(
    fm: FragmentManager,
    private val passportData: List<PassportDataMmb>,
    private val session: String,
    private val date: String
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        // No page number is passed here. FragmentPagerAdapter asks for a page only when it holds
        // no fragment for that position.
        return PassportFormMmbFragment.getInstance(passportData[position], session, date)
    }

    override fun getCount(): Int {
        return passportData.size
    }

    fun getPassportData(): List<PassportDataMmb> {
        return passportData
    }

}
