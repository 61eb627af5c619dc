/*
 * Shows the passports of the passengers on an active booking found by ticket number and surname,
 * lets the user edit them one page at a time, and saves the edited ones before opening the
 * services screen. The arguments fill the request parameters in onCreateView, and
 * onActivityCreated subscribes the observers and asks for a session if the view model holds none.
 * A successful session starts the active flight lookup. A successful lookup fills the horizontal
 * passenger list, builds the pager once and reveals the content. Edits reported through
 * changeObserver are queued by rph, and the next button drains that queue one save request at a
 * time before navigating on.
 */
package az.butaairways.app.view.fragments.management

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.ActiveFlight
import az.butaairways.app.model.data.booking.ActiveFlightDataResponse
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.FlightSegmentMmb
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.model.data.booking.Session
import az.butaairways.app.repositories.bounds.params.ActiveFlightParams
import az.butaairways.app.view.adapters.recycler.PassengersMmbSelectorListAdapter
import az.butaairways.app.view.adapters.viewpager.PassportDataMmbPagerAdapter
import az.butaairways.app.view.components.CustomViewPager
import az.butaairways.app.view.components.SelectableRecyclerView
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.decorators.SpaceItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.ManagementViewModel
import com.google.android.material.appbar.AppBarLayout

class ActiveFlightPassportsFragment : BaseFragment() {

