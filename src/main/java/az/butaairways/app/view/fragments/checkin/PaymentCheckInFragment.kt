/*
 * Runs payment for a check-in session. It reads the session from the arguments, asks the view
 * model for a checkout, and loads a payment page for the returned pspId into a JavaScript-enabled
 * web view. When that page signals it has finished, the web view is hidden and the payment status
 * is polled until the result is a success or a final payment error. Two LiveData observers drive
 * every UI change. The pspId field is set only by a successful checkout and read by every status
 * request, so polling depends on the checkout having completed first.
 */
package az.butaairways.app.view.fragments.checkin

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
import az.butaairways.app.viewmodel.PaymentCheckInViewModel

class PaymentCheckInFragment : BaseFragment(), ConfirmComeBackInterface {

    private lateinit var viewModel: PaymentCheckInViewModel
    /**
     * Stays empty until a successful checkout assigns it; both the first status request and every
     * retry read it.
     */
    private var pspId: String = ""
    /**
     * Set in onCreateView from the arguments, falling back to an empty string when the argument is
     * absent.
     */
    private lateinit var session: String
    private lateinit var progressText: TextView

    companion object {

        /**
         * Milliseconds handed to postDelayed, so a status error that is not final is retried after
         * 10 seconds.
         */
        const val RETRY_DELAY = 10000L

        const val ARG_SESSION = "session"
        /**
         * Stores the session under ARG_SESSION, which onCreateView reads back.
         */
        fun getInstance(session: String): PaymentCheckInFragment {
            val fragment = PaymentCheckInFragment()
            val bundle = Bundle()
            bundle.putString(ARG_SESSION, session)

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_payment, container, false)
        // The dialog's text view is kept so setTexToProgressDialog can restyle it later.
        val progressDilalog = getDialogProgressView(inflater, container)
        progressText = progressDilalog.findViewById(R.id.text)
        initFragment(progressDilalog)
        session = getArgs().getString(ARG_SESSION) ?: ""
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar("")

        requireView().findViewById<TextView>(R.id.appBarTitle).text = getString(R.string.screen_payment)
        viewModel = getViewModel(this, PaymentCheckInViewModel::class.java)
        // Both observers are tied to the view lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.checkout.observe(viewLifecycleOwner, Observer { observeCheckout(it) })
        viewModel.paymentStatus.observe(viewLifecycleOwner, Observer { observePaymentStatus(it) })
        // Requests a checkout only when the view model holds none, so an existing checkout is
        // reused rather than requested again.
        if (viewModel.checkout.value == null) {
            viewModel.checkout(session)
        }

        // First callback: payment page finished, hide it and start polling the payment status
        requireView().findViewById<WebView>(R.id.webView).webViewClient = PayWebView({
            // Hiding the web view here also makes the second callback's visibility check fail, so
            // later page events no longer dismiss the waiting dialog.
            requireView().findViewById<WebView>(R.id.webView).visibility = View.GONE
            setTexToProgressDialog()
            viewModel.getPaymentStatus(pspId, session)
            requireView().findViewById<WebView>(R.id.webView).stopLoading()
            dialogProgress.show()
        }, {
            // Dismisses the dialog only while the payment page is still shown, not once polling
            // has begun.
            if (requireView().findViewById<WebView>(R.id.webView).visibility == View.VISIBLE) {
                dialogProgress.dismiss()
            }
        })

        requireView().findViewById<WebView>(R.id.webView).webChromeClient = WebChromeClient()

        val webSettings = requireView().findViewById<WebView>(R.id.webView).settings
        webSettings.javaScriptEnabled = true

    }

    private fun setTexToProgressDialog() {
        val spannableStringBuilder = SpannableStringBuilder(getString(R.string.payment_wait))
        val text: CharSequence = spannableStringBuilder
        // Colours the text up to the first newline with the accent colour and enlarges it 1.7
        // times. For example, if the newline is at index 12, the spans cover indexes 0 to 11.
        val lenght = spannableStringBuilder.indexOf("\n")
        spannableStringBuilder.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.colorAccent)),
            0,
            lenght,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.setSpan(RelativeSizeSpan(1.7f), 0, lenght, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        initFragment()
        // text is the same builder object, so the spans set above appear even though they were
        // added after this assignment.
        progressText.text = text
        progressText.visibility = View.VISIBLE
    }

    private fun observeCheckout(data: Resource<Checkout>?) {
        data?.let {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { checkout ->
                        requireView().findViewById<TextView>(R.id.appBarSecondary).text =
                            getString(R.string.payment_total, checkout.price.format(), checkout.currency)
                        pspId = checkout.pspId
                        // The pspId becomes the id parameter of the page URL.
                        val url = String.format("https://booking.airline.example/#!/mobilePayment?id=%s", checkout.pspId)
                        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
                    }
                }
                Status.LOADING -> {
                    dialogProgress.show()
                }
                Status.ERROR -> {
                    dialogProgress.dismiss()
                    val message = it.message ?: getString(R.string.error_request)
                    showSnack(message, null)
                    // Leaves the screen, since there is no checkout to pay.
                    getNavigator().comeBack()
                }
            }
        }
    }

    private fun observePaymentStatus(data: Resource<out BookingBase>?) {
        data?.let {
            when (data.status) {
                Status.SUCCESS -> {
                    dialogProgress.dismiss()
                    // A success with null data only dismisses the dialog and stays on this screen.
                    data.data?.let {

                        getNavigator().goToPaymentSuccess(PaymentType.CHECK_IN, session)
                    }
                }
                Status.LOADING -> {
                    dialogProgress.show()
                }
                Status.ERROR -> {
                    // Only codes in ERROR_CODE_PAYMENT end the flow. Any other error counts as
                    // still pending.
                    if (Resource.ERROR_CODE_PAYMENT.contains(data.code)) {
                        dialogProgress.dismiss()
                        val message = data.message ?: getString(R.string.error_request)
                        showSnack(message, null)
                        getNavigator().comeBack()
                    } else
                        // Payment not final yet: poll the status again later
                        requireView().findViewById<WebView>(R.id.webView).postDelayed({ if (view != null) viewModel.getPaymentStatus(pspId, session) }, RETRY_DELAY)
                }
            }
        }
    }

}
