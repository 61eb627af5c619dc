/*
 * Collects extra services for an existing booking (baggage, seats, meals, disability assistance),
 * shows their running totals and submits them. Active flight data fills the passenger strip and
 * the flight list, then starts the baggage price load, whose currency and prices feed the flight
 * adapter. Selections live in one ServicesParams object for the session, which is passed to the
 * flight adapter and to each selection screen. The totals bar is rebuilt from that object at setup
 * and whenever a service is cleared. The next button opens a confirmation dialog. Applying it
 * either goes straight to the success screen when nothing is selected, or saves the services; the
 * save result then leads to payment or to an error message.
 */
package az.butaairways.app.view.fragments.management

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.ActiveFlight
import az.butaairways.app.model.data.booking.ActiveFlightDataResponse
import az.butaairways.app.model.data.booking.BaggageMmb
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.model.data.booking.SavingAdditionalServices
import az.butaairways.app.repositories.bounds.params.SelectSeatFragmentParams
import az.butaairways.app.repositories.bounds.params.ServiceBaseParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.MealType
import az.butaairways.app.tools.SeatType
import az.butaairways.app.view.adapters.recycler.FlightsListServiceMmbAdapter
import az.butaairways.app.view.adapters.recycler.PassengersMmbSelectorListAdapter
import az.butaairways.app.view.components.SelectableRecyclerView
import az.butaairways.app.view.components.ServiceTotalView
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.decorators.SpaceItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.ManagementViewModel
import kotlinx.android.synthetic.main.fragment_services_select_mmb.*

class ServicesSelectMmbFragment : BaseFragment() {

    private lateinit var viewModel: ManagementViewModel
    // Pending selections for this session, taken from the view model by session key. Every total
    // in setServicesTotal and every clear in clearServices reads or edits this instance.
    private lateinit var servicesParams: ServicesParams
    // Read from the arguments in onCreateView, falling back to an empty string when the argument
    // is absent.
    private lateinit var session: String
    private lateinit var dialogConfirm: AlertDialog
    // Stays empty until baggage prices load successfully. A seat screen opened before that
    // receives an empty currency in its params.
    private var currency = ""

