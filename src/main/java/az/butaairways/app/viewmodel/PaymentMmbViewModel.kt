/*
 * Follows the same payment flow as check-in, but sends both requests to ManagementRepo: a checkout
 * for a session, then a payment status lookup keyed by session and checkout id. Each public
 * LiveData is rebuilt from the repository whenever its private trigger receives new parameters.
 */
package az.butaairways.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.model.data.booking.Checkout
import az.butaairways.app.repositories.ManagementRepo
import az.butaairways.app.repositories.bounds.params.CheckoutParams
import az.butaairways.app.repositories.bounds.params.PaymentStatusParams
import az.butaairways.app.tools.AbsentLiveData
import javax.inject.Inject

class PaymentMmbViewModel @Inject constructor(private val managementRepo: ManagementRepo) : ViewModel() {
    private val switchCheckout = MutableLiveData<CheckoutParams>()
    private val switchPaymentStatus = MutableLiveData<PaymentStatusParams>()

    /**
     * Nothing is requested until checkout(session) posts parameters, and a null trigger value maps
     * to an absent LiveData.
     */
    val checkout: LiveData<Resource<Checkout>> = Transformations.switchMap(switchCheckout) { it: CheckoutParams? ->
        when (it) {
            null -> AbsentLiveData.create()
            else -> managementRepo.checkout(it)
        }
    }

    val paymentStatus: LiveData<Resource<BookingBase>> = Transformations.switchMap(switchPaymentStatus) { it: PaymentStatusParams? ->
        when (it) {
            null -> AbsentLiveData.create()
            else -> managementRepo.getPaymentStatus(it)
        }
    }

    fun checkout(session: String) = switchCheckout.postValue(
            CheckoutParams().apply { sessionId = session })

    /**
     * postValue delivers the request on the main thread whatever thread calls this, and rapid
     * repeat calls may collapse into the last one.
     */
    fun getPaymentStatus(pspId: String, session: String) = switchPaymentStatus.postValue(
            PaymentStatusParams().apply { sessionId = session; checkoutId = pspId })
}
