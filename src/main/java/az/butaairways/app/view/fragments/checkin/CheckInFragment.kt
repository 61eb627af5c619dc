/*
 * Offers the two check-in routes, by booking number or by ticket number, and sends the user to the
 * matching screen through the navigator. It inflates the layout, sets the check-in toolbar title
 * and wires both buttons once the activity exists.
 */
package az.butaairways.app.view.fragments.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import az.butaairways.app.R
import az.butaairways.app.view.fragments.BaseFragment
import kotlinx.android.synthetic.main.fragment_check_in.*

class CheckInFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_check_in, container, false)
        initFragment()
        setHasOptionsMenu(true)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_check_in))

        checkInByNumber.setOnClickListener {
            navigator.goToCheckInByNumber()
        }

        checkInByTicket.setOnClickListener {
            navigator.goToCheckInByTicket()
        }

    }

}
