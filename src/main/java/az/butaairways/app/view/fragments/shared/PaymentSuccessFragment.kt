/*
 * Confirms a finished payment and sends the user on to the success screen that matches the payment
 * type. getInstance packs the type name, the session and the optional flight params into
 * arguments. onCreateView reads them back into fields. onActivityCreated runs later and relies on
 * those fields: it hides the app bar, picks the message text for the type, and wires the close
 * button to next().
 */
package az.butaairways.app.view.fragments.shared

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import az.butaairways.app.R
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.PaymentType
import az.butaairways.app.view.fragments.BaseFragment

import com.google.android.material.appbar.AppBarLayout

class PaymentSuccessFragment : BaseFragment() {

    private lateinit var type: PaymentType
    private lateinit var session: String
    private var params: WeekFlightsParams? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_payment_success, container, false)

        initFragment()

        // A missing type falls back to BOOKING, but a name that matches no PaymentType makes
        // valueOf throw.
        type = PaymentType.valueOf(getArgs().getString(ARG_TYPE) ?: PaymentType.BOOKING.name)
        session = getArgs().getString(ARG_SESSION) ?: ""
        // A missing value, or one of another Parcelable type, leaves params null.
        params = getArgs().getParcelable<Parcelable>(ARG_PARAMS) as? WeekFlightsParams

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar("")

        requireView().findViewById<AppBarLayout>(R.id.appBar).visibility = View.GONE

        // CHECK_IN and MMB share one message; BOOKING gets its own.
        requireView().findViewById<TextView>(R.id.text).text = when (type) {
            PaymentType.BOOKING -> getString(R.string.payment_success)
            PaymentType.CHECK_IN, PaymentType.MMB -> getString(R.string.payment_success_check_in)
        }

        requireView().findViewById<Button>(R.id.close).setOnClickListener { next() }
    }

    private fun next() {
        when (type) {
            // BOOKING needs flight params, so a default WeekFlightsParams is built when none were
            // passed.
            PaymentType.BOOKING -> getNavigator().goToBookingSuccess(
                params = (params ?: WeekFlightsParams())
            )
            // CHECK_IN and MMB ignore params and go on with the stored session, passing true as
            // the second argument.
            PaymentType.CHECK_IN -> getNavigator().goToCheckInSuccess(session, true)
            PaymentType.MMB -> getNavigator().goToMmbSuccess(session, true)
        }
    }

    companion object {
        const val ARG_TYPE = "type"
        const val ARG_SESSION = "session"
        const val ARG_PARAMS = "params"

        /**
         * params defaults to null, so CHECK_IN and MMB callers can leave it out.
         */
        fun getInstance(
            type: PaymentType,
            session: String,
            params: WeekFlightsParams? = null
        ): PaymentSuccessFragment {
            val fragment = PaymentSuccessFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TYPE, type.name)
            bundle.putString(ARG_SESSION, session)
            bundle.putParcelable(ARG_PARAMS, params)
            fragment.arguments = bundle
            return fragment
        }
    }
}
