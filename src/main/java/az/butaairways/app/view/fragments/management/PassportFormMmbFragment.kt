/*
 * Edits one passenger's passport record held in a ManagementViewModel flow. getInstance packs the
 * record, a session string and a reference date into arguments, and onCreateView unpacks them.
 * onActivityCreated fills each field from the record and then attaches listeners, which write
 * changed text or selections back into the same record and call sendChangeEvent to report the
 * passenger's rph to the view model. The view model also supplies the citizenship list, which is
 * loaded with the session when absent and fills the country spinner when it arrives. The passenger
 * code shapes the form: INF hides contacts, uses infant gender values and gets a two-year birthday
 * floor, and CNN gets a twelve-year floor.
 */
package az.butaairways.app.view.fragments.management

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import az.butaairways.app.BuildConfig
import az.butaairways.app.R
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PassportDataMmb
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.adapters.common.DataSelectAdapter
import az.butaairways.app.view.adapters.common.SimpleItemSelectedListener
import az.butaairways.app.view.components.listeners.SimpleTextChangeListener
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.viewmodel.ManagementViewModel
import kotlinx.android.synthetic.main.fragment_passport_form_mmb.*
import java.util.Calendar
import java.util.Date

class PassportFormMmbFragment : BaseFragment(), ConfirmComeBackInterface {

    private lateinit var passport: PassportDataMmb
    private lateinit var session: String
    private lateinit var date: Date
    private lateinit var viewModel: ManagementViewModel

    // Each filter rejects typed input containing characters outside its allowed set
    private val filterName = InputFilter { source, _, _, _, _, _ ->
        if (Regex("^[A-Za-z- ]*").matches(source)) null else ""
    }

    /**
     * Accepts Unicode letters of any script, digits and hyphens, but not spaces. For example,
     * "AB-12" passes while "AB 12" is dropped. The regex is matched against the whole inserted
     * chunk, so a paste containing one disallowed character is rejected entirely.
     */
    private val filterIdNumber = InputFilter { source, _, _, _, _, _ ->
        if (Regex("^[\\p{L}\\d-]*").matches(source)) null else ""
    }

    /**
     * Allows digits, spaces, plus, hyphen and parentheses, so "+994 (12) 555" is accepted and any
     * letter is refused.
     */
    private val filterPhone = InputFilter { source, _, _, _, _, _ ->
        if (Regex("^[- +0-9()]*").matches(source)) null else ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_passport_form_mmb, container, false)

        initFragment()

        // The passport argument is required, and the non-null assertion throws if it is missing. A
        // missing session becomes an empty string.
        passport = getArgs().getParcelable(ARG_PASSPORT)!!
        session = getArgs().getString(ARG_SESSION) ?: ""
        // The reference date must arrive as yyyy-MM-dd. If the argument is absent, the current
        // time is used. This date anchors the passport expiry range and the child and infant
        // birthday floors.
        date = getArgs().getString(ARG_DATE)
            ?.let { parse(it, "yyyy-MM-dd") } ?: Date()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The parent must exist and be a BaseFragment, or this cast throws.
        viewModel = getViewModel(parentFragment!! as BaseFragment, ManagementViewModel::class.java)
        viewModel.citizenchips.observe(viewLifecycleOwner, Observer { observeCitizenships(it) })
        // The list is requested only while the view model holds no value, so a recreated form
        // reuses what was already loaded instead of fetching again.
        if (viewModel.citizenchips.value == null) {
            viewModel.loadCitizenships(session)
        }

        passengerTitle.text = getString(R.string.passengers_title, passport.rph)
        passengerType.text = getString(passport.getTypeString())

        // In every update method, setText runs before the text listener is attached, so filling
        // the form from the record does not send change events. Filters are also set after
        // setText, so the initial values are never filtered.
        updateGenderField()
        updateBirthDayField()
        updateNameFields()
        updatePassportFields()
        updateContactsFields()

