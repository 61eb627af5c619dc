/*
 * Collects a contact e-mail and phone, copies them onto every passenger and books the flights.
 * onCreateView reads the screen params, and onActivityCreated relies on them. onActivityCreated
 * keeps the passengers from passengersData (requested with loadPassportsData), observes airBook
 * and enables next once both fields are non-blank. Clicking next sends loadAirBook with the
 * passengers, language and session. A successful booking opens the services-select screen with its
 * PNR; an error shows a snack and stays on this screen.
 */
package az.butaairways.app.view.fragments.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Booking
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.BookParams
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.screen_args.ScreenPasengerContactsParams
import az.butaairways.app.view.fragments.screen_args.ScreenServicesSelectParams
import az.butaairways.app.viewmodel.TicketsResultViewModel

/**
 * Contact e-mail and phone of the booking; "next" books the flights and opens the extras.
 */
class PassengerContactsFragment : BaseFragment() {

    /**
     * Set in onCreateView, which runs before onActivityCreated and the click handler that read it.
     */
    private lateinit var params: ScreenPasengerContactsParams
    /**
     * Replaced on each passengersData emission; until the first one arrives it stays an empty
     * list.
     */
    private var passengers: List<PassengerInfo> = emptyList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_passenger_contacts, container, false)
        initFragment(getDialogProgressView(inflater, container))
        // The "!!" throws if the fragment was not created through getInstance.
        params = args.getParcelable(ARG_PARAMS)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_passenger_contacts))

        val viewModel = getViewModel(TicketsResultViewModel::class.java)
        // The passengers filled on the passport screen come back from the repository cache.
        viewModel.passengersData.observe(viewLifecycleOwner, Observer { passengers = it ?: emptyList() })
        viewModel.loadPassportsData(params.weekFlightsParams.travelersInfos)
        viewModel.airBook.observe(viewLifecycleOwner, Observer { observeBook(it) })

        val email = requireView().findViewById<EditText>(R.id.email)
        val phone = requireView().findViewById<EditText>(R.id.phone)
        val next = requireView().findViewById<TiledButton>(R.id.next)
        val check = { next.isEnabled = email.text.isNotBlank() && phone.text.isNotBlank() }
        email.doAfterTextChanged { check() }
        phone.doAfterTextChanged { check() }
        check()

        next.setOnClickListener {
            // The same trimmed e-mail and phone are written into every passenger object held in
            // the list before booking.
            passengers.forEach {
                it.email = email.text.toString().trim()
                it.phoneNumber = phone.text.toString().trim()
            }
            viewModel.loadAirBook(BookParams().apply {
                passengerInfos = passengers
                language = settings.language
                // The booking uses the session carried in the week-flights params from the earlier
                // screens.
                sessionId = params.weekFlightsParams.sessionId
            })
        }
    }

    private fun observeBook(data: Resource<Booking>?) {
        when (data?.status ?: return) {
            Status.LOADING -> dialogProgress.show()
            Status.SUCCESS -> {
                dialogProgress.dismiss()
                // The new screen keeps the earlier params, price and currency and adds the PNR,
                // which is empty when the payload is null.
                navigator.goToServicesSelect(
                    ScreenServicesSelectParams(
                        params.weekFlightsParams,
                        params.covidAlertDialogInfo,
                        data.data?.pnr ?: "",
                        params.totalPrice,
                        params.currency
                    )
                )
            }
            // Unlike a success, an error does not navigate, so the user can correct the fields and
            // press next again.
            Status.ERROR -> {
                dialogProgress.dismiss()
                showSnack(data.message ?: getString(R.string.error_request))
            }
        }
    }

    companion object {
        private const val ARG_PARAMS = "params"

        fun getInstance(params: ScreenPasengerContactsParams) = PassengerContactsFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
