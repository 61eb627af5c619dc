/*
 * Lists the passengers of the managed booking and e-mails a chosen document for the session. The
 * list follows the view model's activeFlightData. The baggage, meal and seat options appear only
 * after a payment, and only when the session's services params hold items of that kind; the ticket
 * option is not gated here. Send calls sendData with the type, trimmed e-mail, language and
 * session, and observeSend handles the result.
 */
package az.butaairways.app.view.fragments.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.R
import az.butaairways.app.repositories.bounds.params.SendDataMmbParams
import az.butaairways.app.view.adapters.recycler.MmbPassengersListAdapter
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.ManagementViewModel

/**
 * Passengers of the managed booking; the ticket, or after a payment the documents of the bought
 * extras, are sent to an e-mail address.
 */
class ManagementSuccessFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_management_success, container, false)
        initFragment(getDialogProgressView(inflater, container))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_management))

        val session = args.getString(ARG_SESSION) ?: ""
        val payment = args.getBoolean(ARG_PAYMENT)
        val viewModel = getViewModel(ManagementViewModel::class.java)

        val adapter = MmbPassengersListAdapter()
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // The list is refilled on every emission; a null anywhere along the chain gives an empty
        // list.
        viewModel.activeFlightData.observe(viewLifecycleOwner, Observer {
            adapter.setItems(it?.responseData?.searchActiveFlightActiveFlightData?.passportsList ?: emptyList())
        })

        // The services params for this session decide which paid-extra options are offered below.
        val servicesParams = viewModel.getServicesParams(session)
        // Both conditions must hold, e.g. payment true with an empty emdBaggageList still gives
        // GONE.
        requireView().findViewById<View>(R.id.typeBaggage).visibility = if (payment && servicesParams.emdBaggageList.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.typeMeal).visibility = if (payment && servicesParams.emdMealList.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.typeSeat).visibility = if (payment && servicesParams.emdSeatList.isNotEmpty()) View.VISIBLE else View.GONE

        val email = requireView().findViewById<EditText>(R.id.email)
        val types = requireView().findViewById<RadioGroup>(R.id.types)
        val send = requireView().findViewById<TiledButton>(R.id.send)
        // Only the e-mail is checked here, not the radio selection; with nothing checked,
        // checkedRadioButtonId is NO_ID and the else branch below picks TICKET.
        email.doAfterTextChanged { send.isEnabled = email.text.isNotBlank() }
        // The button starts disabled until the first text change makes the e-mail non-blank.
        send.isEnabled = false
        send.setOnClickListener {
            val type = when (types.checkedRadioButtonId) {
                R.id.typeBaggage -> SendDataMmbParams.Type.BAGGAGE
                R.id.typeMeal -> SendDataMmbParams.Type.MEAL
                R.id.typeSeat -> SendDataMmbParams.Type.SEAT
                else -> SendDataMmbParams.Type.TICKET
            }
            viewModel.sendData(type, null, email.text.toString().trim(), settings.language, session)
        }
        viewModel.sendData.observe(viewLifecycleOwner, Observer { observeSend(it) })
    }

    companion object {
        private const val ARG_SESSION = "session"
        private const val ARG_PAYMENT = "payment"

        fun getInstance(session: String, payment: Boolean) = ManagementSuccessFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SESSION, session)
                putBoolean(ARG_PAYMENT, payment)
            }
        }
    }
}
