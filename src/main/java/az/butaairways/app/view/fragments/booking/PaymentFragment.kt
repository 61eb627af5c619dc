/*
 * Runs a booking payment as a chain of requests: a checkout whose result gives a payment id and
 * total, a web page loaded with that id, then a payment status check and a ticket request. Each
 * request goes through PaymentViewModel and reports back through a LiveData of Resource observed
 * here, so the observers, not the callers, move the flow forward. The pspId field carries the id
 * from the checkout result to the status and ticket calls, and the session id from the parcelled
 * params is sent with each. Errors with listed codes leave the screen, and other errors retry
 * after RETRY_DELAY.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer

import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Tickets
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.PaymentType
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.view.components.PayWebView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.viewmodel.PaymentViewModel

class PaymentFragment : BaseFragment(), ConfirmComeBackInterface {

    private lateinit var viewModel: PaymentViewModel
    private lateinit var params: WeekFlightsParams
    private lateinit var progressText: TextView
    /**
     * Payment id from the last successful checkout. It stays empty until then, so the status and
     * ticket calls rely on checkout having succeeded first.
     */
    private var pspId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_payment, container, false)
        val progressView = getDialogProgressView(inflater, container)
        progressText = progressView.findViewById(R.id.text)
        initFragment(progressView)
        // The arguments must hold the params put there by getInstance, and the non-null assertion
        // throws if the entry is absent.
        params = getArgs().getParcelable(ARG_PARAMS)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar("")
        requireView().findViewById<TextView>(R.id.appBarTitle).text = getString(R.string.screen_payment)
        viewModel = getViewModel(this, PaymentViewModel::class.java)
        viewModel.checkout.observe(viewLifecycleOwner, Observer { observeCheckout(it) })
        viewModel.paymentStatus.observe(viewLifecycleOwner, Observer { observePaymentStatus(it) })
        viewModel.tickets.observe(viewLifecycleOwner, Observer { observeTickets(it) })
        // Checkout starts only when the view model holds no result yet, so a recreated view reuses
        // the earlier checkout instead of requesting a new one. A null session id is sent as an
        // empty string.
        if (viewModel.checkout.value == null) viewModel.checkout(params.sessionId ?: "")

        val webView = requireView().findViewById<WebView>(R.id.webView)
        // The first callback hides the page, shows the waiting text and asks for the payment
        // status with the stored pspId. The second dismisses the progress dialog only while the
        // page is still visible, so it leaves alone the dialog the first callback showed.
        webView.webViewClient = PayWebView(
            {
                requireView().findViewById<WebView>(R.id.webView)?.visibility = View.GONE
                setTexToProgressDialog()
                getDialogProgress().show()
                viewModel.getPaymentStatus(pspId, params.sessionId ?: "")
            },
            {
                val visibility = requireView().findViewById<WebView>(R.id.webView)?.visibility
                if (visibility == View.VISIBLE) {
                    getDialogProgress().dismiss()
                }
            }
        )
        webView.webChromeClient = WebChromeClient()
        webView.settings.apply {
            javaScriptEnabled = true
        }
    }

    private fun setTexToProgressDialog() {
        val text = SpannableStringBuilder(getString(R.string.payment_wait))
        // Highlight the first line of the waiting message
        val splitIndex = text.indexOf("\n")
        val textColor = ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent))
        // Both spans cover index 0 up to, but not including, splitIndex. For a 12-character first
        // line, indexOf returns 12, and characters 0 to 11 get the accent colour and 1.7 times the
        // size.
        text.setSpan(textColor, 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(RelativeSizeSpan(1.7f), 0, splitIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        initFragment()
        progressText.text = text
        progressText.isVisible = true
    }

    private fun observeCheckout(data: Resource<Checkout>?) {
        data?.let {
            when (it.status) {
                // Loading shows the progress dialog, but success does not dismiss it here; the
                // second PayWebView callback does that.
                Status.LOADING -> getDialogProgress().show()

                Status.ERROR -> {
                    getDialogProgress().dismiss()
                    showSnack(it.message ?: getString(R.string.error_request), null)
                    // Without a checkout there is no payment id to continue with, so the screen is
                    // left.
                    getNavigator().comeBack()
                }

                Status.SUCCESS -> {
                    if (it.data != null) {
                        requireView().findViewById<TextView>(R.id.appBarSecondary).text =
                            getString(R.string.payment_total, it.data!!.price.format(), it.data!!.currency)
                        pspId = it.data!!.pspId
                        // The checkout's pspId fills the %s in the page address, and the total
                        // label shows the formatted price with its currency.
                        val url = String.format("https://booking.carrier.example/#!/mobilePayment?id=%s", it.data!!.pspId)
                        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
                    }
                }

                else -> {
                }
            }
        }
    }

    private fun observePaymentStatus(data: Resource<out BookingBase>?) {
        data?.also {
            when (it.status) {
                Status.LOADING -> getDialogProgress().show()

                Status.ERROR -> {
                    // Codes in ERROR_CODE_STATUS end the flow, and any other code schedules
                    // another status request.
                    if (it.code in Resource.ERROR_CODE_STATUS) {
                        getDialogProgress().dismiss()
                        showSnack(it.message ?: getString(R.string.error_request), null)
                        getNavigator().comeBack()
                    } else {
                        // Poll the payment status again later
                        requireView().findViewById<WebView>(R.id.webView).postDelayed({
                            // The check skips the request when the fragment view was destroyed
                            // during the 10 second wait.
                            if (view != null) viewModel.getPaymentStatus(pspId, params.sessionId ?: "")
                        }, RETRY_DELAY)
                    }
                }

                Status.SUCCESS -> {
                    if (it.data != null) {
                        // A confirmed payment moves on to the ticket request, which sends the app
                        // language from settings with the same ids.
                        viewModel.getTickets(pspId, params.sessionId ?: "", getSettings().language)
                    }
                }

                else -> {
                }
            }
        }
    }

    private fun observeTickets(data: Resource<Tickets>?) {
        data?.also {
            when (it.status) {
                Status.LOADING -> getDialogProgress().show()

                Status.ERROR -> {
                    // Ticket errors are checked against ERROR_CODE_PAYMENT, not the status list.
                    // Unmatched codes retry after RETRY_DELAY, like the status poll.
                    if (it.code in Resource.ERROR_CODE_PAYMENT) {
                        getDialogProgress().dismiss()
                        showSnack(it.message ?: getString(R.string.error_request), null)
                        getNavigator().comeBack()
                    } else {
                        // Request the tickets again later
                        requireView().findViewById<WebView>(R.id.webView).postDelayed({
                            if (view != null) viewModel.getTickets(pspId, params.sessionId ?: "", getSettings().language)
                        }, RETRY_DELAY)
                    }
                }

                Status.SUCCESS -> {
                    if (it.data != null) {
                        getDialogProgress().dismiss()

                        // The dialog is closed before navigating, and the same params and session
                        // id are passed on to the success screen.
                        getNavigator().goToPaymentSuccess(PaymentType.BOOKING, params.sessionId ?: "", params)
                    }
                }

                else -> {
                }
            }
        }
    }

    companion object {
        const val ARG_PARAMS = "params"

        /**
         * Wait in milliseconds, as postDelayed expects, so 10000 is 10 seconds between retries.
         */
        const val RETRY_DELAY = 10000L

        /**
         * Stores the params under ARG_PARAMS, where onCreateView reads them back.
         */
        fun getInstance(data: WeekFlightsParams): PaymentFragment {
            return PaymentFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAMS, data)
                }
            }
        }
    }
}
