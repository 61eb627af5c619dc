/*
 * Shows the fare rules and prices for the three fare families of one priced direction. The
 * fragment gets RatesViewModel and observes it: a fares value goes to showFares, an error shows a
 * snackbar and leaves the screen, and the progress flag shows or hides a dialog. showFares picks
 * the language block that matches the current setting and pairs each cabin code with its price
 * record from the Parcelable Arguments. Each complete pair becomes a RatesView.Rate, with a price
 * header and labelled rows, and the list goes to RatesView. Create the fragment with newInstance,
 * because getRatesArgs requires the Arguments to be present.
 */
package az.butaairways.app.view.fragments.rates

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.PriceRecord
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.model.dto.fares.Fares
import az.butaairways.app.model.dto.fares.RatesInfo
import az.butaairways.app.model.dto.fares.Rebooking
import az.butaairways.app.model.dto.fares.Refund
import az.butaairways.app.tools.extentions.format
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.common.SettingsFragment
import az.butaairways.app.view.fragments.rates.sub_views.RatesView
import kotlinx.android.parcel.Parcelize

class RatesFragment : BaseFragment() {

    lateinit var viewModel: RatesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        initFragment(getDialogProgressView(inflater, container))
        return inflater.inflate(R.layout.fragment_rates, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updateToolbar(getString(R.string.screen_rates))
        viewModel = getViewModel(this, RatesViewModel::class.java)

        // showError carries a string resource id, so a failed load shows its message and then
        // returns to the previous screen without showing a list.
        viewModel.showError.observe(viewLifecycleOwner, Observer {
            showSnack(getString(it), null)
            navigator.comeBack()
        })

        viewModel.fares.observe(viewLifecycleOwner, Observer { showFares(it) })
        viewModel.showProgressBar.observe(viewLifecycleOwner, Observer { if (it) dialogProgress.show() else dialogProgress.dismiss() })

    }
    

    private fun showFares(fares: Fares) {

        // A language outside RU, EN and AZ gives null, so every RatesInfo below is null and
        // RatesView receives an empty list.
        val faresLangSpecific = when (settings.language) {
            SettingsFragment.RU -> {
                fares.RU
            }
            SettingsFragment.EN -> {
                fares.EN
            }
            SettingsFragment.AZ -> {
                fares.AZ
            }
            else -> {
                null
            }
        }

        val args = getRatesArgs()
        val prices = args.pricedDirection.getPrices()

        // Returns null unless the price record exists, the RatesInfo exists and the code has a
        // title. A rate is marked selected when its fareCabin equals the fareCabin of the record
        // chosen on the previous screen.
        fun createRate(rateCode: Char, record: PriceRecord?, ratesInfo: RatesInfo?) = run {
            val rate = if (ratesInfo != null && record != null) {
                val title = getCabinTitle(rateCode)
                if (title != null) {
                    val isSelected = record.fareCabin == args.selectedPriceRecord.fareCabin
                    buildRate(ratesInfo, title, record, isSelected)
                } else {
                    null
                }
            } else {
                null
            }

            rate
        }

        // The fixed list keeps the display order Budget, Standart, Super. For example, if prices
        // holds only 'A' and 'S', then 'B' gets a null record, createRate drops it, and the view
        // gets two rates in the order A, S.
        val rates = listOf('A', 'B', 'S')
            .map { rateCode -> rateCode to prices[rateCode] }
            .map { (rateCode, record) ->
                val currentRatesInfo = when (rateCode) {
                    'A' -> {
                        faresLangSpecific?.Budget
                    }
                    'B' -> {
                        faresLangSpecific?.Standart
                    }
                    'S' -> {
                        faresLangSpecific?.Super
                    }
                    else -> {
                        null
                    }
                }
                createRate(rateCode, record, currentRatesInfo)
            }.filterNotNull()

        // The observer is bound to viewLifecycleOwner, so this runs only while the fragment's view
        // exists.
        view!!.findViewById<RatesView>(R.id.rates_view).setRates(rates)
    }

