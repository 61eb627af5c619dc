/*
 * Lets the user pick a flight number and a date, then opens the online search for that flight.
 * BoardViewModel loads the flight numbers with Type.FLIGHT_NUMBER into items, and observeData
 * feeds them into the number field. find navigates only when both number and date have text. The
 * observer stays attached, so each new items value replaces the list.
 */
package az.butaairways.app.view.fragments.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.BoardViewModel
import kotlinx.android.synthetic.main.fragment_search_online_by_number.*

class SearchOnlineByNumberFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_search_online_by_number, container, false)
        initFragment()
        setHasOptionsMenu(true)
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Load Flight numbers
        val viewModel = getViewModel(this, BoardViewModel::class.java)
        viewModel.items.observe(viewLifecycleOwner, Observer { observeData(it) })
        // The flight numbers are loaded only when items has no value yet.
        if (viewModel.items.value == null) {
            viewModel.load(BoardViewModel.Type.FLIGHT_NUMBER, settings.language)
        }

        //Search
        find.setOnClickListener {
            if (checkData()) {
                // The typed text is sent as it stands, whether or not it matches an entry of the
                // loaded list.
                val flightNumber = number.text.toString()
                navigator.goToSearchOnline(flightNumber, date.text.toString())
            }
        }
    }

    /**
     * * * * * *
     * Load data
     * * * * * *
     */
    private fun observeData(items: List<DataValue>?) {
        // A null value is ignored, so the field keeps its previous list.
        if (items != null) {
            number.setList(items)
        }
    }

    /**
     * * * * * * * * *
     * Check if data valid
     * * * * * * * * *
     */
    private fun checkData(): Boolean {
        // Both fields need some text. Neither value is checked further.
        return number.text.isNotEmpty()
                && date.text.isNotEmpty()
    }
}
