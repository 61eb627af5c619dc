/*
 * Collects passport data for the passengers chosen for check-in and submits it. Selected
 * passengers come from the view model's cached search data, and their document records are loaded
 * for the session. Both lists are flattened so each infant follows its adult, which gives the
 * horizontal passenger strip and the pager the same positions. A strip tap turns the pager, and
 * each page change refreshes the strip selection and enables Next only when that page's data is
 * complete. Next either jumps to the first incomplete entry or sends the still-open passengers who
 * are not checked in, then opens warning items once the update succeeds or when nothing needs
 * sending.
 */
package az.butaairways.app.view.fragments.checkin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PassengerInfoSimple
import az.butaairways.app.model.data.booking.PassengersDocs
import az.butaairways.app.repositories.bounds.params.CheckInPassportsParams
import az.butaairways.app.repositories.bounds.params.SessionAndPnrParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.repositories.bounds.params.UpdatePassengersDataParams
import az.butaairways.app.view.adapters.recycler.PassengersListAdapter
import az.butaairways.app.view.adapters.viewpager.CheckInPassportDataPagerAdapter
import az.butaairways.app.view.components.CustomViewPager
import az.butaairways.app.view.components.SelectableRecyclerView
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.decorators.SpaceItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.viewmodel.CheckInViewModel

class CheckInPassportDataHostFragment : BaseFragment(), ConfirmComeBackInterface {

    companion object {
        const val ARG_SESSION = "session"
        const val ARG_PNR = "pnr"
        const val ARG_LAST_DATE = "last_date"

        /**
         * Packs session, last date and PNR into arguments; onCreateView later requires the PNR and
         * falls back to empty strings for the other two.
         */
        fun getInstance(params: CheckInPassportsParams): CheckInPassportDataHostFragment {
            val instance = CheckInPassportDataHostFragment()
            val args = Bundle()
            args.putString(ARG_SESSION, params.session)
            args.putString(ARG_LAST_DATE, params.lastDate)
            args.putString(ARG_PNR, params.pnr)
            instance.arguments = args
            return instance
        }
    }

