/*
 * Renders and edits one passenger's check-in details (name, gender, birth date and travel
 * document) and writes every edit straight back onto the passenger and passport objects passed in
 * through the arguments. `onCreateView` unpacks the arguments, and `onActivityCreated` binds the
 * widgets, attaches filters, listeners and date limits, and subscribes to the citizenship list on
 * the view model obtained through the parent fragment. Country choices appear only after that list
 * arrives successfully. After each field change, `sendChangeEvent` passes this passenger's number
 * to the parent `CheckInPassportDataHostFragment`. The fragment must therefore be hosted inside
 * that parent.
 */
package az.butaairways.app.view.fragments.checkin

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import az.butaairways.app.BuildConfig
import az.butaairways.app.R
import az.butaairways.app.model.data.CitizenshipListItem
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PassportData
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.adapters.common.DataSelectAdapter
import az.butaairways.app.view.adapters.common.DataSelectAdapterWithGetSelection
import az.butaairways.app.view.adapters.common.SimpleItemSelectedListener
import az.butaairways.app.view.components.listeners.SimpleTextChangeListener
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.CheckInViewModel
import kotlinx.android.synthetic.main.fragment_check_in_passport_form.*
import java.util.Calendar
import java.util.Date

class CheckInPassportFormFragment() : BaseFragment() {

