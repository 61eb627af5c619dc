/*
 * Runs the payment step for a booking session: it requests a checkout, loads the payment page into
 * a WebView, then polls the payment status until it succeeds or fails. The checkout observer
 * stores pspId and starts the page load. PayWebView's first callback hides the WebView and starts
 * the status request with that pspId, so a checkout success must come first. Payment-status errors
 * whose code is in Resource.ERROR_CODE_PAYMENT end the flow. Any other error schedules another
 * status request after RETRY_DELAY. Success navigates to the payment success screen with the same
 * session.
 */
package az.butaairways.app.view.fragments.management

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
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.tools.PaymentType
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.view.components.PayWebView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.viewmodel.PaymentMmbViewModel

class PaymentMmbFragment : BaseFragment(), ConfirmComeBackInterface {


    /**
     * Starts empty and is filled only by a successful checkout; every status request sends this
     * value.
     */
    private var pspId = ""
    private lateinit var viewModel: PaymentMmbViewModel
    private lateinit var progressText: TextView
    private lateinit var session: String

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_payment, container, false)
        val progressView = getDialogProgressView(inflater, container)
        progressText = progressView.findViewById(R.id.text)
        initFragment(progressView)
        // A missing argument becomes an empty session rather than a crash; getInstance always
        // supplies one.
        session = getArgs().getString(ARG_SESSION) ?: ""
        return view
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar("")
        requireView().findViewById<TextView>(R.id.appBarTitle).text =
            getString(R.string.screen_payment)

        viewModel = getViewModel(this, PaymentMmbViewModel::class.java)

        // Observers are bound to viewLifecycleOwner, so results arriving after the view is
        // destroyed are not delivered.
        viewModel.checkout.observe(viewLifecycleOwner, Observer { observeCheckout(it) })
        viewModel.paymentStatus.observe(viewLifecycleOwner, Observer { observePaymentStatus(it) })

        // Checkout is requested only when the ViewModel holds no result yet, so a view recreated
        // with the same ViewModel reuses the existing checkout instead of starting a second one.
        if (viewModel.checkout.value == null) viewModel.checkout(session)

        requireView().findViewById<WebView>(R.id.webView).apply {
            // The first callback switches from the payment page to the waiting dialog and asks for
            // the payment status; the WebView stays GONE from then on.
            webViewClient = PayWebView({
                requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE
                setTexToProgressDialog()
                viewModel.getPaymentStatus(pspId, session)
                requireView().findViewById<WebView>(R.id.webView).stopLoading()
                dialogProgress.show()
            }, {
                // This callback closes the progress dialog only while the page is still visible,
                // so it does not close the dialog shown for status polling.
                if (requireView().findViewById<WebView>(R.id.webView).visibility == View.VISIBLE) dialogProgress.dismiss()
            })
            webChromeClient = WebChromeClient()
            settings.javaScriptEnabled = true
        }

    }

    /**
     * Styles the text before the first line break of the wait message with the accent colour at
     * 1.7 times size; for a text "Wait\nProcessing", offsets 0 to 4 ("Wait") get both spans.
     */
    private fun setTexToProgressDialog() {
        val spanBuilder = SpannableStringBuilder(getString(R.string.payment_wait))
        val splitPos = spanBuilder.indexOf("\n")
        spanBuilder.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorAccent
                )
            ), 0, splitPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spanBuilder.setSpan(RelativeSizeSpan(1.7f), 0, splitPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        initFragment()
        progressText.text = spanBuilder
        progressText.visibility = View.VISIBLE
    }

    private fun observeCheckout(data: Resource<Checkout>?) {
        data?.let {
            when (it.status) {
                Status.LOADING -> {
                    dialogProgress.show()
                }
                // A failed checkout shows the message, or a generic error, and leaves the screen,
                // because there is no payment id to continue with.
                Status.ERROR -> {
                    dialogProgress.dismiss()
                    showSnack(it.message ?: getString(R.string.error_request), null)
                    getNavigator().comeBack()
                }

                Status.SUCCESS -> {
                    if (it.data != null) {
                        requireView().findViewById<TextView>(R.id.appBarSecondary).text =
                            getString(
                                R.string.payment_total,
                                it.data.price.format(),
                                it.data.currency
                            )
                        // pspId is saved before the page loads, so the later status request uses
                        // this checkout's id.
                        pspId = it.data.pspId
                        val UrlString = String.format(
                            "https://booking.airline.example/#!/mobilePayment?id=%s",
                            it.data.pspId
                        )
                        requireView().findViewById<WebView>(R.id.webView).loadUrl(UrlString)
                    }
                }
            }
        }
    }

    private fun observePaymentStatus(data: Resource<BookingBase>?) {
        data?.also {
            when (it.status) {
                Status.LOADING -> {
                    dialogProgress.show()
                }
                Status.ERROR -> {
                    // Only codes listed in ERROR_CODE_PAYMENT count as a final payment failure;
                    // every other error is treated as pending.
                    if (Resource.ERROR_CODE_PAYMENT.contains(it.code)) {
                        dialogProgress.dismiss()
                        showSnack(it.message ?: getString(R.string.error_request), null)
                        getNavigator().comeBack()
                    } else {
                        // Payment not finished yet: poll the status again later
                        requireView().findViewById<WebView>(R.id.webView).postDelayed({
                            // After the 10000 ms delay the view may be gone, so the request is
                            // skipped when the fragment no longer has a view.
                            if (view != null) viewModel.getPaymentStatus(pspId, session)
                        }, RETRY_DELAY)
                    }
                }

                Status.SUCCESS -> {
                    dialogProgress.dismiss()
                    // The dialog closes on any success, but navigation happens only when booking
                    // data is present.
                    if (it.data != null) getNavigator().goToPaymentSuccess(PaymentType.MMB, session)
                }
            }

        }
    }

    companion object {
        const val ARG_SESSION = "session"
        const val RETRY_DELAY = 10000L

        /**
         * Stores the session in the arguments Bundle, which onCreateView reads back under
         * ARG_SESSION.
         */
        fun getInstance(session: String): PaymentMmbFragment {
            val fragment = PaymentMmbFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_SESSION, session)
            }
            return fragment
        }
    }
}
