/*
 * Shows the checked-in flight with its passengers and seats, and leads on to seat selection,
 * payment or the success screen. CheckInViewModel loads the check-in once per view model. Its
 * success builds servicesParams from the passengers, and the seat list, the total line and the
 * next button all share that object. With a positive total, next saves the emdSeatList seats
 * through CheckInServicesViewModel and a saved result opens check-in payment. Otherwise next goes
 * straight to the success screen.
 */
package az.butaairways.app.view.fragments.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.CheckInData
import az.butaairways.app.repositories.bounds.params.CheckInParams
import az.butaairways.app.repositories.bounds.params.SelectSeatFragmentParams
import az.butaairways.app.repositories.bounds.params.ServiceSeatParams
import az.butaairways.app.repositories.bounds.params.ServicesCheckInParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.SessionAndPnrParams
import az.butaairways.app.tools.SeatType
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.view.adapters.recycler.CheckInSeatSelectorListAdapter
import az.butaairways.app.view.components.FlightInfoBlock
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.CheckInServicesViewModel
import az.butaairways.app.viewmodel.CheckInViewModel

/**
 * The checked-in flight and passengers with their seats; paid seat changes go to payment first.
 */
class CheckInInfoFragment : BaseFragment() {

    private lateinit var params: SessionAndPnrParams
    private lateinit var servicesViewModel: CheckInServicesViewModel
    /**
     * Replaced by showCheckIn on each successful load; the next button, the total line and the
     * seat picker all use the current object.
     */
    private var servicesParams = ServicesParams()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_check_in_info, container, false)
        initFragment(getDialogProgressView(inflater, container))
        // The argument is required; a fragment made without getInstance fails here.
        params = args.getParcelable(ARG_PARAMS)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_check_in))

        servicesViewModel = getViewModel(CheckInServicesViewModel::class.java)
        servicesViewModel.savingAdditionalServices.observe(viewLifecycleOwner, Observer { observeSaving(it) })
        val viewModel = getViewModel(CheckInViewModel::class.java)
        viewModel.checkIn.observe(viewLifecycleOwner, Observer { observeCheckIn(it) })
        // The request runs only while the view model holds no value, so a recreated view reuses
        // the loaded check-in instead of requesting it again.
        if (viewModel.checkIn.value == null) {
            viewModel.checkIn(CheckInParams().apply {
                sessionId = params.session
                language = settings.language
            }, settings.language)
        }

        requireView().findViewById<TiledButton>(R.id.next).setOnClickListener {
            // A positive total saves the emdSeatList seats before payment; otherwise
            // goToCheckInSuccess is called with false and no save.
            if (servicesParams.total > 0) {
                servicesViewModel.saveAdditionalServices(ServicesCheckInParams(
                    seats = ArrayList(servicesParams.emdSeatList.map { ServiceSeatParams().copyFromSeal(it) })
                ).apply { sessionId = params.session })
            } else navigator.goToCheckInSuccess(params.session, false)
        }
    }

    private fun observeCheckIn(data: Resource<CheckInData>?) {
        // A null resource is ignored; an error also leaves the screen, because there is no
        // check-in to show.
        when (data?.status ?: return) {
            Status.LOADING -> dialogProgress.show()
            Status.SUCCESS -> {
                dialogProgress.dismiss()
                data.data?.let { showCheckIn(it) }
            }
            Status.ERROR -> {
                dialogProgress.dismiss()
                showSnack(data.message ?: getString(R.string.error_request))
                navigator.comeBack()
            }
        }
    }

    private fun showCheckIn(data: CheckInData) {
        // toMutableList copies only the list, so the flags below are written onto the same
        // passenger objects that data holds.
        val passengers = data.passengers.toMutableList()
        // The seat change is offered as the search's passenger/flight matchings allow it.
        passengers.forEach { p ->
            p.emdSeatRequestAllowed = servicesViewModel.findPassengersAndFlightsCachedData?.passengerAndFlightMatchings
                ?.any { it.emdSeatRequestAllowed && it.passengerInfo.rph == p.rph && it.flightSegment.rph == data.flightSegment.rph } == true
        }
        // Built from the flagged passengers, replacing the object the next button and total read;
        // the session is set on it afterwards.
        servicesParams = servicesViewModel.getServicesParams(passengers)
        servicesParams.sessionId = params.session
        requireView().findViewById<FlightInfoBlock>(R.id.flightInfo).setFlight(data.flightSegment)

        val adapter = CheckInSeatSelectorListAdapter(servicesParams, data.flightSegment)
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        adapter.setItems(passengers)
        // Each tap opens seat selection in check-in mode for that passenger, with the same
        // servicesParams, currency and pnr.
        adapter.setOnItemClickListener { _, passenger, _ ->
            navigator.goToSelectSeat(
                SelectSeatFragmentParams(data.flightSegment, passenger, servicesParams, data.currency, SeatType.CHECK_IN, params.pnr)
            )
        }

        val total = requireView().findViewById<TextView>(R.id.total)
        total.text = getString(R.string.payment_total, servicesParams.total.format(), data.currency)
        // The total line is hidden when the total is zero or below, matching the next button's
        // choice between saving and going straight on.
        total.visibility = if (servicesParams.total > 0) View.VISIBLE else View.GONE
    }

    private fun observeSaving(data: Resource<BookingBase>?) {
        when (data?.status ?: return) {
            Status.LOADING -> dialogProgress.show()
            Status.SUCCESS -> {
                dialogProgress.dismiss()
                // Payment opens only after the seats are saved under this session.
                navigator.goToPaymentCheckIn(params.session)
            }
            Status.ERROR -> {
                dialogProgress.dismiss()
                // Unlike a check-in error, a save error keeps this screen open, so next can be
                // pressed again.
                showSnack(data.message ?: getString(R.string.error_request))
            }
        }
    }

    companion object {
        private const val ARG_PARAMS = "params"

        /**
         * The params travel as a Parcelable argument under ARG_PARAMS, which onCreateView
         * requires.
         */
        fun getInstance(params: SessionAndPnrParams) = CheckInInfoFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
