/*
 * Lets the user add meals, seats, baggage and disability assistance per passenger and flight
 * segment during booking, then saves them before moving to booking approval. onCreateView reads
 * the screen arguments and builds the confirm dialog. onActivityCreated pulls booking data from
 * ServicesViewModel, builds one ServicesParams and wires the passenger and flight lists. The same
 * servicesParams instance goes to the flights adapter and to every navigator call, and the summary
 * rows and total price are redrawn from it. Confirming either navigates straight to approval or
 * saves through the view model, and navigation then waits for the observer's SUCCESS.
 */
package az.butaairways.app.view.fragments.booking

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingFare
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.repositories.bounds.params.SelectSeatFragmentParams
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams.Type
import az.butaairways.app.repositories.bounds.params.ServiceMealParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.MealType
import az.butaairways.app.tools.SeatType
import az.butaairways.app.view.adapters.recycler.FlightsListServiceAdapter
import az.butaairways.app.view.adapters.recycler.PassengersListAdapter
import az.butaairways.app.view.components.SelectableRecyclerView
import az.butaairways.app.view.components.ServiceTotalView
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.TotalFlightsPriceView
import az.butaairways.app.view.components.decorators.SpaceItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.view.fragments.screen_args.ScreenBookingApproveParams
import az.butaairways.app.view.fragments.screen_args.ScreenServicesSelectParams
import az.butaairways.app.viewmodel.ServicesViewModel

/**
 * Also implements ConfirmComeBackInterface, whose contract is defined outside this class.
 */
