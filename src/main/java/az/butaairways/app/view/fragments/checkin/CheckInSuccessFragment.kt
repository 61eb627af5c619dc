/*
 * Shows the checked-in passengers from the view model's cached check-in data and lets the user
 * e-mail one kind of document. onCreateView inflates the layout with a progress dialog.
 * onActivityCreated then reads the session and payment arguments packed by getInstance, fills the
 * list and hides the document kinds that the flight config or the payment flag rule out. It also
 * wires the send button, which is enabled only while the e-mail field is non-blank and some kind
 * is checked. A click calls sendBoardingTicket, and the view model's sendBoardingTicket result is
 * passed to observeSend for the lifetime of the view.
 */
package az.butaairways.app.view.fragments.checkin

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
import az.butaairways.app.repositories.bounds.params.SendDataParams
import az.butaairways.app.view.adapters.recycler.CheckInPassengersListAdapter
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.CheckInServicesViewModel

/**
 * Checked-in passengers with their seats; the boarding pass (or the receipt for paid extras) is
 * sent to an e-mail address.
 */
class CheckInSuccessFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_check_in_success, container, false)
        initFragment(getDialogProgressView(inflater, container))
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_check_in))

        // A missing session argument becomes an empty string instead of failing.
        val session = args.getString(ARG_SESSION) ?: ""
        val viewModel = getViewModel(CheckInServicesViewModel::class.java)
        val checkIn = viewModel.checkInCachedData

        val adapter = CheckInPassengersListAdapter()
        requireView().findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        // With no cached check-in data, or no passengers in it, the list is simply left empty.
        adapter.setItems(checkIn?.passengers?.toList() ?: emptyList())

        // Only the kinds the flight allows are offered; the receipt only after a payment.
        val config = checkIn?.flightSegment?.flightConfig
        // The test is "!= false", so a null config or a null flag still shows the option; only an
        // explicit false hides it. For example, webPdfAllowed == null gives VISIBLE.
        requireView().findViewById<View>(R.id.typeBoardingPass).visibility = if (config?.webPdfAllowed != false) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.typeMobileBoardingPass).visibility = if (config?.mobileQrAllowed != false) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.typePassBook).visibility = if (config?.pkPassAllowed != false) View.VISIBLE else View.GONE
        // Bundle.getBoolean returns false for a missing key, so without the payment argument the
        // receipt option stays hidden.
        requireView().findViewById<View>(R.id.typeEmd).visibility = if (args.getBoolean(ARG_PAYMENT)) View.VISIBLE else View.GONE

        val email = requireView().findViewById<EditText>(R.id.email)
        val types = requireView().findViewById<RadioGroup>(R.id.types)
        val send = requireView().findViewById<TiledButton>(R.id.send)
        // One lambda is shared by both listeners and the first call, so the button always reflects
        // both the e-mail text and the radio selection.
        val check = { send.isEnabled = email.text.isNotBlank() && types.checkedRadioButtonId != View.NO_ID }
        email.doAfterTextChanged { check() }
        types.setOnCheckedChangeListener { _, _ -> check() }
        // Run once up front so a fresh screen starts with the button in the right state, normally
        // disabled.
        check()
        send.setOnClickListener {
            // The else branch maps typeBoardingPass, and any other checked id, to BOARDING_PASS.
            val type = when (types.checkedRadioButtonId) {
                R.id.typeMobileBoardingPass -> SendDataParams.Type.MOBILE_BOARDING_PASS
                R.id.typePassBook -> SendDataParams.Type.PASS_BOOK
                R.id.typeEmd -> SendDataParams.Type.EMD
                else -> SendDataParams.Type.BOARDING_PASS
            }
            // The e-mail is trimmed before sending; the isNotBlank check above guarantees it is
            // non-empty after trimming.
            viewModel.sendBoardingTicket(type, email.text.toString().trim(), session)
        }
        viewModel.sendBoardingTicket.observe(viewLifecycleOwner, Observer { observeSend(it) })
    }

    companion object {
        private const val ARG_SESSION = "session"
        private const val ARG_PAYMENT = "payment"

        /**
         * Packs the session and payment flag under the keys that onActivityCreated reads back.
         */
        fun getInstance(session: String, payment: Boolean) = CheckInSuccessFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_SESSION, session)
                putBoolean(ARG_PAYMENT, payment)
            }
        }
    }
}
