/*
 * Runs the passport-data step of booking: a horizontal passenger list sits above a pager with one
 * page per passenger, plus a Next button. Once the view exists, the fragment asks the shared
 * TicketsResultViewModel for week flights and citizenships. When citizenships arrive and no
 * passenger data is present yet, it asks for passport data. Each passenger-data emission refills
 * the list, and the first one also creates the pager adapter. Page changes and the view model's
 * change events keep the list selection and the Next button in step with the current page.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.R
import az.butaairways.app.model.data.booking.BookingFlight
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.view.adapters.recycler.PassengersListAdapter
import az.butaairways.app.view.adapters.viewpager.PassportDataPagerAdapter
import az.butaairways.app.view.components.CustomViewPager
import az.butaairways.app.view.components.SelectableRecyclerView
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.TotalFlightsPriceView
import az.butaairways.app.view.components.decorators.SpaceItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.view.fragments.screen_args.ScreenPasengerContactsParams
import az.butaairways.app.view.fragments.screen_args.ScreenPasportDataParams
import az.butaairways.app.viewmodel.TicketsResultViewModel

class PassportDataHostFragment : BaseFragment(), ConfirmComeBackInterface {
    /**
     * Read from the fragment arguments in onCreateView, so every later callback can rely on it;
     * getInstance is what stores it under ARG_PARAMS.
     */
    private lateinit var params: ScreenPasportDataParams
    /**
     * Assigned in onActivityCreated before any observer is registered, so it is already set when
     * getLastFlightDate runs while the pager adapter is built.
     */
    private lateinit var flightsData: BookingFlight

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_passport_data_host, container, false)

        initFragment()
        // The !! makes a fragment created without the ARG_PARAMS entry fail here instead of later.
        params = args.getParcelable(ARG_PARAMS)!!

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_passport_data))

        val viewModel = getViewModel<TicketsResultViewModel>()
        this.flightsData = viewModel.weekFlightsData ?: BookingFlight()
        // The update is posted 250 ms later on the pager, so the view may be gone by then; the
        // view != null check skips the work in that case.
        viewModel.passengersData.observe(viewLifecycleOwner, Observer { passengersData ->
            requireView().findViewById<CustomViewPager>(R.id.viewPager)
                .postDelayed({ if (view != null) observePassportData(passengersData) }, 250)
        })
        viewModel.changeObserver.observe(viewLifecycleOwner, Observer {
            updatePassengerList()
        })
        // Passport data is requested only after citizenships are delivered, and only if no
        // passenger data is held yet, so a repeated emission does not reload it.
        viewModel.citizenchips.observe(viewLifecycleOwner, Observer {
            if (viewModel.passengersData.value == null) {
                viewModel.loadPassportsData(params.weekFlightsParams.travelersInfos)
            }
        })

        // Both loads are skipped when the shared view model already holds the result, so returning
        // to this screen reuses the cached data.
        if (viewModel.weekFlights.value == null) {
            viewModel.loadWeekFlights(params.weekFlightsParams, settings.language)
        }
        if (viewModel.citizenchips.value == null) {
            viewModel.loadCitizenships(params.weekFlightsParams.sessionId ?: "")
        }


        val adapter = PassengersListAdapter()
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
            addItemDecoration(
                SpaceItemDecoration(
                    resources.getDimensionPixelSize(R.dimen.secondary_space)
                )
            )
        }
        // Tapping a passenger only moves the pager; the page-change listener below then updates
        // the selection and the Next button.
        adapter.setOnItemClickListener { position, item, view ->
            requireView().findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(position, true)
        }

        requireView().findViewById<TiledButton>(R.id.next).setOnClickListener {
            // indexOfFirst gives -1 when every passenger is filled. For items [filled, unfilled,
            // unfilled] it gives 1, so the pager moves to page 1 and Next stays disabled until
            // that passenger is complete.
            val ind = (requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersListAdapter)
                .items.indexOfFirst { !it.filled() }
            if (ind > -1){
                requireView().findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(ind, true)
                requireView().findViewById<TiledButton>(R.id.next).isEnabled = false
            } else {
                navigator.goToPassengerContacts(
                    ScreenPasengerContactsParams(
                        weekFlightsParams = params.weekFlightsParams,
                        covidAlertDialogInfo = params.covidAlertDialogInfo,
                        totalPrice = params.totalPrice,
                        currency = params.currency
                    )
                )
            }
        }

        requireView().findViewById<CustomViewPager>(R.id.viewPager).addOnPageChangeListener(object :
            ViewPager.SimpleOnPageChangeListener() {
            // This fires for both list taps and the Next jump, and it is the main trigger for
            // updatePassengerList.
            override fun onPageSelected(position: Int) {
                updatePassengerList()
            }
        })

        // A missing price is shown as 0 with an empty currency.
        requireView().findViewById<TotalFlightsPriceView>(R.id.totalPriceBlock)
            .setPrice(params.totalPrice ?: 0f, params.currency ?: "")

    }

    private fun updatePassengerList() {
        // The pager adapter is created only in the delayed observePassportData, so page or change
        // events that arrive earlier are ignored.
        if (requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter == null)
            return

        (requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter!! as PassengersListAdapter).setSelection(
            requireView().findViewById<CustomViewPager>(R.id.viewPager).currentItem
        )
        // Pager page indexes map one-to-one onto the adapter's passenger list, so Next is enabled
        // only when the passenger on the visible page reports filled().
        val currentTravelerInfo =
            (requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter!! as PassportDataPagerAdapter).getPassengersData()[requireView().findViewById<CustomViewPager>(
                R.id.viewPager
            ).currentItem]
        requireView().findViewById<TiledButton>(R.id.next).isEnabled =
            currentTravelerInfo.filled()
    }

    /**
     * Every emission replaces the list items, but the pager adapter is built only once, so later
     * emissions do not recreate the pages.
     */
    fun observePassportData(passengersData: List<PassengerInfo>?) {
        if (passengersData == null) return
        if (requireView().findViewById<SelectableRecyclerView>(R.id.passengers) != null && requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter != null)
            (requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersListAdapter).setItems(
                passengersData)
        if (requireView().findViewById<CustomViewPager>(R.id.viewPager) != null && requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter == null)
            requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter = PassportDataPagerAdapter(
                childFragmentManager,
                passengersData,
                params.weekFlightsParams.sessionId ?: "",
                getLastFlightDate()
            )

    }

    companion object {
        private const val ARG_PARAMS = "params"

        /**
         * Wraps the screen parameters in the arguments bundle that onCreateView reads back with
         * the same key.
         */
        fun getInstance(data: ScreenPasportDataParams): PassportDataHostFragment {
            return PassportDataHostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAMS, data)
                }
            }
        }
    }

    // Arrival time of the last segment of the last selected direction
    private fun getLastFlightDate() =
        flightsData.pricedDirectionList.sortedBy { it.rph }.filter { it.selected }
            .let { it[it.size - 1].flightSegments.sortedBy { it.rph }
                .let { it[it.size - 1].arrivalDateTime } }
}