    /**
     * Loaded document records. makeUpdateParams and observePassengersDocs pair this list with
     * selectedPassengersList by index, so both lists must share order, and this one must be at
     * least as long.
     */
    private val passengersList = ArrayList<PassengerInfo>()
    /**
     * Holds only the cached passengers whose selected flag is set, filled in onActivityCreated.
     */
    private val selectedPassengersList = ArrayList<PassengerInfo>()
    private lateinit var session: String
    private lateinit var pnr: String
    private lateinit var lastDate: String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_check_in_passport_data_host, container, false)
        initFragment(getDialogProgressView(inflater, container))
        session = getArgs().getString(ARG_SESSION) ?: ""
        lastDate = getArgs().getString(ARG_LAST_DATE) ?: ""
        // A missing PNR fails at once with an exception, while a missing session or last date
        // becomes an empty string.
        pnr = getArgs().getString(ARG_PNR) ?: throw Exception("No pnr inserted")
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_passport_data))
        val viewModel = getViewModel(this, CheckInViewModel::class.java)

        viewModel.updatePassengersData.observe(viewLifecycleOwner, Observer { observeUpdatePassengers(it) })

        // With no cached data this list stays empty, so no passenger is ever submitted.
        viewModel.findPassengersAndFlightsCachedData?.passengerList?.forEach { if (it.selected) selectedPassengersList.add(it) }

        // Citizenships are only loaded here; the observer does nothing with the result
        viewModel.citizenchips.observe(viewLifecycleOwner, Observer { })
        // Loading only when the LiveData holds no value stops a result the view model already
        // holds from being fetched again when the view is rebuilt.
        if (viewModel.citizenchips.value == null) viewModel.loadCitizenships(session)

        viewModel.passengersDocs.observe(viewLifecycleOwner, Observer { observePassengersDocs(it) })
        if (viewModel.passengersDocs.value == null) viewModel.loadPassengersDocs(session)

        val adapter = PassengersListAdapter()
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter = adapter

        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.secondary_space)))

        // The strip position equals the pager page because getFullPassengersList builds both lists
        // in the same adult-then-infant order.
        adapter.setOnItemClickListener { position: Int, _: PassengerInfo, _: View? ->
            requireView().findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(position, true)
        }

        requireView().findViewById<TiledButton>(R.id.next).setOnClickListener { nextScreenAction(viewModel) }

        // Every page turn, whether by swipe or by strip tap, re-syncs the strip selection and the
        // Next button state.
        requireView().findViewById<CustomViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePassengerList()
            }
        })

    }

    private fun nextScreenAction(viewModel: CheckInViewModel) {

        val passengerAll = getFullPassengersList(passengersList)
        // indexOfFirst returns -1 when every adult and infant entry is filled, so any value of
        // zero or more is the first incomplete page.
        val numUnfilled = passengerAll.indexOfFirst { !it.filledForCheckIn() }
        if (numUnfilled > -1) {
            requireView().findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(numUnfilled, true)
            val next = requireView().findViewById<TiledButton>(R.id.next)
            // Next stays disabled until updatePassengerList finds that page filled.
            next.isEnabled = false
        } else {

            val params = makeUpdateParams()

            // When every selected passenger is checked in or fully closed, no update is sent and
            // the flow goes straight to warning items.
            if (params.passengerInfos.isNullOrEmpty()) {
                navigator.goToWarningItems(SessionAndPnrParams(session, pnr))
            } else {
                viewModel.updatePassengersData(params)
            }
        }
    }


    private fun makeUpdateParams(): UpdatePassengersDataParams {

        val neededParams = UpdatePassengersDataParams()
        neededParams.sessionId = session

        // Each selected passenger gets, as its change data, a copy of the loaded record at the
        // same index and that record's editClosed flag. An infant gets its own copy only when both
        // lists hold one.
        selectedPassengersList.forEachIndexed { index, passengerInfo ->
            passengerInfo.changePassengerInfo = PassengerInfoSimple().copy(passengersList[index])

            selectedPassengersList[index].editClosed = passengersList[index].editClosed

            if (selectedPassengersList[index].infant != null && passengersList[index].infant != null) {
                selectedPassengersList[index].infant!!.changePassengerInfo = PassengerInfoSimple().copy(passengersList[index].infant!!)
            }
        }

        // Only passengers not yet checked in whose own or infant data is still open for editing
        val params = selectedPassengersList.filter {
            val infantOk = it.infant == null || it.infant?.editClosed!!
            val paxOk = it.editClosed
            // A pair is dropped only when the passenger and any infant are both closed. For
            // example, an adult closed with an infant still open gives stillOpen true, so the pair is
            // sent unless already checked in.
            val stillOpen = (infantOk && paxOk).not()
            stillOpen && (it.checkedIn.not())
        }

        neededParams.passengerInfos = params

        return neededParams
    }

    private fun observeUpdatePassengers(data: Resource<PassengersDocs>?) {
        data?.let {
            // LOADING shows the progress dialog. SUCCESS and ERROR both dismiss it: SUCCESS opens
            // warning items, and ERROR shows the server message or a generic request error.
            when (data.status) {
                Status.SUCCESS -> {
                    dialogProgress.dismiss()
                    navigator.goToWarningItems(SessionAndPnrParams(session, pnr))
                }
                Status.LOADING -> dialogProgress.show()
                Status.ERROR -> {
                    dialogProgress.dismiss()
                    showSnack(data.message ?: getString(R.string.error_request), null)
                }
            }
        }
    }

    private fun observePassengersDocs(data: Resource<PassengersDocs>?) {
        data?.let {
            when (data.status) {
                Status.SUCCESS -> {
                    dialogProgress.dismiss()
                    data.data?.passengers?.let {
                        // Records are appended, not replaced. Each adult and infant is then marked
                        // editClosed when its data is already complete, so a fully filled
                        // passenger without an open infant is left out of the update.
                        passengersList.addAll(it.toList())
                        passengersList.forEach {
                            it.infant?.editClosed = it.infant?.filledForCheckIn() ?: false
                            it.editClosed = it.filledForCheckIn()
                        }

                        // Check-in status comes from the cached selection and is copied onto the
                        // loaded record at the same index.
                        selectedPassengersList.forEachIndexed { index, item ->
                            passengersList[index].checkedIn = item.checkedIn
                        }

                        updateContent(passengersList)
                    }
                }
                Status.LOADING -> dialogProgress.show()
                Status.ERROR -> {
                    dialogProgress.dismiss()
                    showSnack(data.message ?: getString(R.string.error_request), null)
                }
            }
        }
    }

    private fun updateContent(passengersList: List<PassengerInfo>) {
        // Runs only while the pager has no adapter, so the strip and pages are built once even if
        // the docs LiveData emits again.
        if (requireView().findViewById<CustomViewPager>(R.id.viewPager) != null && requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter == null) {
            val adapter = requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersListAdapter
            // The strip lists the selected passengers while the pages show the loaded records,
            // both flattened the same way.
            adapter.setItems(getFullPassengersList(selectedPassengersList))

            val pass = getFullPassengersList(passengersList)

            val pagerAdapter = CheckInPassportDataPagerAdapter(childFragmentManager, pass, session, lastDate)
            requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter = pagerAdapter
        }
    }

    /**
     * Places each infant right after its adult, e.g. [A with infant I, B] becomes [A, I, B], so B
     * sits at position 2. Each infant object itself is changed: it gets the INF code and its
     * adult's checkedIn value.
     */
    private fun getFullPassengersList(selectedPassengers: List<PassengerInfo>): ArrayList<PassengerInfo> {
        val selectedPass = ArrayList<PassengerInfo>()
        selectedPassengers.forEach {
            selectedPass.add(it)
            if (it.infant != null) {
                val infantData = it.infant!!
                infantData.code = TravelersInfo.Code.INF
                infantData.checkedIn = it.checkedIn
                selectedPass.add(infantData)
            }
        }
        return selectedPass
    }

    fun changePassenger(num: Int) {
        // num is taken as 1-based, so num 3 refreshes strip item 2 before the selection and the
        // Next button are re-evaluated.
        val intNum = num - 1
        val adapter = requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersListAdapter
        adapter.notifyItemChanged(intNum)
        updatePassengerList()
    }

    private fun updatePassengerList() {
        // Before the docs arrive the pager has no adapter, and nothing is updated.
        if (requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter != null) {
            val adapter = requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersListAdapter
            adapter.setSelection(requireView().findViewById<CustomViewPager>(R.id.viewPager).currentItem)
            val passengers = (requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter as CheckInPassportDataPagerAdapter).getPassengersData()
            val selectedPassenger = passengers[requireView().findViewById<CustomViewPager>(R.id.viewPager).currentItem]

            // Next reflects only the current page's passenger; nextScreenAction still checks the
            // whole list before sending.
            requireView().findViewById<TiledButton>(R.id.next).isEnabled = selectedPassenger.filledForCheckIn()
        }
    }


}