    private lateinit var viewModel: ManagementViewModel
    /**
     * Holds the surname and ticket set in onCreateView and the sessionId set in observeSession;
     * every later request and navigation reads sessionId from here, falling back to an empty
     * string while it is null.
     */
    private val params: ActiveFlightParams = ActiveFlightParams()
    /**
     * Queue of passengers with unsaved edits: observeChangeForm appends to it without duplicates,
     * and observeChangePassportData removes from the front as each save succeeds.
     */
    private val passengersForSave = arrayListOf<PassportDataMmb>()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_active_flight_passports, container, false)

        initFragment(getDialogProgressView(inflater, container))

        // Missing arguments become empty strings, so the request parameters are always filled.
        val ticket = args.getString(ARG_TICKET) ?: ""
        val surname = args.getString(ARG_SURNAME) ?: ""

        params.requestData.surname = surname
        params.requestData.ticketnumber = ticket

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_management))

        requireView().findViewById<View>(R.id.statusBarBackground).layoutParams.height =
            statusBarHeight

        // The app bar stays hidden until showContent slides it in once the flight data arrives.
        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.GONE

        viewModel = getViewModel(ManagementViewModel::class.java)

        // Observers are tied to viewLifecycleOwner, so LiveData hands each new view the latest
        // cached value and already loaded results are processed again after the view is recreated.
        viewModel.activeFlight.observe(viewLifecycleOwner) { observeActiveFlight(it) }
        viewModel.changePassportData.observe(viewLifecycleOwner) { observeChangePassportData(it) }
        viewModel.changeObserver.observe(viewLifecycleOwner) { observeChangeForm(it) }
        viewModel.session.observe(viewLifecycleOwner) { observeSession(it) }

        // A session already held by the view model is replayed to observeSession, which then
        // chains on to the flight lookup, so only a missing one is requested.
        if (viewModel.session.value == null)
            viewModel.getSession()

        // The adapter starts empty; fillPassengersList gives it its items when the flight data
        // arrives.
        val adapter = PassengersMmbSelectorListAdapter()
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter = adapter
        requireView().findViewById<SelectableRecyclerView>(R.id.passengers).addItemDecoration(
            SpaceItemDecoration(
                resources.getDimensionPixelSize(
                    R.dimen.secondary_space
                )
            )
        )

        // Tapping entry N moves the pager to page N; this works because the list and the pager are
        // built from the same passengers list, in the same order.
        adapter.setOnItemClickListener { position, _, _ ->
            requireView().findViewById<CustomViewPager>(R.id.viewPager).setCurrentItem(position, true)
        }

        // Each page change syncs the list selection and the enabled state of the next button back
        // to the current page.
        requireView().findViewById<CustomViewPager>(R.id.viewPager)
            .addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    updatePassengerList()
                }
            })

        requireView().findViewById<TiledButton>(R.id.next).setOnClickListener {
            // With no edits queued there is nothing to save, so the user goes straight to the next
            // screen.
            if (passengersForSave.isEmpty())
                nextScreen()
            else {
                dialogProgress.show()
                // Saves run one at a time: only the first queued passenger is sent here, and each
                // SUCCESS in observeChangePassportData removes it and sends the next one.
                viewModel.changePassportData(params.sessionId ?: "", passengersForSave[0])
            }
        }
    }


    private fun nextScreen() {
        navigator.goToActiveFlightServices(params.sessionId ?: "")
    }

    /* UNDER THE HOOD METHODS */

    private fun updatePassengerList() {
        // Before the flight data builds the pager adapter there is no page to sync with.
        if (requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter == null) return

        val adapter =
            requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersMmbSelectorListAdapter
        adapter.setSelection(requireView().findViewById<CustomViewPager>(R.id.viewPager).currentItem)
        val item =
            (requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter as PassportDataMmbPagerAdapter).getPassportData()[requireView().findViewById<CustomViewPager>(
                R.id.viewPager
            ).currentItem]

        // Only the passenger on the current page is checked with filled(); the other pages are not
        // checked here.
        requireView().findViewById<TiledButton>(R.id.next).isEnabled = item.filled()
    }

    /* MODEL OBSERVERS */

    private fun observeSession(data: Resource<Session>?) {
        // A null resource and any status other than SUCCESS or ERROR are ignored.
        when (data?.status) {
            Status.SUCCESS -> {
                // A SUCCESS without an id does nothing, so the flight lookup never starts.
                data.data?.id?.let {
                    params.sessionId = it

                    // This skips a second lookup when the view model already has a result, for
                    // example when the session is replayed.
                    if (viewModel.activeFlight.value == null)
                        viewModel.findActiveFlight(params, settings.language)
                }
            }
            Status.ERROR -> {
                showSnack(data.message ?: getString(R.string.error_request), null)
                // Without a session the screen cannot work, so it shows the error and goes back.
                navigator.comeBack()
            }
            else -> {
            }
        }
    }

    private fun observeChangePassportData(data: Resource<out BookingBase>?) {
        when (data?.status) {
            Status.SUCCESS -> {
                // The size check keeps removeAt from failing if a SUCCESS arrives while the queue
                // is empty. Example: with [A, B] queued, next sends A; success gives [B] and sends
                // B; success gives [] and navigates.
                if (passengersForSave.isNotEmpty())
                    passengersForSave.removeAt(0)
                if (passengersForSave.isEmpty()) {
                    // After the last save the view model is called once more with null, then the
                    // progress dialog closes and the services screen opens.
                    viewModel.changePassportData(params.sessionId ?: "", null)
                    dialogProgress.dismiss()
                    nextScreen()
                } else {
                    viewModel.changePassportData(
                        params.sessionId ?: "",
                        passengersForSave[0]
                    )
                }
            }
            // The passenger whose request failed stays first in the queue, so pressing
            // next again retries that entry.
            Status.ERROR -> {
                dialogProgress.dismiss()
                showSnack(data.message ?: getString(R.string.error_request), null)
            }
            else -> {
            }
        }
    }

    private fun observeActiveFlight(data: Resource<ActiveFlight>?) {
        when (data?.status) {
            Status.SUCCESS -> {
                data.data?.let {
                    // The selector list is reset on every SUCCESS, even when the pager below is
                    // not rebuilt.
                    val passengers =
                        fillPassengersList(data.data!!.responseData.searchActiveFlightActiveFlightData)

                    // The pager adapter is created only once, so later or replayed results do not
                    // replace pages the user has already edited.
                    if (requireView().findViewById<CustomViewPager>(R.id.viewPager) != null &&
                        requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter == null
                    ) {

                        // The arrival date of the last segment goes to the pager adapter together
                        // with the passengers and the session id.
                        val lastDate =
                            getLastFlightDate(data.data!!.responseData.searchActiveFlightActiveFlightData.flights)
                        val adapter =
                            PassportDataMmbPagerAdapter(
                                childFragmentManager,
                                passengers,
                                params.sessionId ?: "",
                                lastDate
                            )
                        requireView().findViewById<CustomViewPager>(R.id.viewPager).adapter =
                            adapter
                    }
                }

                // The content is revealed on every SUCCESS, even when the payload is null.
                showContent()
            }
            Status.ERROR -> {
                // A failed lookup shows the message and leaves the screen, just like a session
                // error.
                showSnack(data.message ?: getString(R.string.error_request), null)
                navigator.comeBack()
            }
            else -> {
            }
        }
    }

    private fun observeChangeForm(rph: String?) {
        if (rph != null) {
            val adapter =
                requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersMmbSelectorListAdapter
            // The passenger is found by rph among the selector list's items, and an unknown rph is
            // ignored. Because of the contains check, several edits to one passenger queue only
            // one save.
            val passenger = adapter.items.find { it.rph == rph }

            if (passenger != null && !passengersForSave.contains(passenger))
                passengersForSave.add(passenger)
        }
    }

    /* DATA UTILITIES */

    private fun fillPassengersList(data: ActiveFlightDataResponse): List<PassportDataMmb> {
        // The same list instance goes to the selector adapter and, through the caller, to the
        // pager, so both use the same indices.
        val passengers = data.passportsList

        val adapter =
            requireView().findViewById<SelectableRecyclerView>(R.id.passengers).adapter as PassengersMmbSelectorListAdapter
        adapter.setItems(passengers)

        return passengers
    }

    private fun getLastFlightDate(flights: Array<FlightSegmentMmb>): String {
        // Sorts the segments by rph and takes the arrival date of the one with the greatest rph.
        // With rph values 1 and 2 it returns the arrival date of segment 2; an empty array makes
        // last() throw NoSuchElementException.
        return flights.sortedBy { it.rph }.last().arrivalDate
    }

    /* ANIMATION LOGIC - SPECIAL FOR MANAGEMENT */

    private fun showContent(animation: Boolean = true) {
        // Without the main container there is no view to animate or reveal.
        if (requireView().findViewById<CoordinatorLayout>(R.id.mainBlock) == null)
            return

        // beginDelayedTransition must run before the visibility changes below so that they
        // animate. Slide, fade-out and fade-in start together, but the content fade-in waits 400
        // ms.
        if (animation) {
            val transitionSet = TransitionSet()
            transitionSet.ordering = TransitionSet.ORDERING_TOGETHER
            val slide = Slide(Gravity.TOP).apply {
                addTarget(requireView().findViewById<AppBarLayout>(R.id.appBar))
                addTarget(requireView().findViewById<View>(R.id.statusBarBackground))
            }
            val fadeIn = Fade().apply {
                this.addTarget(requireView().findViewById<FrameLayout>(R.id.content))
                this.startDelay = 400
            }
            val fadeOut = Fade().apply {
                addTarget(requireView().findViewById<FrameLayout>(R.id.loader))
            }
            transitionSet.addTransition(slide)
            transitionSet.addTransition(fadeOut)
            transitionSet.addTransition(fadeIn)
            TransitionManager.beginDelayedTransition(
                requireView().findViewById<CoordinatorLayout>(R.id.mainBlock),
                transitionSet
            )
        }
        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.content).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.loader).visibility = View.GONE
        // Once the app bar is visible the separate status bar background is no longer shown.
        requireView().findViewById<View>(R.id.statusBarBackground).visibility = View.GONE
    }

    companion object {

        private const val ARG_TICKET = "ticket"
        private const val ARG_SURNAME = "surname"

        /**
         * Packs the ticket and surname into the arguments that onCreateView reads back into the
         * request parameters.
         */
        fun getInstance(ticket: String, surname: String): ActiveFlightPassportsFragment {
            val ticketFragment = ActiveFlightPassportsFragment()

            val arguments = Bundle()
            arguments.putString(ARG_TICKET, ticket)
            arguments.putString(ARG_SURNAME, surname)

            ticketFragment.arguments = arguments
            return ticketFragment
        }
    }
}
