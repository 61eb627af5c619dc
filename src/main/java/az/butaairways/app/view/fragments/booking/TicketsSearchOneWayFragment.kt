/*
 * Reuses all of the round-trip search behaviour and changes only the inflated layout and the
 * default date text.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import az.butaairways.app.R
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.view.fragments.BaseFragment
import java.util.Calendar

class TicketsSearchOneWayFragment : TicketsSearchRoundTripFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tickets_search_one_way, container, false)
        initFragment()
        return view
    }

    /**
     * Gives today's date, formatted with the day name after it, as the initial date text.
     */
    override fun getDate(): String {
        val date = Calendar.getInstance().time.format("dd.MM.yyyy, EEEE")
        // The "%s" format returns the date string unchanged.
        return String.format("%s", date)
    }
}
