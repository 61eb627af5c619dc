/*
 * Lets the user pick special assistance for one passenger: blind, deaf and one wheelchair kind.
 * The choice is written as SSR codes into the ServicesParams taken from the arguments. On open it
 * looks up any existing entry for the passenger's rph and ticks the matching controls from its
 * codes. Every control change re-runs validate(), so Apply is enabled only while something is
 * chosen. Apply either edits the existing entry or appends a new one, then navigates back.
 */
package az.butaairways.app.view.fragments.shared

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.SwitchCompat

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.ServiceDisabilityParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment

class SelectDisabilityFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_select_disability, container, false)

        initFragment()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateToolbar(getString(R.string.screen_select_disability))

        // Both arguments are force-unwrapped, so opening the screen without them crashes;
        // getInstance always supplies both.
        val passenger = getArgs().getParcelable<PassengerInfo>(ARGS_PASSENGER_NUMBER)!!

        val servicesParams = getArgs().getParcelable<ServicesParams>(ARGS_SERVICES_PARAMS)!!

        // A null result means this passenger has no assistance entry yet, which decides whether
        // Apply edits or adds.
        val existedDisabilityParams = servicesParams.getDisabilityParams(passenger.rph)

        requireView().findViewById<RadioGroup>(R.id.wcGroup)
            .setOnCheckedChangeListener { _, _ ->
                requireView().findViewById<TiledButton>(R.id.apply).isEnabled =
                    validate()
            }

        requireView().findViewById<SwitchCompat>(R.id.blind).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<TiledButton>(R.id.apply).isEnabled =
                validate()
        }
        requireView().findViewById<SwitchCompat>(R.id.deaf).setOnCheckedChangeListener { _, _ ->
            requireView().findViewById<TiledButton>(R.id.apply).isEnabled =
                validate()
        }
        // The entry is resolved at click time from the lookup made on open.
        requireView().findViewById<TiledButton>(R.id.apply).setOnClickListener {
            val disabilityParams = existedDisabilityParams ?: ServiceDisabilityParams()
            // Only a new entry gets the passenger attached and is appended to the list. An
            // existing entry keeps its passenger and is changed in place, so one passenger never
            // gets two entries from this screen.
            if (existedDisabilityParams == null) {
                disabilityParams.passengerInfo = passenger
                servicesParams.emdDisabilityAssistanceList.add(disabilityParams)
            }
            // The whole code list is replaced, so unticking an option on an existing entry removes
            // its code.
            disabilityParams.ssrList = getValueList()
            getNavigator().comeBack()
        }

        // This pre-fill runs after the listeners are set, so each check change also fires
        // validate(). That leaves Apply enabled when a saved selection is restored.
        existedDisabilityParams?.apply {
            ssrList?.forEach {
                when (it) {
                    ServiceDisabilityParams.BLND -> {
                        requireView().findViewById<SwitchCompat>(R.id.blind).isChecked = true
                    }
                    ServiceDisabilityParams.DEAF -> {
                        requireView().findViewById<SwitchCompat>(R.id.deaf).isChecked = true
                    }
                    ServiceDisabilityParams.WCHC -> {
                        requireView().findViewById<RadioButton>(R.id.wchc).isChecked = true
                    }
                    ServiceDisabilityParams.WCHR -> {
                        requireView().findViewById<RadioButton>(R.id.wchr).isChecked = true
                    }
                }
            }
        }
    }

    // SSR codes of the selected assistance options
    private fun getValueList(): Array<String> {
        // Codes are collected in a fixed order: blind, then deaf, then at most one wheelchair
        // code. For example, blind plus the wchc button gives [BLND, WCHC].
        val result = mutableListOf<String>()
        if (requireView().findViewById<SwitchCompat>(R.id.blind).isChecked) result.add(ServiceDisabilityParams.BLND)
        if (requireView().findViewById<SwitchCompat>(R.id.deaf).isChecked) result.add(ServiceDisabilityParams.DEAF)
        // The wheelchair buttons share one group, so at most one is checked; the else-if adds a
        // single code.
        if (requireView().findViewById<RadioButton>(R.id.wchr).isChecked) {
            result.add(ServiceDisabilityParams.WCHR)
        } else if (requireView().findViewById<RadioButton>(R.id.wchc).isChecked) {
            result.add(ServiceDisabilityParams.WCHC)
        }
        return result.toTypedArray()
    }

    /**
     * Returns false only when both switches are off and the group reports -1, which means no
     * wheelchair button is checked. Any one choice is enough to return true.
     */
    private fun validate(): Boolean {
        if (!requireView().findViewById<SwitchCompat>(R.id.blind).isChecked &&
            !requireView().findViewById<SwitchCompat>(R.id.deaf).isChecked &&
            requireView().findViewById<RadioGroup>(R.id.wcGroup).checkedRadioButtonId == -1
        ) return false
        return true
    }

    companion object {
        /**
         * The keys are private, so outside callers must build arguments through getInstance.
         */
        private const val ARGS_PASSENGER_NUMBER = "passenger"
        private const val ARGS_SERVICES_PARAMS = "services"

        fun getInstance(passenger: PassengerInfo, servicesParams: ServicesParams): SelectDisabilityFragment {
            return SelectDisabilityFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARGS_PASSENGER_NUMBER, passenger)
                    putParcelable(ARGS_SERVICES_PARAMS, servicesParams)
                }
            }
        }
    }
}
