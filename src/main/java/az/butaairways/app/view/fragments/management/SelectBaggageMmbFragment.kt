/*
 * Reuses the SelectBaggageFragment screen but takes the price from the managed-booking baggage
 * data. loadPrice observes baggageMmb and, through observePrice, picks the first price entry whose
 * codeIn and codeOut equal this segment's departure and arrival airports. The match's price and
 * the data's currency then go to setPrice.
 */
package az.butaairways.app.view.fragments.management

import androidx.lifecycle.Observer
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.view.fragments.shared.SelectBaggageFragment
import az.butaairways.app.view.fragments.shared.SelectBaggageFragment.Companion.withArgs

/**
 * Baggage for a managed booking: the price is the one given for this segment's route.
 */
class SelectBaggageMmbFragment : SelectBaggageFragment() {

    override fun loadPrice() {
        viewModel.baggageMmb.observe(viewLifecycleOwner, Observer {
            observePrice(it) { baggage ->
                baggage.flightBaggagePrices.firstOrNull {
                    it.codeIn == flightSegment.departureAirportCode && it.codeOut == flightSegment.arrivalAirportCode
                }?.let { setPrice(it.price, baggage.currency) }
            }
        })
        // Loads only when nothing is held yet; a null sessionId is sent as an empty string.
        if (viewModel.baggageMmb.value == null) viewModel.loadBaggageMmb(servicesParams.sessionId ?: "")
    }

    companion object {
        /**
         * withArgs stores the same keys as the base class, so onCreateView reads them unchanged.
         */
        fun getInstance(flightSegment: FlightSegment, passenger: PassengerInfo, servicesParams: ServicesParams) =
            SelectBaggageMmbFragment().withArgs(flightSegment, passenger, servicesParams)
    }
}
