/*
 * Shows a booking confirmation screen. It reads parcelled params from the arguments, binds a
 * TicketsResultViewModel, and shows the passengers, the total price and the booking number.
 * LiveData observers turn view-model events into navigation, a progress bar, toasts and a chain of
 * alert dialogs, and the next button passes the params to the view model. params is set in
 * onCreateView and must exist before onActivityCreated reads it.
 */
package az.butaairways.app.view.fragments.booking

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.view.adapters.recycler.PassengersSimpleListAdapter
import az.butaairways.app.view.components.decorators.SpaceItemDecoration
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.view.fragments.screen_args.ScreenBookingApproveParams
import az.butaairways.app.viewmodel.TicketsResultViewModel

import kotlinx.android.synthetic.main.fragment_booking_approve.*

class BookingApproveFragment : BaseFragment(), ConfirmComeBackInterface {
    // Assigned in onCreateView from the arguments; reading it earlier throws because it is
    // lateinit.
    private lateinit var params: ScreenBookingApproveParams
    private lateinit var viewModel: TicketsResultViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_booking_approve, container, false)
        initFragment()
        // The !! throws if the fragment was not created through
        // getInstance.
        params = getArgs().getParcelable(ARG_PARAMS)!!

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_booking_approve))

        viewModel = getViewModel(this, TicketsResultViewModel::class.java)

        viewModel.passengersData.observe(viewLifecycleOwner, Observer {
            observePassportData(it)
        })
        // Computed once here; its total is later added to the base ticket price.
        val servicesParams = viewModel.getServicesParams(params.weekFlightsParams.travelersInfos)

        // Skips loading when passengersData already holds a value, so existing data is reused
        // instead of fetched again.
        if (viewModel.passengersData.value == null)
            viewModel.loadPassportsData(params.weekFlightsParams.travelersInfos)


        // observePassportData ignores data while the adapter is null, so the adapter must be set
        // here. Observers on viewLifecycleOwner only deliver once the view is started, which is
        // after this method returns.
        passengers.adapter = PassengersSimpleListAdapter()
        passengers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        passengers.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelSize(R.dimen.secondary_space)))

        viewModel.weekFlightsData?.let {
            // Runs only when weekFlightsData is non-null. Example: totalPrice 100 and services
            // total 20 give 120. A null totalPrice counts as 0 and a null currency becomes an
            // empty string.
            totalPriceBlock.setPrice((params.totalPrice ?: 0f) + servicesParams.total, params.currency ?: "")
        }

        viewModel.airBookData?.let {
            bookNumber.text = it.pnr
        }

        viewModel.navigateToPayment.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                getNavigator().goToPayment(it)
            }
        })

        viewModel.showProgress.observe(viewLifecycleOwner, Observer {
            if (it != null) showLoadingProgressBar(it)
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            }
        })

        viewModel.covidAlert.observe(viewLifecycleOwner, Observer {
            if (it != null)
                // Messages appear one at a time. The view model is told only after the last dialog
                // is agreed to.
                showAlertMessages(it.messages) { confirmed ->
                    if (confirmed) {
                        viewModel.onCovidAlertConfirmation(it)
                    }
                }
        })

        next.setOnClickListener {
            viewModel.onSearchButtonClicked(params.weekFlightsParams, params.covidAlertDialogInfo, params.pnr)
        }
    }

    // Recursive chain: each agree shows the message at index + 1. Once index reaches
    // messages.size, onCompleteAll(true) runs. Example: with two messages, dialog 0 is agreed,
    // then dialog 1, then the callback runs. An empty list calls the callback at once.
    private fun showAlertMessages(messages: List<String>, index: Int = 0, onCompleteAll: (isAproved: Boolean) -> Unit) {
        if (messages.size > index)
            showMessage(messages[index]) {
                showAlertMessages(messages, index + 1, onCompleteAll)
            }
        else
            onCompleteAll(true)
    }

    private fun showMessage(message: String, onComplete: (isAproved: Boolean) -> Unit) {
        AlertDialog.Builder(requireContext(), R.style.TimePickerTheme).apply {
            // Only the positive button calls onComplete, so cancelling a dialog silently stops the
            // chain.
            setCancelable(true)
            setMessage(message)
            setPositiveButton(R.string.alert_covid_1_agree) { _, _ ->
                onComplete(true)
            }
        }.create().show()
    }

    // Drops updates when the list is null or the view or adapter does not exist yet.
    private fun observePassportData(it: List<PassengerInfo>?) {
        if (it == null) {
            return
        }
        if (passengers == null) {
            return
        }
        if (passengers.adapter == null) {
            return
        }
        (passengers.adapter as PassengersSimpleListAdapter).setItems(it)
    }

    companion object {
        const val ARG_PARAMS = "params"
        /**
         * Puts the params under ARG_PARAMS, which onCreateView later reads with !!.
         */
        fun getInstance(data: ScreenBookingApproveParams): BookingApproveFragment = BookingApproveFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PARAMS, data)
            }
        }
    }

}
