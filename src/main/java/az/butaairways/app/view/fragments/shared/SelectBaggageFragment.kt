/*
 * Sets how many extra baggage pieces one passenger takes on one segment, and stores the choice in
 * the shared ServicesParams. onCreateView reads the segment, passenger and services params from
 * the arguments. onActivityCreated seeds the counter from any existing entry, wires apply and then
 * calls loadPrice, which subclasses override to take the price from another source. observePrice
 * and setPrice are the shared steps. observePrice maps a resource to progress, error-and-back, or
 * the data callback. setPrice stores price and currency and is the only place that enables apply,
 * so nothing can be saved before a price arrives.
 */
package az.butaairways.app.view.fragments.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServiceBaggageParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.view.components.CounterSmallView
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.BaggageViewModel

/**
 * Number of extra 23 kg pieces for one passenger on one flight segment, at the price of a piece.
 */
open class SelectBaggageFragment : BaseFragment() {

    /**
     * Protected so that subclasses' loadPrice can reach the segment, the services params and the
     * view model.
     */
    protected lateinit var flightSegment: FlightSegment
    protected lateinit var servicesParams: ServicesParams
    protected lateinit var viewModel: BaggageViewModel
    private lateinit var passenger: PassengerInfo
    /**
     * Stays 0 and "" until setPrice runs; apply is disabled until then.
     */
    private var price = 0f
    private var currency = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_select_baggage, container, false)
        initFragment(getDialogProgressView(inflater, container))
        flightSegment = args.getParcelable(ARGS_FLIGHT_SEGMENT)!!
        passenger = args.getParcelable(ARGS_PASSENGER)!!
        servicesParams = args.getParcelable(ARGS_SERVICES_PARAMS)!!
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.service_baggage))

        // Looks up the entry by segment rph and passenger rph; it is null when none exists yet.
        val baggageParams = servicesParams.getBaggageParams(flightSegment.rph, passenger.rph)
        val counter = requireView().findViewById<CounterSmallView>(R.id.counter)
        // With no existing entry the counter starts at 0.
        counter.count = baggageParams?.amount ?: 0
        val apply = requireView().findViewById<TiledButton>(R.id.apply)
        apply.isEnabled = false
        apply.setOnClickListener {
            // A new entry is added to emdBaggageList at once, inside apply; an existing entry is
            // updated in place.
            val params = baggageParams ?: ServiceBaggageParams().apply {
                passengerInfo = passenger
                segmentRph = flightSegment.rph
                servicesParams.emdBaggageList.add(this)
            }
            params.amount = counter.count
            params.price = price
            params.currency = currency
            // A count of 0 removes the passenger's baggage on this segment.
            if (counter.count == 0) servicesParams.emdBaggageList.remove(params)
            // Returns to the previous screen after the shared params have been updated.
            navigator.comeBack()
        }

        // Must be assigned before loadPrice, which observes this view model.
        viewModel = getViewModel(BaggageViewModel::class.java)
        loadPrice()
    }

    protected open fun loadPrice() {
        // The base version uses the price and currency carried by the baggage data itself.
        viewModel.baggage.observe(viewLifecycleOwner, Observer { observePrice(it) { setPrice(it.price, it.currency) } })
        // Requests only when no value is held yet; a null sessionId is sent as an empty string.
        if (viewModel.baggage.value == null) viewModel.loadBaggage(servicesParams.sessionId ?: "")
    }

    /**
     * A null resource is ignored. A SUCCESS with null data closes the dialog but calls nothing, so
     * apply stays disabled.
     */
    protected fun <T> observePrice(data: Resource<T>?, onData: (T) -> Unit) {
        when (data?.status ?: return) {
            Status.LOADING -> dialogProgress.show()
            Status.SUCCESS -> {
                dialogProgress.dismiss()
                data.data?.let(onData)
            }
            Status.ERROR -> {
                dialogProgress.dismiss()
                showSnack(data.message ?: getString(R.string.error_request))
                // On error the screen closes, since no price can be shown.
                navigator.comeBack()
            }
        }
    }

    protected fun setPrice(price: Float, currency: String) {
        this.price = price
        this.currency = currency
        requireView().findViewById<TextView>(R.id.price).text =
            getString(R.string.pattern_price_currency, price.format(), currency)
        requireView().findViewById<TiledButton>(R.id.apply).isEnabled = true
    }

    companion object {
        private const val ARGS_FLIGHT_SEGMENT = "flight"
        private const val ARGS_PASSENGER = "passenger"
        private const val ARGS_SERVICES_PARAMS = "services"

        fun getInstance(flightSegment: FlightSegment, passenger: PassengerInfo, servicesParams: ServicesParams) =
            SelectBaggageFragment().withArgs(flightSegment, passenger, servicesParams)

        /**
         * Generic extension so that each getInstance gets its own subclass type back with the same
         * argument keys.
         */
        fun <F : SelectBaggageFragment> F.withArgs(flightSegment: FlightSegment, passenger: PassengerInfo, servicesParams: ServicesParams) = apply {
            arguments = Bundle().apply {
                putParcelable(ARGS_FLIGHT_SEGMENT, flightSegment)
                putParcelable(ARGS_PASSENGER, passenger)
                putParcelable(ARGS_SERVICES_PARAMS, servicesParams)
            }
        }
    }
}
