/*
 * Shows the flights and passengers found for a check-in request, lets the user pick them, saves
 * the choice and then opens the passport step. On start it loads a session if none exists. A
 * successful session writes its id into params and starts the search. A successful search fills
 * both lists and is kept in findedData. Any selection toggle rechecks the next button, and next
 * sends the selected items. When the save succeeds, passenger check-in flags are updated and
 * navigation moves on with the session id, last arrival time and PNR.
 */
package az.butaairways.app.view.fragments.checkin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.FindPassengersAndFlights
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerAndFlightMatching
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.repositories.bounds.params.CheckInPassportsParams
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import az.butaairways.app.repositories.bounds.params.SavePassengersAndParamsParams
import az.butaairways.app.view.adapters.recycler.FlightsCheckInSelectListAdapter
import az.butaairways.app.view.adapters.recycler.PassengersSelectorListAdapter
import az.butaairways.app.view.components.decorators.SpaceItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.CheckInViewModel
import kotlinx.android.synthetic.main.fragment_find_passengers_and_flights.*
import kotlinx.android.synthetic.main.fragment_find_passengers_and_flights.view.*

class FindPassengersAndFlightsResultFragment : BaseFragment() {

    private lateinit var viewModel: CheckInViewModel
    private lateinit var params: FindPassengersAndFlightsParams
    // Last successful search result, read by save and by the save observer; while it is null,
    // pressing next does nothing.
    private var findedData: FindPassengersAndFlights? = null