        setDebug()
    }

    private fun updateContactsFields() {

        // Infants have no phone or email. Their contacts group is hidden and no listeners are
        // attached.
        if (passport.code == TravelersInfo.Code.INF) {
            contactsGroup.visibility = View.GONE
        } else {
            phone.setText(passport.phone)
            phone.addTextChangedListener(object : SimpleTextChangeListener() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // Empty text is ignored, so clearing the field leaves the previous phone in
                    // the record. The name fields below behave differently and store empty
                    // strings.
                    if (s.toString() != "" && passport.phone != s.toString()) {
                        passport.phone = s.toString()
                        sendChangeEvent()
                    }
                }
            })
            phone.filters = arrayOf(filterPhone)

            email.setText(passport.email)
            email.addTextChangedListener(object : SimpleTextChangeListener() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.toString() != "" && passport.email != s.toString()) {
                        passport.email = s.toString()
                        sendChangeEvent()
                    }
                }
            })
        }
    }

    private fun updatePassportFields() {
        passengerIdNumber.setText(passport.passportNumber)
        passengerIdNumber.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != "" && passport.passportNumber != s.toString()) {
                    passport.passportNumber = s.toString()
                    sendChangeEvent()
                }
            }
        })
        passengerIdNumber.filters = arrayOf(filterIdNumber)

        passengerIdExpire.setText(passport.passportExpirationDate)
        passengerIdExpire.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != "" && passport.passportExpirationDate != s.toString()) {
                    passport.passportExpirationDate = s.toString()
                    sendChangeEvent()
                }
            }
        })

        // The expiry picker is limited to the range from the reference date to 100 years after it.
        // For a date of 2020-05-10, that gives 2020-05-10 through 2120-05-10.
        passengerIdExpire.setMinDate(Calendar.getInstance().apply { time = date })
        passengerIdExpire.setMaxDate(Calendar.getInstance().apply {
            time = date
            add(Calendar.YEAR, 100)
        })
    }

    private fun updateNameFields() {
        passengerLastName.setText(passport.surname)
        passengerLastName.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Unlike the other fields, an empty value is written through here. Clearing the
                // surname therefore updates the record and sends a change event.
                if (passport.surname != s.toString()) {
                    passport.surname = s.toString()
                    sendChangeEvent()
                }
            }
        })
        passengerLastName.filters = arrayOf(filterName)

        passengerName.setText(passport.name)
        passengerName.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (passport.name != s.toString()) {
                    passport.name = s.toString()
                    sendChangeEvent()
                }
            }
        })
        passengerName.filters = arrayOf(filterName)
    }

    private fun updateBirthDayField() {

        // The floor is the reference date minus 2 years for INF and minus 12 for every other code.
        // For a date of 2020-05-10, INF gets 2018-05-10 and CNN gets 2008-05-10.
        val calendarMin = Calendar.getInstance().apply {
            time = date
            val minus = when (passport.code) {
                TravelersInfo.Code.INF -> 2
                else -> 12
            }
            add(Calendar.YEAR, -minus)
        }

        // The floor is applied only to CNN and INF. Adults and any other code have no minimum
        // birthday.
        when (passport.code) {
            TravelersInfo.Code.CNN -> {
                passengerBirthday.setMinDate(calendarMin)
            }
            TravelersInfo.Code.INF -> {
                passengerBirthday.setMinDate(calendarMin)
            }
            else -> {}
        }

        // The upper bound is the current moment rather than the reference date.
        val calendarMax = Calendar.getInstance()

        passengerBirthday.setMaxDate(calendarMax)

        passengerBirthday.setText(passport.birthday)
        passengerBirthday.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString() != "" && passport.birthday != s.toString()) {
                    passport.birthday = s.toString()
                    sendChangeEvent()
                }
            }
        })
    }

    private fun updateGenderField() {
        // Infants use the MI and FI gender values, while everyone else uses M and F. In both
        // lists, the first entry is a blank placeholder.
        val genderList = if (passport.code == TravelersInfo.Code.INF) {
            arrayListOf(
                DataValue("", ""),
                DataValue(
                    getString(R.string.passengers_gender_male),
                    PassengerInfo.Gender.MI.name
                ),
                DataValue(
                    getString(R.string.passengers_gender_female),
                    PassengerInfo.Gender.FI.name
                )
            )
        } else {
            arrayListOf(
                DataValue("", ""),
                DataValue(getString(R.string.passengers_gender_male), PassengerInfo.Gender.M.name),
                DataValue(
                    getString(R.string.passengers_gender_female),
                    PassengerInfo.Gender.F.name
                )
            )
        }

        val adapter = DataSelectAdapter(requireContext(), genderList)
        passengerGender.adapter = adapter

        // The stored gender is preselected by matching its enum name against the list values. When
        // the record has no gender, the spinner stays on the placeholder.
        passport.gender?.let {
            passengerGender.setSelection(adapter.getSelection(it.name))
        }

        passengerGender.onItemSelectedListener = object : SimpleItemSelectedListener() {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                // Selecting the blank placeholder changes nothing. Any other value must be an
                // exact Gender enum name, or valueOf throws.
                if (genderList[position].value != "") {
                    val gender = PassengerInfo.Gender.valueOf(genderList[position].value)
                    // The equality check keeps a re-selection of the current gender, such as the
                    // preselected one, from updating the appeal or sending an event.
                    if (passport.gender != gender) {
                        passport.gender = gender
                        // M and MI map to "Mr". F and FI get "Mrs".
                        passport.appeal = if (passport.gender == PassengerInfo.Gender.M || passport.gender == PassengerInfo.Gender.MI) {
                            "Mr"
                        } else {
                            "Mrs"
                        }
                        sendChangeEvent()
                    }

                }
            }
        }
    }

    private fun setDebug() {
        // In debug builds, a button fills the name, surname and birthday with sample values for
        // ADT, CNN/CHD and INF. Any other code does nothing. Because these setText calls fire the
        // attached listeners, the values flow into the record and send change events.
        if (BuildConfig.DEBUG_MODE) {
            fill.visibility = View.VISIBLE
            fill.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    when (passport.code) {
                        TravelersInfo.Code.ADT -> {
                            passengerName.setText("Ivan")
                            passengerLastName.setText("Ivanov")
                            passengerBirthday.setText("1965-10-19")
                        }
                        TravelersInfo.Code.CNN, TravelersInfo.Code.CHD -> {
                            passengerName.setText("Sergey")
                            passengerLastName.setText("Ivanov")
                            passengerBirthday.setText("2010-10-19")
                        }
                        TravelersInfo.Code.INF -> {
                            passengerName.setText("Oleg")
                            passengerLastName.setText("Ivanov")
                            passengerBirthday.setText("2018-10-19")
                        }
                    }
                }

            })
        }
    }

    /**
     * Only a SUCCESS resource carrying data rebuilds the country spinner. Other statuses and null
     * data leave it untouched.
     */
    private fun observeCitizenships(data: Resource<Citizenships>?) {
        data?.data?.let {
            if (data.status == Status.SUCCESS) {
                val lang = getSettings().language
                val countryList = arrayListOf<DataValue>()
                // A default DataValue is added ahead of the countries, and each country is titled
                // with its local name in the app's current language.
                countryList.add(DataValue())
                it.citizenships.forEach { citizenShip ->
                    countryList.add(
                        DataValue(
                            citizenShip.localname.getLocalizedValue(
                                lang
                            ), citizenShip.code
                        )
                    )
                }
                // The list, including the leading default entry, is sorted alphabetically by
                // title.
                if (countryList.size > 1) countryList.sortBy { it.title }

                val adapter = DataSelectAdapter(requireContext(), countryList)
                passengerIdCountry.adapter = adapter

                // The stored country code is preselected through the adapter. This runs before the
                // listener is attached, so the initial selection does not go through it.
                passport.passportCountry?.let {
                    passengerIdCountry.setSelection(adapter.getSelection(it))
                }

                passengerIdCountry.onItemSelectedListener = object : SimpleItemSelectedListener() {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View,
                        position: Int,
                        id: Long
                    ) {
                        // Choosing a country writes its code to both the passport country and the
                        // citizenship fields. Entries with an empty value and re-selecting the
                        // current code are ignored.
                        if (countryList[position].value != "" && passport.passportCountry != countryList[position].value) {
                            passport.passportCountry = countryList[position].value
                            passport.citizenShip = countryList[position].value
                            sendChangeEvent()
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the passenger's rph is reported. The changed values themselves live in the passport
     * object this fragment mutates.
     */
    private fun sendChangeEvent() {
        viewModel.passportDataChange(passport.rph)
    }

    companion object {
        const val ARG_PASSPORT = "passport"
        const val ARG_SESSION = "session"
        const val ARG_DATE = "date"

        /**
         * The date string is parsed with the yyyy-MM-dd pattern in onCreateView, so callers must
         * pass it in that format.
         */
        fun getInstance(
            passportData: PassportDataMmb,
            session: String,
            date: String
        ): PassportFormMmbFragment {
            return PassportFormMmbFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PASSPORT, passportData)
                    putString(ARG_SESSION, session)
                    putString(ARG_DATE, date)
                }
            }
        }
    }
}
