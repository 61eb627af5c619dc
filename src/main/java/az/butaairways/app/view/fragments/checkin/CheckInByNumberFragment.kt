/*
 * Collects a booking reference, surname and departure airport for check-in and, when next is
 * pressed, hands them to the navigator as search parameters. Airports arrive through a
 * BoardViewModel LiveData observed for the view's lifetime; the list fills the airport input, and
 * observation stops after a successful result. Each edit of the three inputs re-evaluates whether
 * next is enabled, and input filters limit which characters can be entered. Listeners are attached
 * before the debug prefill, so the prefilled text enables the button.
 */
package az.butaairways.app.view.fragments.checkin

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import az.butaairways.app.BuildConfig
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import az.butaairways.app.view.components.listeners.SimpleTextChangeListener
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.BoardViewModel
import kotlinx.android.synthetic.main.fragment_check_in_by_number.*
import java.util.Locale

class CheckInByNumberFragment : BaseFragment() {

    private lateinit var viewModel: BoardViewModel

    /**
     * Returning an empty string rejects the whole inserted chunk and null accepts it unchanged;
     * only the inserted text is matched, so pasting "O'NEIL" inserts nothing.
     */
    private var filterName: InputFilter = InputFilter { source, _, _, _, _, _ ->
        if (!source.matches(Regex("^[A-Za-z- 0-9]*"))) ""
        else null
    }

    /**
     * Letters and digits only; pasting "AB-12" is rejected in full because of the hyphen.
     */
    private var filterPnr: InputFilter = InputFilter { source, _, _, _, _, _ ->
        if (!source.matches(Regex("^[A-Za-z0-9]*"))) ""
        else null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val view = inflater.inflate(R.layout.fragment_check_in_by_number, container, false)
        initFragment()
        setHasOptionsMenu(true)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        viewModel = getViewModel(
            this as Fragment,
            BoardViewModel::class.java
        )

        viewModel.airports.observe(viewLifecycleOwner, Observer { data ->
            observeAirports(data)
        })

        // Requests airports only when the LiveData holds nothing yet, so an earlier emission is
        // reused instead of loading again.
        if (viewModel.airports.value == null) {
            viewModel.loadAirports(settings.getLanguage())
        }

        updateToolbar(getString(R.string.screen_check_in))

        setTextListeners()

        next.setOnClickListener {
            val params = FindPassengersAndFlightsParams()
            // The English locale keeps case mapping independent of the device language, so "i"
            // becomes "I" rather than a dotted capital.
            params.pnr = bookingNumber.text.toString().toUpperCase(Locale.ENGLISH)
            params.surname = passengerName.text.toString().toUpperCase(Locale.ENGLISH)
            params.depAirport = airportInput.selectedAirportCode
            navigator.goToFindPassengersAndFlights(params)
        }

        setDebugValues()
    }

    /**
     * Other emissions without data are ignored. An error shows its message. An empty list leaves the
     * airport input untouched.
     */
    private fun observeAirports(data: Resource<List<Airport>>?) {

        if (data == null) {
            return
        }

        if (data.status == Status.ERROR) {

            showSnack(data.message ?: "", null)
            return
        }

        if (data.data == null || data.data!!.isEmpty()) {
            return
        }

        // The saved airport is offered only while nothing is selected; with a selection already
        // made, null is passed.
        val selectedAirport = if (airportInput.selectedAirport == null) {
            settings.getAirport()
        } else {
            null
        }
        airportInput.isEnabled = true
        airportInput.setAirportsList(data.data, selectedAirport)

        // Other statuses carrying data fill the list but keep the observer, so a later SUCCESS can
        // still refresh it.
        if (data.status == Status.SUCCESS) {
            viewModel.airports.removeObservers(viewLifecycleOwner)
        }
    }

    private fun setTextListeners() {

        bookingNumber.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, compareText: Int, after: Int) {

                checkData()
            }
        })

        bookingNumber.filters = arrayOf(filterPnr)

        passengerName.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, compareText: Int, after: Int) {

                checkData()
            }
        })

        airportInput.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkData()
            }
        })

        passengerName.filters = arrayOf(filterName)
    }

    private fun checkData() {

        // The airport is judged by its selected value rather than by its text.
        next.isEnabled = bookingNumber.text.toString().isNotEmpty() && passengerName.text.toString().isNotEmpty() && airportInput.selectedAirport != null
    }

    private fun setDebugValues() {

        if (BuildConfig.DEBUG_MODE) {
            bookingNumber.setText("AB12C")
            passengerName.setText("DOE")
        }
    }

}