    companion object {
        const val ARG_PASSENGER = "passenger"
        const val ARG_SESSION = "session"
        const val ARG_DATE = "date"
        const val ARG_NUM = "num"

        /**
         * Packs the passenger, session, flight date string and passenger number into the argument
         * bundle under the keys above, which `onCreateView` reads back.
         */
        fun getInstance(passengerData: PassengerInfo, num: Int, session: String, date: String) =
            CheckInPassportFormFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PASSENGER, passengerData)
                    putString(ARG_SESSION, session)
                    putString(ARG_DATE, date)
                    putInt(ARG_NUM, num)
                }
            }
    }

    /**
     * Drops a typed or pasted chunk unless every character in it is a Latin letter, hyphen or
     * space. Returning an empty string rejects the chunk, and returning null keeps it as entered.
     */
    private val filterName = InputFilter { source, start, end, dest, dstart, dend ->
        if (!source.matches(Regex("^[A-Za-z- ]*"))) {
            ""
        } else {
            null
        }
    }

    /**
     * Accepts chunks made only of letters from any script, digits and hyphens. Any other chunk is
     * dropped whole, because `matches` tests the entire source.
     */
    private val filterIdNumber = InputFilter { source, start, end, dest, dstart, dend ->
        if (!source.matches(Regex("^[\\p{L}\\d-]*"))) {
            ""
        } else {
            null
        }
    }

    /**
     * Flight date that anchors the birth-date and document-expiry limits. It falls back to the
     * current time when the argument is missing or cannot be parsed.
     */
    private lateinit var date: Date
    private lateinit var session: String
    private lateinit var passenger: PassengerInfo
    private lateinit var passport: PassportData
    /**
     * One-based or otherwise, this number is shown in the title and is the key the parent uses to
     * identify which passenger changed.
     */
    private var num = 0

    private lateinit var viewModel: CheckInViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_check_in_passport_form, container, false)
        initFragment()
        // The passenger argument is required. A missing one throws here, before any view is bound.
        passenger = args.getParcelable(ARG_PASSENGER)!!
        passport = passenger.passportData
        session = args.getString(ARG_SESSION, "")
        // Expects a timestamp such as yyyy-MM-ddTHH:mm:ss. A null from the lookup or from `parse`
        // leads to today's date on the next line.
        val parsedDate = args.getString(ARG_DATE)?.parse("yyyy-MM-dd'T'HH:mm:ss")
        date = parsedDate ?: Date()
        num = args.getInt(ARG_NUM)

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model comes through the parent, so sibling passenger forms can share one
        // citizenship list instead of loading it again.
        viewModel = (parentFragment as BaseFragment).getViewModel(CheckInViewModel::class.java)

        viewModel.citizenchips.observe(viewLifecycleOwner, Observer { res ->
            observeCitizenships(res)
        })

        // Loads only when nothing has been published yet, so recreating the view does not fetch
        // the list a second time.
        if (viewModel.citizenchips.value == null) {
            viewModel.loadCitizenships(session)
        }

        // The blank first entry lets the spinner show no gender. Its empty value is mapped to a
        // null gender below.
        val genderList = arrayListOf(
            DataValue("", ""),
            DataValue(getString(R.string.passengers_gender_male), PassengerInfo.Gender.M.name),
            DataValue(getString(R.string.passengers_gender_female), PassengerInfo.Gender.F.name)
        )

        passengerTitle.text = getString(R.string.passengers_title, num)
        passengerType.text = getString(passenger.typeString)
        passengerGender.adapter = DataSelectAdapter(requireContext(), genderList)
        // Preselects the stored gender only when one is set and the adapter returns a position for
        // its enum name.
        passenger.gender?.let { t -> (passengerGender.adapter as DataSelectAdapter).getSelection(t.name) }?.let { t ->
            passengerGender.setSelection(t)
        }
        passengerGender.onItemSelectedListener = object : SimpleItemSelectedListener() {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 clears the gender. Position 2, for example, has value "F", which
                // gives Gender.F and the prefix "Mrs". Only Gender.M gets "Mr".
                if (genderList[position].value.isEmpty()) {
                    passenger.gender = null
                } else {
                    passenger.gender = PassengerInfo.Gender.valueOf(genderList[position].value)
                    if (passenger.gender == PassengerInfo.Gender.M) {
                        passenger.prefix = "Mr"
                    } else {
                        passenger.prefix = "Mrs"
                    }
                }
                sendChangeEvent()
            }
        }

        // The text is set before the listener is attached, so filling in the saved value does not
        // count as an edit or notify the parent.
        passengerLastName.setText(passenger.surname)
        passengerLastName.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
                passenger.surname = text.toString()
                sendChangeEvent()
            }
        })
        // The filter only applies to later input. The prefilled surname is not checked against it.
        passengerLastName.filters = arrayOf(filterName)

        passengerName.setText(passenger.givenName)
        passengerName.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
                passenger.givenName = text.toString()
                sendChangeEvent()
            }
        })
        passengerName.filters = arrayOf(filterName)

        // earliest birth date allowed: 2 years before the flight for infants, 12 for children
        val nowCal = Calendar.getInstance()
        nowCal.time = date
        // The offset is subtracted from the flight date rather than from today. For example, an
        // infant flying in year N gets a lower bound on the same day in year N−2.
        nowCal.add(
            Calendar.YEAR,
            -if (passenger.code == TravelersInfo.Code.INF) {
                2
            } else {
                12
            }
        )

        // Only children and infants get a lower bound on birth date. For other codes the adjusted
        // calendar is left unused.
        if (passenger.code == TravelersInfo.Code.CNN || passenger.code == TravelersInfo.Code.INF) {
            passengerBirthday.setMinDate(nowCal)
        }

        // No passenger type can enter a birth date later than today.
        passengerBirthday.setMaxDate(Calendar.getInstance())
        passengerBirthday.setText(passenger.birthDate ?: "")
        passengerBirthday.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
                passenger.birthDate = text.toString()
                sendChangeEvent()
            }
        })

        passengerIdNumber.setText(passport.passportNumber)
        passengerIdNumber.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
                passport.passportNumber = text.toString()
                sendChangeEvent()
            }
        })
        passengerIdNumber.filters = arrayOf(filterIdNumber)

        passengerIdExpire.setText(passport.passportEndDate)
        passengerIdExpire.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
                passport.passportEndDate = text.toString()
                sendChangeEvent()
            }
        })
        // The document must stay valid from the flight date up to 100 years after it.
        passengerIdExpire.setMinDate(Calendar.getInstance().apply { time = date })
        passengerIdExpire.setMaxDate(Calendar.getInstance().apply { time = date }.apply {
            add(
                Calendar.YEAR,
                100
            )
        })

        // Once the passenger is checked in or editing is closed, every input is disabled, so none
        // of the listeners above can fire from user input.
        if (passenger.checkedIn || passenger.editClosed) {
            passengerLastName.isEnabled = false
            passengerName.isEnabled = false
            passengerBirthday.isEnabled = false
            passengerGender.isEnabled = false
            passengerIdCountry.isEnabled = false
            passengerIdNumber.isEnabled = false
            passengerIdExpire.isEnabled = false
        }

        setDebug()
    }

    /**
     * Only in debug builds, shows a button that fills sample values by passenger code. Setting the
     * text runs the normal listeners, so the parent is notified as if the user had typed. Codes
     * not listed here do nothing.
     */
    private fun setDebug() {
        if (BuildConfig.DEBUG_MODE) {
            fill.visibility = View.VISIBLE

            fill.setOnClickListener {
                when (passenger.code) {
                    TravelersInfo.Code.ADT -> {

                        passengerName.setText("Ivan")
                        passengerLastName.setText("Ivanov")
                        passengerBirthday.setText("1965-10-19")
                        passengerIdCountry.setSelection(2)
                        passengerIdNumber.setText("123123")
                        passengerIdExpire.setText("2020-12-12")
                    }
                    TravelersInfo.Code.CNN, TravelersInfo.Code.CHD -> {
                        passengerName.setText("Sergey")
                        passengerLastName.setText("Ivanov")
                        passengerBirthday.setText("2010-10-19")
                        passengerIdCountry.setSelection(2)
                        passengerIdNumber.setText("659885")
                        passengerIdExpire.setText("2020-12-13")
                    }
                    TravelersInfo.Code.INF -> {
                        passengerName.setText("Oleg")
                        passengerLastName.setText("Ivanov")
                        passengerBirthday.setText("2018-10-19")
                        passengerIdCountry.setSelection(2)
                        passengerIdNumber.setText("789789")
                        passengerIdExpire.setText("2020-12-14")
                    }
                }
            }
        }
    }

    /**
     * Only a successful result with data rebuilds the country spinner. Loading, error and null
     * results leave it untouched. Each success replaces the adapter and the listener.
     */
    private fun observeCitizenships(res: Resource<Citizenships>?) {
        if (res?.data != null && res.status == Status.SUCCESS) {
            val l = settings.language

            val countryList = ArrayList<CitizenshipListItem>()

            // The blank entry lets the spinner start with no country when the passport has none.
            countryList.add(
                CitizenshipListItem(
                    "",
                    "",
                    ""
                )
            )
            res.data.citizenships.forEach {
                countryList.add(
                    CitizenshipListItem(
                        it.localname.getLocalizedValue(l),
                        it.code,
                        it.alpha3
                    )
                )
            }

            // Sorting by display value runs only when at least one real country follows the
            // placeholder.
            if (countryList.size > 1) {
                countryList.sortBy {
                    it.getStringValue()
                }
            }

            passengerIdCountry.adapter =
                DataSelectAdapterWithGetSelection(requireContext(), countryList)
            // Looks up the position of an item built from the passport's saved country code, so an
            // existing choice is shown again after the list loads.
            passengerIdCountry.setSelection(
                (passengerIdCountry.adapter as DataSelectAdapterWithGetSelection).getSelection(
                    CitizenshipListItem(
                        "",
                        passport.passportCountryCode,
                        passport.passportCountryCode
                    )
                )
            )

            passengerIdCountry.onItemSelectedListener = object : SimpleItemSelectedListener() {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Both the document country and the citizenship are set from the same
                    // `citezenAlpha` value of the chosen row, so the form cannot record them
                    // separately.
                    passport.passportCountryCode = countryList[position].citezenAlpha
                    passport.citizenCountryCode = countryList[position].citezenAlpha
                    sendChangeEvent()
                }
            }

        }
    }

    /**
     * Reports which passenger changed, not what changed. The parent reads the mutated passenger
     * data itself. The cast throws if the fragment is hosted elsewhere.
     */
    private fun sendChangeEvent() {
        (parentFragment as CheckInPassportDataHostFragment).changePassenger(
            num
        )
    }
}
