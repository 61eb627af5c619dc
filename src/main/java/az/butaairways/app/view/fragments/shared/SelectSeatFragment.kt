/*
 * Lets one passenger choose a seat on one flight segment. The seat map loads through SeatViewModel
 * and is drawn in SeatSelectorView. Tapping a seat previews it, and Apply writes it into the
 * shared ServicesParams. In booking mode the choice stays in memory and the screen closes. In
 * check-in mode a confirmation dialog comes first, then an update request is sent. If that request
 * fails, a stored rollback closure undoes the in-memory edits.
 */
package az.butaairways.app.view.fragments.shared

import android.app.AlertDialog
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.AirMap
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.Seat
import az.butaairways.app.model.data.booking.UpdateSeat
import az.butaairways.app.repositories.bounds.params.SelectSeatFragmentParams
import az.butaairways.app.repositories.bounds.params.ServiceSealParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.UpdateSeatParams
import az.butaairways.app.tools.SeatType
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.tools.extentions.slideIn
import az.butaairways.app.tools.extentions.slideOut
import az.butaairways.app.view.components.SeatSelectorView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.SeatViewModel

class SelectSeatFragment : BaseFragment() {

    private lateinit var flightSegment: FlightSegment
    private lateinit var servicesParams: ServicesParams
    private lateinit var passenger: PassengerInfo
    private lateinit var viewModel: SeatViewModel
    private lateinit var currency: String
    private lateinit var dialogConfirm: AlertDialog
    private lateinit var type: SeatType
    private var pnr: String? = null
    /**
     * Set only by check-in applies, holding the values that were overwritten. It runs once on an
     * update error and is cleared on success or after running.
     */
    private var restoreSeat: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_select_seat, container, false)

        // The parcelable arguments are forced with !!, so getInstance must always supply them.
        currency = getArgs().getString(ARGS_CURRENCY, "")
        flightSegment = getArgs().getParcelable(ARGS_FLIGHT_SEGMENT)!!
        passenger = getArgs().getParcelable(ARGS_PASSENGER_NUMBER)!!
        servicesParams = getArgs().getParcelable(ARGS_SERVICES_PARAMS)!!
        // A missing type falls back to BOOKING, and a name that is not a SeatType constant makes
        // valueOf throw.
        type = SeatType.valueOf(getArgs().getString(ARGS_TYPE) ?: SeatType.BOOKING.name)
        pnr = getArgs().getString(ARGS_PNR)

        // Built once and reused. Cancelling is disabled and only a positive button is set, so once
        // shown it closes only through Apply. That button dismisses the dialog before the seat is
        // applied.
        dialogConfirm = AlertDialog.Builder(requireContext())
                .setView(inflater.inflate(R.layout.layout_confirm_seat, container, false))
                .setCancelable(false)
                .setPositiveButton(R.string.action_apply) { _, _ ->
                    dialogConfirm.dismiss()
                    applySeat()
                }
                .create()

        val customLoaderView = getDialogProgressView(inflater, container)
        initFragment(customLoaderView)
        setHasOptionsMenu(true)

        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_select_seat))

        viewModel = getViewModel(this, SeatViewModel::class.java)
        viewModel.seats.observe(viewLifecycleOwner, this::observeSeats)
        viewModel.updateSeat.observe(viewLifecycleOwner, this::observeUpdateSeat)
        // Seats are requested only when the view model holds no result yet, so a recreated view
        // reuses the loaded map instead of loading again.
        if (viewModel.seats.value == null)
            viewModel.loadSeats(type, flightSegment, servicesParams.sessionId!!, passenger, pnr)

        requireView().findViewById<Button>(R.id.apply).setOnClickListener {
            // Check-in seat changes need an explicit confirmation
            if (type == SeatType.CHECK_IN)
                dialogConfirm.show()
            else applySeat()
        }
        // The selector reports every selection change, including a clear (null), to changeSeat.
        requireView().findViewById<SeatSelectorView>(R.id.seatSelector).setOnChangeListener(this@SelectSeatFragment::changeSeat)
    }


    /**
     * Both outcomes leave the screen. On error, restoreSeat reverts the edits applySeat made to
     * the passenger and the seat params before going back.
     */
    private fun observeUpdateSeat(data: Resource<UpdateSeat>?) {
        if (data == null) return
        when (data.status) {
            Status.LOADING -> getDialogProgress().show()
            Status.SUCCESS -> {
                restoreSeat = null
                getDialogProgress().dismiss()
                getNavigator().comeBack()
            }
            Status.ERROR -> {
                restoreSeat?.invoke()
                restoreSeat = null
                showSnack(data.message ?: getString(R.string.error_request), null)
                getDialogProgress().dismiss()
                getNavigator().comeBack()
            }
        }
    }

    /**
     * The selector gets the map together with the seat choices already recorded for this segment
     * (for any passenger) and the infant flag. A success without data is treated like a failure
     * and simply leaves.
     */
    private fun observeSeats(data: Resource<AirMap>?) {
        if (data == null) return
        when (data.status) {
            Status.LOADING -> getDialogProgress().show()
            Status.SUCCESS -> {
                if (data.data != null) {
                    requireView().findViewById<SeatSelectorView>(R.id.seatSelector)
                            .setSeatMap(data.data!!.seatMap, servicesParams.emdSeatList.filter {
                                it.segmentRph == flightSegment.rph
                            }.toMutableList(), passenger.isWithInfant)
                    getDialogProgress().dismiss()
                } else getNavigator().comeBack()
            }
            Status.ERROR -> {
                showSnack(data.message ?: getString(R.string.error_request), null)
                getDialogProgress().dismiss()
                getNavigator().comeBack()
            }
        }
    }

    /**
     * Does nothing until a seat is checked. It reuses the params entry for this segment and
     * passenger, or creates one and appends it to emdSeatList, so at most one entry is added per
     * call.
     */
    private fun applySeat() {
        if (requireView().findViewById<SeatSelectorView>(R.id.seatSelector).checked == null) return
        var seatParams = servicesParams.getSeatParams(flightSegment.rph, passenger.rph)
        val isNew = seatParams == null
        if (seatParams == null) {
            seatParams = ServiceSealParams()
            seatParams.passengerInfo = passenger
            seatParams.segmentRph = flightSegment.rph
            servicesParams.emdSeatList.add(seatParams)
        }

        requireView().findViewById<SeatSelectorView>(R.id.seatSelector).checked?.let { seat ->
            val target: ServiceSealParams = seatParams
            // Earlier values are captured before they are overwritten so the check-in rollback can
            // put them back. For a fresh entry these are just its initial values.
            val oldSeat = target.seat
            val oldRow = target.row
            val oldStatus = target.seatAvailabilityStatus
            val oldCharacteristics = target.seatCharacteristics
            val oldPrice = target.price
            val oldCurrency = target.currency
            seatParams.seat = seat.seatNumber
            seatParams.row = seat.rowNumber
            seatParams.seatAvailabilityStatus = seat.seatAvailabilityStatus
            seatParams.seatCharacteristics = seat.seatCharacteristic
            // A seat without a price is stored as 0f.
            seatParams.price = seat.price?.toFloat() ?: 0f
            seatParams.currency = currency

            // Only check-in talks to the server. In booking mode the edited servicesParams entry
            // is the whole result, and the screen just goes back.
            if (type == SeatType.CHECK_IN) {
                val oldSeatNumber = passenger.seatNumber
                // Undoes every field set above plus the passenger's seat number, and removes the
                // entry again if this call created it. Its effect lands only through
                // observeUpdateSeat's error branch.
                restoreSeat = {
                    target.seat = oldSeat
                    target.row = oldRow
                    target.seatAvailabilityStatus = oldStatus
                    target.seatCharacteristics = oldCharacteristics
                    target.price = oldPrice
                    target.currency = oldCurrency
                    passenger.seatNumber = oldSeatNumber
                    if (isNew) servicesParams.emdSeatList.remove(target)
                }

                // The seat label uses one of two string patterns, chosen by the segment's interim
                // flag. A missing flightConfig counts as not interim.
                passenger.seatNumber = if (flightSegment.flightConfig?.interim == true)
                    getString(R.string.pattern_row_seat, seat.rowNumber, seat.seatNumber)
                else getString(R.string.pattern_row_seat_amad, seat.rowNumber, seat.seatNumber)

                // Only this passenger is sent. The upper-deck flag is taken from the freshly
                // updated seat params.
                val params = UpdateSeatParams()
                params.sessionId = servicesParams.sessionId
                params.passengers = arrayListOf(passenger)
                params.upperDeck = seatParams.isUpperDeck()
                params.flightSegment = flightSegment

                // Progress and the outcome come back through observeUpdateSeat.
                viewModel.updateSeat(type, params)
            } else getNavigator().comeBack()
        }
    }

    /**
     * A null seat hides the preview group. Otherwise it fills in the row/seat label and, when a
     * price exists, the price text, then slides the group in. For a seat with no price, the price
     * view keeps its previous text.
     */
    private fun changeSeat(seat: Seat?) {
        if (seat == null)
            requireView().findViewById<Group>(R.id.selectedPlaceGroup).slideOut(Gravity.TOP)
        else {
            requireView().findViewById<TextView>(R.id.selectedPlace)
                    .text = getString(R.string.pattern_row_seat, seat.rowNumber, seat.seatNumber)

            seat.price?.let { price ->
                val priceString = price.format() ?: ""
                // The half-size span covers everything past the first priceString.length
                // characters. If the pattern begins with the price, e.g. "12.50 AZN", that is
                // index 5 onward: the space and the currency.
                val str = getString(R.string.pattern_price_currency, priceString, currency)
                val sbPrice = SpannableStringBuilder(str)
                // Currency part is shown at half size
                sbPrice.setSpan(RelativeSizeSpan(0.5f), priceString.length, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                requireView().findViewById<TextView>(R.id.price).text = sbPrice
            }
            requireView().findViewById<Group>(R.id.selectedPlaceGroup).slideIn(Gravity.TOP)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.select_seat_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The legend item scrolls the content back to the top, where the legend presumably
            // sits. Every item still goes to the superclass, whose result is returned.
            R.id.nav_to_legend -> requireView().findViewById<NestedScrollView>(R.id.content).smoothScrollTo(0, 0)
        }
        return super.onOptionsItemSelected(item)
    }


    companion object {
        private const val ARGS_FLIGHT_SEGMENT = "flight"
        private const val ARGS_PASSENGER_NUMBER = "passenger"
        private const val ARGS_SERVICES_PARAMS = "services"
        private const val ARGS_CURRENCY = "currency"
        private const val ARGS_TYPE = "type"
        private const val ARGS_PNR = "pnr"

        /**
         * The type is stored by enum name so that onCreateView can turn it back with
         * SeatType.valueOf. The pnr may be null and is then read back as null.
         */
        fun getInstance(params: SelectSeatFragmentParams): SelectSeatFragment {
            val fragment = SelectSeatFragment()
            val args = Bundle()
            args.putParcelable(ARGS_FLIGHT_SEGMENT, params.flightSegment)
            args.putParcelable(ARGS_PASSENGER_NUMBER, params.passenger)
            args.putParcelable(ARGS_SERVICES_PARAMS, params.servicesParams)
            args.putString(ARGS_CURRENCY, params.currency)
            args.putString(ARGS_TYPE, params.type.name)
            args.putString(ARGS_PNR, params.pnr)

            fragment.arguments = args
            return fragment
        }
    }

}
