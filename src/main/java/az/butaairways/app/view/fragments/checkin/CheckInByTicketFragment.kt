/*
 * Collects a ticket number, surname and departure airport for check-in and passes them to the
 * navigator as search parameters when the next button is pressed. The airport list arrives through
 * an observed BoardViewModel LiveData that is dropped after a successful result, and each edit of
 * the three inputs re-evaluates whether next is enabled. Listeners are attached before the debug
 * prefill so that the prefilled text enables the button.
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
import kotlinx.android.synthetic.main.fragment_check_in_by_ticket.*
import java.util.Locale

class CheckInByTicketFragment : BaseFragment() {

    private lateinit var viewModel: BoardViewModel

    /**
     * Digits are absent from this pattern, so typing the "2" in "DOE2" is rejected; returning an
     * empty string drops the inserted chunk and null keeps it.
     */
    private var filterName: InputFilter = InputFilter { source, _, _, _, _, _ ->
        if (!source.matches(Regex("^[A-Za-z- ]*"))) ""
        else null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.fragment_check_in_by_ticket, container, false)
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

        // Only requests airports when nothing has been emitted yet, reusing an earlier list
        // otherwise.
        if (viewModel.airports.value == null) {
            viewModel.loadAirports(settings.getLanguage())
        }

        updateToolbar(getString(R.string.screen_check_in))

        setTextListeners()

        next.setOnClickListener {
            val params = FindPassengersAndFlightsParams()
            // Uppercasing with an English locale avoids device-language case rules such as a
            // dotted capital I.
            params.tktNumber = ticketNumber.text.toString().toUpperCase(Locale.ENGLISH)
            params.surname = passengerName.text.toString().toUpperCase(Locale.ENGLISH)
            params.depAirport = airportInput.selectedAirportCode
            navigator.goToFindPassengersAndFlights(params)
        }

        setDebugValues()
    }

    /**
     * Emissions without data, other than errors, are skipped. Errors only show a snack. The input is enabled once a
     * non-empty list arrives.
     */
    private fun observeAirports(data: Resource<List<Airport>>?) {

        // An ERROR with null data passes this check, so its message can still be shown below.
        if (data == null || (data.data == null && data.status != Status.ERROR)) {
            return
        }

        if (data.status == Status.ERROR) {

            showSnack(data.message ?: "", null)
            return
        }

        // data.data is non-null here: a null list only gets past the first check with ERROR
        // status, and that case has already returned.
        if (data.data!!.isEmpty()) {
            return
        }

        // The saved airport is supplied only while no selection exists; otherwise null is passed.
        val selectedAirport = if (airportInput.selectedAirport == null) {
            settings.getAirport()
        } else {
            null
        }
        airportInput.isEnabled = true
        airportInput.setAirportsList(data.data, selectedAirport)

        // Only SUCCESS detaches the observer; other statuses with data fill the input and keep
        // listening for the final result.
        if (data.status == Status.SUCCESS) {
            viewModel.airports.removeObservers(viewLifecycleOwner)
        }
    }

    private fun setTextListeners() {

        ticketNumber.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence?, start: Int, compareText: Int, after: Int) {

                checkData()
            }
        })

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

        // Recomputed on every edit of any input; the airport is judged by its selected value, not
        // by its text.
        next.isEnabled = ticketNumber.text.toString().isNotEmpty() && passengerName.text.toString().isNotEmpty() && airportInput.selectedAirport != null
    }

    private fun setDebugValues() {

        if (BuildConfig.DEBUG_MODE) {
            ticketNumber.setText("7710000000001")
            passengerName.setText("ROE")
        }
    }

}