    private fun buildRate(rate: RatesInfo, title: Int, priceRecord: PriceRecord?, isSelected: Boolean): RatesView.Rate {
        // The rows keep this fixed order. Refund and Rebooking are flattened into multi-line text,
        // and the other descriptions are passed on as they are, null included.
        val rows = listOf(
            R.string.fare_free_logage to rate.Free_baggage,
            R.string.fare_hand_bag to rate.Hand_bag,
            R.string.fare_refund to buildTextString(rate.Refund),
            R.string.fare_rebooking to buildTextString(rate.Rebooking),
            R.string.rate_meal to rate.Meals,
            R.string.reate_seat_selection to rate.Seat_selection
        )
            .map { (title, description) -> buildRateRow(title, description) }
        val name = getString(title)

        return RatesView.Rate(
            isSelected = isSelected,
            title = RatesView.RateHeader(name, getPrice(priceRecord)),
            rows = rows
        )
    }

    /**
     * A missing record or a null sum shows the sold-out text. Otherwise the formatted sum and the
     * currency are put into the price pattern.
     */
    private fun getPrice(priceRecord: PriceRecord?): String =
        if (priceRecord?.sum == null)
            resources.getString(R.string.tickets_soldout)
        else
            getString(
                R.string.pattern_price_currency,
                priceRecord.sum?.format(),
                priceRecord.curr
            )

    @StringRes
    private fun getCabinTitle(cabin: Char): Int? {
        return when (cabin) {
            'A' -> R.string.rate_name_buta_budget
            'B' -> R.string.rate_name_buta_standard
            'S' -> R.string.rate_name_buta_super
            else -> null
        }
    }


    /**
     * Builds a heading and three time-window lines that each end with a period, then the
     * after-flight label with a colon, and finally the after-flight value on its own line.
     */
    private fun buildTextString(refund: Refund): String {
        val refundBeforeFlight = getString(R.string.fare_refund_before_flight)
        val hours0_24 = getString(
            R.string.pattern_fare,
            getString(R.string.fare_refund_in_24_hour),
            refund.Before_flight.hours_0_24
        )
        val hours24_96 = getString(
            R.string.pattern_fare,
            getString(R.string.fare_refund_from_24_96_hour),
            refund.Before_flight.hours_24_96
        )
        val moreThan96Hours = getString(
            R.string.pattern_fare,
            getString(R.string.fare_refund_more_than_96_hour),
            refund.Before_flight.More_than_96_hours
        )
        val afterFlight = getString(R.string.fare_refund_after_flight)
        val afterFlightValue = refund.After_flight
        return "${refundBeforeFlight}\n$hours0_24.\n$hours24_96.\n$moreThan96Hours.\n${afterFlight}:\n${afterFlightValue}."
    }


    /**
     * Uses the same layout and the same fare_refund_* labels as the Refund version, filled with
     * the rebooking values.
     */
    private fun buildTextString(rebooking: Rebooking): String {
        val refundBeforeFlight = getString(R.string.fare_refund_before_flight)
        val hours0_24 = getString(
            R.string.pattern_fare,
            getString(R.string.fare_refund_in_24_hour),
            rebooking.Before_flight.hours_0_24
        )
        val hours24_96 = getString(
            R.string.pattern_fare,
            getString(R.string.fare_refund_from_24_96_hour),
            rebooking.Before_flight.hours_24_96
        )
        val moreThan96Hours = getString(
            R.string.pattern_fare,
            getString(R.string.fare_refund_more_than_96_hour),
            rebooking.Before_flight.More_than_96_hours
        )
        val afterFlight = getString(R.string.fare_refund_after_flight)
        val afterFlightValue = rebooking.After_flight
        return "${refundBeforeFlight}\n$hours0_24.\n$hours24_96.\n$moreThan96Hours.\n${afterFlight}:\n${afterFlightValue}."
    }


    /**
     * This overload turns a string resource into text before it builds the row.
     */
    private fun buildRateRow(@StringRes title: Int, description: String?) =
        RatesView.RateRow(
            title = getString(title),
            description = description
        )

    private fun buildRateRow(title: String, description: String?) =
        RatesView.RateRow(
            title = title,
            description = description
        )

    /**
     * Throws if the fragment has no arguments or the bundle lacks the ARGS entry.
     */
    private fun getRatesArgs() = arguments?.getParcelable<Arguments>(ARGS)!!

    companion object {

        /**
         * Bundle key under which newInstance stores Arguments and getRatesArgs reads them back.
         */
        val ARGS = "ARGS"

        fun newInstance(arguments: Arguments) = RatesFragment().apply {
            this.arguments = Bundle().apply {
                putParcelable(ARGS, arguments)
            }
        }

    }

    @Parcelize
    class Arguments(
        val selectedPriceRecord: PriceRecord,
        val pricedDirection: PricedDirection
    ) : Parcelable

}
