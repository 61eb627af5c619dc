/*
 * Fetches and lists the flight schedules between the from and to codes passed to getInstance.
 * onActivityCreated sets up the list and observes the view model's scheduleResult. It starts
 * findSchedules only when no result is held yet, so a re-created view reuses the earlier response
 * instead of requesting again. observeSchedules turns each resource status into the progress
 * dialog, into the filled list plus an empty-state label, or into an error snack followed by
 * leaving the screen.
 */
package az.butaairways.app.view.fragments.common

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
import az.butaairways.app.model.data.booking.AirSchedules
import az.butaairways.app.repositories.bounds.params.AirScheduleParams
import az.butaairways.app.view.adapters.recycler.ScheduleListAdapter
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.ScheduleViewModel

/**
 * Flights scheduled between two airports, with their operating days.
 */
class ScheduleResultFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_schedule_result, container, false)
        initFragment(getDialogProgressView(inflater, container))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_schedule))

        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ScheduleListAdapter()
        }

        val viewModel = getViewModel(ScheduleViewModel::class.java)
        viewModel.scheduleResult.observe(viewLifecycleOwner, Observer { observeSchedules(it) })
        // Requests only on the first visit; once a value exists, the observer above receives it
        // again on its own.
        if (viewModel.scheduleResult.value == null) {
            viewModel.findSchedules(AirScheduleParams().apply {
                // Missing arguments become empty airport codes rather than failing.
                from = args.getString(ARG_FROM) ?: ""
                to = args.getString(ARG_TO) ?: ""
            }, settings.language)
        }
    }

    private fun observeSchedules(data: Resource<AirSchedules>?) {
        // A null resource returns early and leaves the screen unchanged.
        when (data?.status ?: return) {
            Status.LOADING -> dialogProgress.show()
            Status.SUCCESS -> {
                dialogProgress.dismiss()
                // A null payload or a null flight list becomes an empty list, which the next steps
                // show as the empty label.
                val flights = data.data?.scheduleFlights?.toList() ?: emptyList()
                (requireView().findViewById<RecyclerView>(R.id.list).adapter as ScheduleListAdapter).setItems(flights)
                // The label is visible exactly when there are no flights, e.g. 0 flights gives
                // VISIBLE and 3 gives GONE.
                requireView().findViewById<TextView>(R.id.empty).visibility = if (flights.isEmpty()) View.VISIBLE else View.GONE
            }
            Status.ERROR -> {
                dialogProgress.dismiss()
                showSnack(data.message ?: getString(R.string.error_request))
                // On error the screen closes after the snack, so the user is not left on an empty
                // result.
                navigator.comeBack()
            }
        }
    }

    companion object {
        private const val ARG_FROM = "from"
        private const val ARG_TO = "to"

        fun getInstance(from: String, to: String) = ScheduleResultFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_FROM, from)
                putString(ARG_TO, to)
            }
        }
    }
}