class ServicesSelectFragment : BaseFragment(), ConfirmComeBackInterface {
    private lateinit var params: ScreenServicesSelectParams
    /**
     * Holds the service selections for the whole booking; the adapter, the delete handlers and the
     * totals all read or change this one object.
     */
    private lateinit var servicesParams: ServicesParams
    /**
     * Built in onCreateView and shown by the Next button; only its positive button moves the flow
     * forward.
     */
    private lateinit var dialogConfirm: AlertDialog
    private lateinit var viewModel: ServicesViewModel
    /**
     * Kept so the seat screen can be opened with the fare's currency.
     */
    private lateinit var airFarePrice: BookingFare

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_services_select, container, false)
        initFragment(getDialogProgressView(inflater, container))
        // The !! throws if the arguments lack ARG_PARAMS; getInstance always puts them there.
        params = getArgs().getParcelable<ScreenServicesSelectParams>(ARG_PARAMS)!!
        // The positive-button lambda reads dialogConfirm, which works because it only runs after
        // create() has assigned the field.
        dialogConfirm = AlertDialog.Builder(requireContext())
                .setView(inflater.inflate(R.layout.layout_confirm, container, false))
                .setCancelable(true)
                .setPositiveButton(R.string.action_apply) { _: DialogInterface?, _: Int ->
                    dialogConfirm.dismiss()
                    showNext()
                }
                .setNegativeButton(R.string.action_cancel, null)
                .create()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_services))

        viewModel = getViewModel(this, ServicesViewModel::class.java)
        // Only directions marked selected and with a class chosen get service rows; any other
        // direction is left out of the list.
        val allFlights = viewModel.servicesData.bookingFlight.pricedDirectionList.filter { it.selected && it.classSelected != null }
        // Bound to viewLifecycleOwner, so save results stop arriving once this fragment's view is
        // destroyed.
        viewModel.savingAdditionalServices.observe(viewLifecycleOwner) {
            observeSavingServices(it)
        }
        val passengers = viewModel.servicesData.passengersData
        servicesParams = viewModel.getServicesParams(params.weekFlightsParams.travelersInfos)
        // The booking session id is copied in so the later save request belongs to the same
        // session.
        servicesParams.sessionId = viewModel.servicesData.bookingFlight.sessionId
        airFarePrice = viewModel.servicesData.airFarePrice

        val passengersAdapter = PassengersListAdapter()
        passengersAdapter.setItems(passengers)
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.secondary_space)))
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter = passengersAdapter
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Both a click and a programmatic selection switch the flight list to that passenger.
        passengersAdapter.setOnItemClickListener { _, item, _ ->
            updateList(item)
        }
        passengersAdapter.selectedListener = {
            updateList(it)
        }

        // Shows the first passenger's services at first, so passengers must not be empty here.
        val flightsAdapter: FlightsListServiceAdapter = FlightsListServiceAdapter(passengers[0], getSettings().language).apply {
            this.servicesParams = this@ServicesSelectFragment.servicesParams
            setItems(allFlights)
        }
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.list).adapter = flightsAdapter
        requireView().findViewById<RecyclerView>(R.id.list).isNestedScrollingEnabled = false
        // Each service row opens its own picker screen and hands it the shared servicesParams;
        // SEAT and SEAL both open the seat screen.
        flightsAdapter.selectServiceListener = { type, flightSegment, passenger ->
            when (type) {
                ServiceBaseParams.Type.MEAL -> {
                    navigator.goToSelectMeal(MealType.BOOKING, flightSegment.rph, passenger, servicesParams)
                }
                ServiceBaseParams.Type.SEAT,
                ServiceBaseParams.Type.SEAL -> {
                    navigator.goToSelectSeat(SelectSeatFragmentParams(flightSegment, passenger, servicesParams, airFarePrice.currency, SeatType.BOOKING, null))
                }
                ServiceBaseParams.Type.BAGGAGE -> {
                    navigator.goToSelectBaggage(flightSegment, passenger, servicesParams)
                }
                ServiceBaseParams.Type.DISABILITY -> {
                    navigator.goToSelectDisability(passenger, servicesParams)
                }
            }
        }

        // When the adapter clears a service, the summary rows and total price are recomputed.
        flightsAdapter.clearServiceListener = {
            setServicesTotal()
        }

        requireView().findViewById<ServiceTotalView>(R.id.meal).onDeleteClickListener = { clearServices(ServiceBaseParams.Type.MEAL) }
        // SEAL is passed here, and clearServices treats it the same as SEAT, so the seat list is
        // emptied.
        requireView().findViewById<ServiceTotalView>(R.id.seat).onDeleteClickListener = { clearServices(ServiceBaseParams.Type.SEAL) }
        requireView().findViewById<ServiceTotalView>(R.id.baggage).onDeleteClickListener = { clearServices(type = Type.BAGGAGE)}
        // Also calls updateTotalPrice as its first step.
        setServicesTotal()
        updateTotalPrice()


        requireView().findViewById<TiledButton>(R.id.next).setOnClickListener {
            dialogConfirm.show()
        }
    }

    private fun updateTotalPrice() {
        requireView().findViewById<TotalFlightsPriceView>(R.id.totalPriceBlock).let {
            // A missing fare total counts as 0; for example, a fare of 120 plus a services total
            // of 35 shows 155, and a null currency shows as an empty string.
            val totalPrice = (params.totalPrice ?: 0f) + servicesParams.total
            it.setPrice(totalPrice, params.currency ?: "")
        }
    }

    private fun showNext() {
        // If no services were chosen there is nothing to save, so approval opens at once with the
        // same fare values.
        if (servicesParams.isEmpty()) {
            navigator.goToBookingApprove(ScreenBookingApproveParams(params.weekFlightsParams, params.covidAlertDialogInfo, params.pnr, params.totalPrice, params.currency))
        } else {
            viewModel.saveAdditionalServices(servicesParams)
        }
    }

    /**
     * Called on each emission of savingAdditionalServices; a null Resource is ignored.
     */
    private fun observeSavingServices(data: Resource<SavingAdditionalServices>?) {
        data?.let { res ->
            when (res.status) {
                Status.LOADING -> getDialogProgress().show()
                Status.ERROR -> {
                    // After a failed save, saveAdditionalServices is called with null before the
                    // progress dialog closes and the error is shown.
                    viewModel.saveAdditionalServices(null)
                    getDialogProgress().dismiss()
                    showSnack(res.message ?: getString(R.string.error_request), null)
                }
                Status.SUCCESS -> {
                    getDialogProgress().dismiss()
                    // Navigates only after a successful save, with the same approval arguments as
                    // the no-services path.
                    navigator.goToBookingApprove(ScreenBookingApproveParams(params.weekFlightsParams, params.covidAlertDialogInfo, params.pnr, params.totalPrice, params.currency))
                }
            }
        }
    }

    /**
     * Empties one kind of selection in the shared servicesParams.
     */
    private fun clearServices(type: Type) {
        when (type) {
            Type.SEAT,
            Type.SEAL -> servicesParams.emdSeatList.clear()
            Type.MEAL -> servicesParams.emdMealList.clear()
            Type.BAGGAGE -> servicesParams.emdBaggageList.clear()
            Type.DISABILITY -> servicesParams.emdDisabilityAssistanceList.clear()
        }
        setServicesTotal()
        // The adapter reads the same servicesParams, so a full rebind is needed for its rows to
        // drop the cleared services.
        requireView().findViewById<RecyclerView>(R.id.list).adapter?.notifyDataSetChanged()
    }

    /**
     * Each summary row is hidden when its list is empty; otherwise it shows the kind's total with
     * the currency of the list's first entry.
     */
    private fun setServicesTotal() {
        updateTotalPrice()
        if (servicesParams.emdMealList.isEmpty()) {
            requireView().findViewById<ServiceTotalView>(R.id.meal).visibility = View.GONE
        } else {
            // The meal currency comes from the first entry's nested meal, falling back to an empty
            // string when that is null.
            requireView().findViewById<ServiceTotalView>(R.id.meal).setPrice(servicesParams.mealTotal, servicesParams.emdMealList[0].meal?.currency
                    ?: "")
            requireView().findViewById<ServiceTotalView>(R.id.meal).setCount(servicesParams.emdMealList.size)
            requireView().findViewById<ServiceTotalView>(R.id.meal).visibility = View.VISIBLE
        }
        if (servicesParams.emdSeatList.isEmpty()) {
            requireView().findViewById<ServiceTotalView>(R.id.seat).visibility = View.GONE
        } else {
            requireView().findViewById<ServiceTotalView>(R.id.seat).setPrice(servicesParams.seatTotal, servicesParams.emdSeatList[0].currency)
            requireView().findViewById<ServiceTotalView>(R.id.seat).setCount(servicesParams.emdSeatList.size)
            requireView().findViewById<ServiceTotalView>(R.id.seat).visibility = View.VISIBLE
        }
        if (servicesParams.emdBaggageList.isEmpty()) {
            requireView().findViewById<ServiceTotalView>(R.id.baggage).visibility = View.GONE
        } else {
            // Baggage shows baggageTotalAmount as its count, while meals and seats show the number
            // of list entries.
            requireView().findViewById<ServiceTotalView>(R.id.baggage).setCount(servicesParams.baggageTotalAmount)
            requireView().findViewById<ServiceTotalView>(R.id.baggage).setPrice(servicesParams.baggageTotal, servicesParams.emdBaggageList[0].currency)
            requireView().findViewById<ServiceTotalView>(R.id.baggage).visibility = View.VISIBLE
        }
    }

    /**
     * The cast relies on the FlightsListServiceAdapter set in onActivityCreated.
     */
    private fun updateList(passenger: PassengerInfo) {
        ((requireView().findViewById<RecyclerView>(R.id.list).adapter) as FlightsListServiceAdapter).setPassengerInfo(passenger)
    }

    companion object {
        private const val ARG_PARAMS = "params"

        /**
         * Stores the screen arguments under ARG_PARAMS so onCreateView can read them back.
         */
        fun getInstance(data: ScreenServicesSelectParams): ServicesSelectFragment {
            val fragment = ServicesSelectFragment()
            val args = Bundle()
            args.putParcelable(ARG_PARAMS, data)
            fragment.arguments = args
            return fragment
        }
    }
}
