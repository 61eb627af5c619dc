/*
 * Exposes three booking requests to the UI as LiveData of Resource wrappers: checkout, payment
 * status and ticket retrieval. Each public method posts a params object into its own private
 * trigger. The matching switchMap property then calls BookingRepo with it, so observers of
 * checkout, paymentStatus or tickets see the repo result for the latest request. The three
 * triggers are independent, and getTickets reuses PaymentStatusParams with the same sessionId and
 * checkoutId fields as getPaymentStatus.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.model.data.booking.Tickets
import az.butaairways.app.repositories.BookingRepo
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class PaymentViewModel @Inject constructor(private val bookingRepo: BookingRepo) : ViewModel() {

    private val switchCheckout = MutableLiveData<CheckoutParams>()
    private val switchPaymentStatus = MutableLiveData<PaymentStatusParams>()
    private val switchTickets = MutableLiveData<PaymentStatusParams>()

    /**
     * switchMap drops the previous repo LiveData when a new CheckoutParams arrives, so only the
     * latest session's result reaches observers; a null input falls back to
     * AbsentLiveData.create().
     */
    val checkout: LiveData<Resource<Checkout>> = Transformations.switchMap(switchCheckout) { input: CheckoutParams? ->
        input?.let { bookingRepo.checkout(it) }
                ?: AbsentLiveData.create()
    }

    val paymentStatus: LiveData<Resource<BookingBase>> = Transformations.switchMap(switchPaymentStatus) { input: PaymentStatusParams? ->
        input?.let { bookingRepo.getPaymentStatus(it) }
                ?: AbsentLiveData.create()
    }

    val tickets: LiveData<Resource<Tickets>> = Transformations.switchMap(switchTickets) { input: PaymentStatusParams? ->
        input?.let { bookingRepo.getTickets(input, it.lang) }
            ?: AbsentLiveData.create()
    }

    fun checkout(session: String) {
        // postValue can be called from any thread; if several posts happen before the main thread
        // delivers them, only the last one triggers a request.
        switchCheckout.postValue(CheckoutParams().apply { sessionId = session })
    }

    fun getPaymentStatus(pspId: String, session: String) {
        switchPaymentStatus.postValue(PaymentStatusParams().apply {
            sessionId = session
            // The pspId argument is stored as checkoutId.
            checkoutId = pspId
        })
    }

    fun getTickets(pspId: String, session: String, lang: String) {
        switchTickets.postValue(PaymentStatusParams().apply {
            sessionId = session
            checkoutId = pspId
            this.lang = lang
        })
    }
}