    companion object {
        private const val ARG_SESSION = "session"

        /**
         * The session goes into the arguments bundle so it is still there when the fragment is
         * recreated.
         */
        fun getInstance(session: String): ServicesSelectMmbFragment {
            val instance = ServicesSelectMmbFragment()
            val bundle = Bundle()
            bundle.putString(ARG_SESSION, session)
            instance.arguments = bundle
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_services_select_mmb, container, false)
        initFragment(getDialogProgressView(inflater, container))
        session = getArgs().getString(ARG_SESSION) ?: ""

        val dialogView = inflater.inflate(R.layout.layout_confirm, container, false)
        // The positive button's lambda refers to dialogConfirm itself. This works because the
        // lambda only runs on a click, after create() has assigned the field.
        dialogConfirm = AlertDialog.Builder(requireContext())
            .setView(dialogView)
            .setCancelable(true)
            .setPositiveButton(R.string.action_apply) { _, _ ->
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

        viewModel = getViewModel(ManagementViewModel::class.java)
        // LiveData delivers values only once the view lifecycle is started. By then the adapters
        // below are attached, which observeActiveFlight and observeBaggage cast and use.
        viewModel.baggageMmb.observe(viewLifecycleOwner, Observer {
            observeBaggage(it)
        })
        viewModel.activeFlightData.observe(viewLifecycleOwner, Observer {
            observeActiveFlight(it)
        })
        viewModel.savingAdditionalServices.observe(viewLifecycleOwner, Observer {
            observeSavingServices(it)
        })
        servicesParams = viewModel.getServicesParams(session)

        val passengersListAdapter = PassengersMmbSelectorListAdapter()
        passengers.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.secondary_space)))
        passengers.adapter = passengersListAdapter
        passengers.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Tapping a passenger and programmatic selection both retarget the flight list to that
        // passenger's passport.
        passengersListAdapter.setOnItemClickListener { _, item, _ ->
            updateList(item)
        }
        passengersListAdapter.selectedListener = { item ->
            updateList(item)
        }

        val adapter = FlightsListServiceMmbAdapter(getSettings().language)
        adapter.servicesParams = servicesParams
        list.adapter = adapter
        list.layoutManager = LinearLayoutManager(requireContext())
        list.isNestedScrollingEnabled = false

        // SEAT and SEAL both open seat selection, carrying the baggage-derived currency. Types
        // without a branch are ignored.
        adapter.selectServiceListener = { type, flight, passport ->
            when (type) {
                ServiceBaseParams.Type.BAGGAGE -> {
                    getNavigator().goToSelectBaggageMmb(
                        flight.toFlightSegment(),
                        passport, servicesParams
                    )
                }
                ServiceBaseParams.Type.SEAT,
                ServiceBaseParams.Type.SEAL -> {
                    val params = SelectSeatFragmentParams(
                        flight.toFlightSegment(),
                        passport,
                        servicesParams,
                        currency,
                        SeatType.MMB, null
                    )
                    getNavigator().goToSelectSeat(params)
                }
                ServiceBaseParams.Type.MEAL -> {
                    getNavigator().goToSelectMeal(
                        MealType.MMB,
                        flight.rph, passport, servicesParams
                    )
                }
                ServiceBaseParams.Type.DISABILITY -> {
                    getNavigator().goToSelectDisability(passport, servicesParams)
                }
                else -> {
                }
            }
        }
        // Lets row-level clears in the flight list refresh the totals bar.
        adapter.clearServiceListener = {
            setServicesTotal()
        }

        meal.onDeleteClickListener = { clearServices(ServiceBaseParams.Type.MEAL) }
        // The seat delete button passes SEAL, which clearServices treats like SEAT.
        seat.onDeleteClickListener = { clearServices(ServiceBaseParams.Type.SEAL) }
        baggage.onDeleteClickListener = { clearServices(ServiceBaseParams.Type.BAGGAGE) }

        // Run once at setup so selections already held in servicesParams show in the bar.
        setServicesTotal()
        next.setOnClickListener { dialogConfirm.show() }
    }

    private fun showNext() {
        // With no selections there is nothing to save, so the save call and the payment step are
        // skipped.
        if (servicesParams.isEmpty()) {
            getNavigator().goToMmbSuccess(session, false)
        } else {
            // Seat services are submitted with the SEAT type
            servicesParams.emdSeatList.forEach { it.type = ServiceBaseParams.Type.SEAT }
            // The outcome comes back through savingAdditionalServices and is handled by
            // observeSavingServices.
            viewModel.saveAdditionalServices(servicesParams)
        }
    }

    private fun observeActiveFlight(data: ActiveFlight?) {
        // A null emission is ignored, so the list keeps its previous contents.
        data ?: return
        val items: List<PassportDataMmb> =
            fillPassengersList(data.responseData.searchActiveFlightActiveFlightData)
        val adapter = list.adapter as FlightsListServiceMmbAdapter
        // Indexing expects the passport list to have an entry at the strip's selected position.
        adapter.passportData = items[passengers.selected]
        adapter.setItems(data.responseData.searchActiveFlightActiveFlightData.flights.toList())
        // Baggage prices are requested only after flights are set, so the prices attach to an
        // adapter that already holds its rows.
        viewModel.loadBaggageMmb(session)
    }

    private fun observeSavingServices(data: Resource<SavingAdditionalServices>?) {
        // A missing resource or status returns without any change.
        when (data?.status ?: return) {
            Status.SUCCESS -> {
                getDialogProgress().dismiss()
                getNavigator().goToPaymentMmb(session)
            }
            Status.LOADING -> getDialogProgress().show()
            Status.ERROR -> {
                // Passes null to the view model before hiding progress and reporting the message.
                viewModel.saveAdditionalServices(null)
                getDialogProgress().dismiss()
                showSnack(data.message ?: getString(R.string.error_request))
            }
        }
    }

    private fun observeBaggage(data: Resource<BaggageMmb>?) {
        // LOADING shows nothing here; a SUCCESS without data returns without setting the currency
        // or prices.
        when (data?.status ?: return) {
            Status.SUCCESS -> {
                val response = data.data ?: return
                val adapter = list.adapter as FlightsListServiceMmbAdapter
                currency = response.currency
                adapter.baggagePrices = response.flightBaggagePrices
            }
            Status.ERROR -> showSnack(data.message ?: getString(R.string.error_request))
            else -> {
            }
        }
    }

    // Pushes the passports into the passenger strip and returns the same list, so the caller can
    // pick the selected one.
    private fun fillPassengersList(data: ActiveFlightDataResponse): List<PassportDataMmb> {
        val items = data.passportsList
        (passengers.adapter as PassengersMmbSelectorListAdapter).setItems(items)
        return items
    }

    private fun clearServices(type: ServiceBaseParams.Type) {
        when (type) {
            // SEAL and SEAT share one list, so either clears all seat selections.
            ServiceBaseParams.Type.SEAL,
            ServiceBaseParams.Type.SEAT -> servicesParams.emdSeatList.clear()
            ServiceBaseParams.Type.MEAL -> servicesParams.emdMealList.clear()
            ServiceBaseParams.Type.DISABILITY -> servicesParams.emdDisabilityAssistanceList.clear()
            ServiceBaseParams.Type.BAGGAGE -> servicesParams.emdBaggageList.clear()
        }
        setServicesTotal()

        // Redraws the flight rows so they stop showing the services that were just removed.
        list.adapter?.notifyDataSetChanged()
    }

    // Each section is hidden when its list is empty. Otherwise it shows a count and a summed price
    // in the first entry's currency.
    private fun setServicesTotal() {
        if (servicesParams.emdMealList.isEmpty()) {
            meal.visibility = View.GONE
        } else {
            // For example, meals priced 12.5 and 7.5 give a total of 20 and a count of 2. An entry
            // with no meal adds 0.
            var mealTotal = 0f
            for (params in servicesParams.emdMealList) {
                mealTotal += params.meal?.price ?: 0f
            }
            meal.setPrice(mealTotal,
                servicesParams.emdMealList.first().meal?.currency ?: "")
            meal.setCount(servicesParams.emdMealList.size)
            meal.visibility = View.VISIBLE
        }
        if (servicesParams.emdSeatList.isEmpty()) {
            seat.visibility = View.GONE
        } else {
            // Unlike meals and baggage, the seat sum is taken from servicesParams.seatTotal
            // instead of being summed here.
            seat.setPrice(
                servicesParams.seatTotal,
                servicesParams.emdSeatList.first().currency
            )
            seat.setCount(servicesParams.emdSeatList.size)
            seat.visibility = View.VISIBLE
        }
        if (servicesParams.emdBaggageList.isEmpty()) {
            baggage.visibility = View.GONE
        } else {
            var baggageCount = 0
            var baggageTotal = 0f
            // The count is in pieces, not entries. For example, (price 30, amount 2) and (price
            // 20, amount 1) give a count of 3 and a total of 80.
            for (params in servicesParams.emdBaggageList) {
                baggageCount += params.amount
                baggageTotal += params.price * params.amount
            }
            baggage.setCount(baggageCount)
            baggage.setPrice(
                baggageTotal,
                servicesParams.emdBaggageList.first().currency
            )
            baggage.visibility = View.VISIBLE
        }
    }

    // Only swaps the passport on the flight adapter; any redraw of the rows is left to the
    // adapter.
    private fun updateList(passport: PassportDataMmb) {
        val adapter = list.adapter as FlightsListServiceMmbAdapter
        adapter.passportData = passport
    }
}