    companion object {
        private const val ARG_PARAMS = "params"

        /**
         * The params are stored as a Parcelable under ARG_PARAMS, which onCreateView requires.
         */
        fun getInstance(data: FindPassengersAndFlightsParams): FindPassengersAndFlightsResultFragment {
            val fragment = FindPassengersAndFlightsResultFragment()

            val args = Bundle()
            args.putParcelable(ARG_PARAMS, data)
            fragment.arguments = args

            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_find_passengers_and_flights, container, false)
        initFragment(getDialogProgressView(inflater, container))
        // The !! throws if the fragment was created without a Parcelable under ARG_PARAMS, so it
        // should be built through getInstance.
        params = args.getParcelable<FindPassengersAndFlightsParams>(ARG_PARAMS)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_check_in))
        requireView().statusBarBackground.layoutParams.height = statusBarHeight
        requireView().appBar.visibility = View.GONE

        viewModel = getViewModel(this, CheckInViewModel::class.java)

        // Observers are tied to viewLifecycleOwner, so they are removed with the view, and a
        // recreated view gets the latest value of each LiveData again.
        viewModel.findPassengersAndFlights.observe(viewLifecycleOwner, Observer { observePassengersAndFlights(it) })
        viewModel.savePassengersAndSegment.observe(viewLifecycleOwner, Observer { observeSavePassengersAndSegment(it) })
        viewModel.session.observe(viewLifecycleOwner, Observer { observeSession(it) })

        // Request a session only if none has been loaded yet
        if (viewModel.session.value == null)
            viewModel.getSession()

        val adapter = FlightsCheckInSelectListAdapter()

        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.isNestedScrollingEnabled = false

        // Both lists route clicks to checkSelection, so the next button follows every selection
        // change on either list.
        adapter.setOnItemClickListener { _, _, _ ->
            checkSelection()
        }

        val passengersAdapter = PassengersSelectorListAdapter()

        passengers.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        passengers.adapter = passengersAdapter
        passengers.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.secondary_space)))

        passengersAdapter.setOnItemClickListener { _, _, _ ->
            checkSelection()
        }

        next.setOnClickListener {
            save(viewModel)
        }

    }

    // Sends only the passengers marked selected and the first segment marked selected; the session
    // id comes from the search result, not from params.
    private fun save(viewModel: CheckInViewModel) {
        findedData?.let { selectedFlightAndPassenger ->
            val params =  SavePassengersAndParamsParams()
            params.passengerInfos = selectedFlightAndPassenger.passengerList.filter { it.selected == true }.toMutableList()
            params.segment = selectedFlightAndPassenger.flightSegmentList.firstOrNull { it.selected == true }
            params.sessionId = selectedFlightAndPassenger.sessionId
            viewModel.savePassengersAndSegment(params)
        }
    }

    private fun checkSelection() {
        val adapter = list.adapter as FlightsCheckInSelectListAdapter
        val passengersAdapter = passengers.adapter as PassengersSelectorListAdapter

        // Enabled only when a flight is selected and at least one passenger is selected; a chosen
        // flight with zero passengers leaves it disabled.
        next.isEnabled = !(adapter.getSelected() == null || passengersAdapter.getSelected().isEmpty())
    }

    // Success writes the session id into params before the search starts, so the search always
    // carries it; a success without an id starts nothing, and an error leaves the screen.
    private fun observeSession(data: Resource<Session>?) {
        data ?: return

        when (data.status) {
            Status.SUCCESS -> {
                data.data?.id?.let {
                    params.sessionId = it
                    viewModel.findPassengersAndFlights(params, settings.language)
                }
            }
            Status.ERROR -> {
                showSnack(data.message ?: getString(R.string.error_request), null)
                navigator.comeBack()
            }
            else -> {
            }
        }
    }

    // Handles the save result, which drives the progress dialog and the move to the passport step.
    private fun observeSavePassengersAndSegment(data: Resource<out BookingBase>?) {
        data ?: return

        when (data.status) {
            Status.SUCCESS -> {
                dialogProgress.dismiss()

                findedData?.let {
                    // Taken from the whole segment list, not only from the selected flight.
                    val lastDate = getLastFlightDate(it.flightSegmentList)

                    updatePassengersCheckInStatus(it)

                    // The session id is the one stored in params by observeSession; missing values
                    // are passed as empty strings.
                    navigator.goToCheckInPassports(CheckInPassportsParams(params.sessionId ?: "", lastDate, params.pnr ?: ""))
                }
            }
            Status.LOADING -> {
                // Guarded so repeated LOADING values do not show the dialog again while it is
                // already open.
                if (!dialogProgress.isShowing)
                    dialogProgress.show()
            }
            Status.ERROR -> {
                dialogProgress.dismiss()

                showSnack(data.message ?: getString(R.string.error_request), null)
            }
            else -> {

            }
        }
    }

    // For the selected flight, each passenger whose rph matches a matching entry for that flight's
    // rph gets checkedIn set true when the status equals CHECK_IN_STATUS_CHECKED_IN and false
    // otherwise. Passengers with no matching entry keep their flag. The loop runs matchings times
    // passengers.
    private fun updatePassengersCheckInStatus(data: FindPassengersAndFlights) {
        data.flightSegmentList.firstOrNull { it.selected == true }?.let { selectedFlight ->
            data.passengerAndFlightMatchings.forEach { matching ->
                data.passengerList.forEach { passenger ->
                    if (matching.flightSegment.rph == selectedFlight.rph && matching.passengerInfo.rph == passenger.rph)  {
                        passenger.checkedIn = matching.status == PassengerAndFlightMatching.CHECK_IN_STATUS_CHECKED_IN
                    }
                }
            }
        }
    }

    private fun observePassengersAndFlights(data: Resource<FindPassengersAndFlights>?) {
        data ?: return

        when (data.status) {
            Status.SUCCESS -> {
                // The arrays are copied into lists for the adapters, and checkSelection runs
                // because the items may arrive already marked selected.
                data.data?.let {
                    findedData = it

                    val adapter = list.adapter as FlightsCheckInSelectListAdapter

                    adapter.setItems(data.data!!.flightSegmentList.toList())

                    val passengersAdapter = passengers.adapter as PassengersSelectorListAdapter

                    passengersAdapter.setItems(data.data!!.passengerList.toList())

                    checkSelection()
                }

                // Runs even when the success carries no data, so the loader is replaced in either
                // case.
                showContent()
            }
            Status.ERROR -> {
                // Error codes listed in ERROR_CODE_BLOCKED_PNR get a dedicated message instead of
                // the server text.
                val message = if (Resource.ERROR_CODE_BLOCKED_PNR.contains(data.code)) {
                    getString(R.string.error_blocked_pnr)
                } else {
                    data.message ?: getString(R.string.error_request)
                }
                showSnack(message, null)
                navigator.comeBack()
            }
            else -> {

            }
        }
    }

    // Sorts the segments by rph and returns the arrival time of the last one. For example, with
    // rph values 2 and 1, segment 2's arrivalDateTime is returned. A null array throws through the
    // !!.
    private fun getLastFlightDate(data: Array<FlightSegment>?) : String {
        val lastFlight = data!!.sortedBy { it.rph }.get(data.size - 1)

        return lastFlight.arrivalDateTime
    }

    private fun showContent(animate: Boolean = true) {
        // Returns early when the layout has no mainBlock, leaving the loader visible.
        requireView().mainBlock ?: return
        if (animate == true) {
            val duration = 400L

            val transition = TransitionSet()

            // The transitions run together. The content fade has a 400 ms start delay, so it
            // appears after the app bar and status bar slide and the loader fades out.
            transition.ordering = TransitionSet.ORDERING_TOGETHER

            val slide = Slide(Gravity.TOP)
            slide.addTarget(appBar)
            slide.addTarget(statusBarBackground)

            val animContent = Fade()
            animContent.addTarget(content)
            animContent.startDelay = duration

            val animLoader = Fade()
            animLoader.addTarget(loader)

            transition.addTransition(slide)
            transition.addTransition(animLoader)
            transition.addTransition(animContent)

            // Must be called before the visibility changes below so that the transition records
            // and animates them.
            TransitionManager.beginDelayedTransition(mainBlock, transition)
        }

        // Final state: the app bar, which was hidden in onActivityCreated, and the content are
        // shown, while the loader and the status bar background are removed.
        appBar.visibility = View.VISIBLE
        content.visibility = View.VISIBLE
        loader.visibility = View.GONE
        statusBarBackground.visibility = View.GONE
    }
}
