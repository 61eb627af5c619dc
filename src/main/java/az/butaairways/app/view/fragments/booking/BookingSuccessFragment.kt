/*
 * Shows the tickets of a paid booking and sends them by e-mail. The booking params arrive as a
 * Parcelable argument, and the ticket list comes from TicketsResultViewModel's ticketsData. The
 * send button passes the trimmed address and the session id to sendTicket, whose result goes to
 * observeSend.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.view.adapters.recycler.TicketInfoAdapter
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.TicketsResultViewModel

/**
 * The issued tickets of a paid booking, which can be sent to an e-mail address.
 */
class BookingSuccessFragment : BaseFragment() {

    private lateinit var params: WeekFlightsParams

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_booking_success, container, false)
        initFragment(getDialogProgressView(inflater, container))
        // A missing argument falls back to empty WeekFlightsParams, so the session id may be null
        // and is then sent as an empty string.
        params = args.getParcelable(ARG_PARAMS) ?: WeekFlightsParams()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_booking_approve))

        val viewModel = getViewModel(TicketsResultViewModel::class.java)
        val adapter = TicketInfoAdapter()
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // Filled once from what the view model already holds; null data or null tickets give an
        // empty list.
        adapter.setItems(viewModel.ticketsData?.tickets?.toList() ?: emptyList())

        val email = requireView().findViewById<EditText>(R.id.email)
        val send = requireView().findViewById<TiledButton>(R.id.send)
        // Enabled only while the address has a non-blank character; it starts disabled because
        // this listener fires only on later edits.
        email.doAfterTextChanged { send.isEnabled = email.text.isNotBlank() }
        send.isEnabled = false
        // Surrounding spaces are trimmed before sending, matching the non-blank check above.
        send.setOnClickListener { viewModel.sendTicket(email.text.toString().trim(), params.sessionId ?: "") }
        viewModel.sendTicket.observe(viewLifecycleOwner, Observer { observeSend(it) })
    }

    companion object {
        private const val ARG_PARAMS = "params"

        /**
         * The params travel as a Parcelable argument under ARG_PARAMS, which onCreateView reads
         * back.
         */
        fun getInstance(params: WeekFlightsParams) = BookingSuccessFragment().apply {
            arguments = Bundle().apply { putParcelable(ARG_PARAMS, params) }
        }
    }
}
