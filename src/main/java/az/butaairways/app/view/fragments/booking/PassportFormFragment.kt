/*
 * Builds an editable form for one passenger's identity and passport details inside a booking flow.
 * It is created through getInstance, which packs the passenger, a session string and a flight date
 * into arguments; onCreateView unpacks them and onActivityCreated wires every input. Each widget
 * is first filled from the passenger or passport objects, then given a listener that writes edits
 * back into those same objects and calls sendChangeEvent. Citizenship choices arrive
 * asynchronously from a view model shared with the parent fragment and populate the country
 * spinner once loaded.
 */
package az.butaairways.app.view.fragments.booking

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import androidx.lifecycle.Observer
import az.butaairways.app.BuildConfig
import az.butaairways.app.R
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PassportData
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.tools.extentions.parse
import az.butaairways.app.view.adapters.common.DataSelectAdapter
import az.butaairways.app.view.adapters.common.SimpleItemSelectedListener
import az.butaairways.app.view.components.listeners.SimpleTextChangeListener
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.TicketsResultViewModel
import kotlinx.android.synthetic.main.fragment_passport_form.view.*
import java.util.Calendar
import java.util.Date

class PassportFormFragment : BaseFragment() {

    companion object {
        const val ARG_PASSENGER = "passenger"
        const val ARG_SESSION = "session"
        const val ARG_DATE = "date"

        /**
         * The date string must match the pattern parsed in onCreateView, "yyyy-MM-dd'T'HH:mm:ss",
         * or the form falls back to the current time as its flight date.
         */
        fun getInstance(
            passengerData: PassengerInfo,
            session: String,
            date: String
        ): PassportFormFragment =
            PassportFormFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PASSENGER, passengerData)
                    putString(ARG_SESSION, session)
                    putString(ARG_DATE, date)
                }
            }
    }

    /**
     * Scoped to the parent fragment, so several passenger forms under the same parent share one
     * instance and its citizenship data.
     */
    private lateinit var viewModel: TicketsResultViewModel

    private lateinit var passenger: PassengerInfo
    /**
     * Read from passenger.passportData; the listeners below write passport fields into this object
     * and passenger fields into passenger.
     */
    private lateinit var passport: PassportData
    private lateinit var session: String
    /**
     * Flight date; it anchors the birth date lower bound and the passport expiry range.
     */
    private lateinit var date: Date

    /**
     * Returning null keeps the typed text and "" drops it, and the regex must match the whole
     * inserted chunk. So pasting "Anna1" is rejected entirely, while "Anne-Marie" passes.
     */
    private val filterName = InputFilter { source, _, _, _, _, _ ->
        if (Regex("^[A-Za-z- ]*").matches(source)) null else ""
    }
    /**
     * \p{L} accepts letters of any script, unlike filterName, which allows only ASCII letters,
     * hyphen and space.
     */
    private val filterIdNumber = InputFilter { source, _, _, _, _, _ ->
        if (Regex("^[\\p{L}\\d-]*").matches(source)) null else ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_passport_form, container, false)

        initFragment()
        // Throws if the passenger argument is absent, so this fragment must be built through
        // getInstance.
        passenger = args.getParcelable(ARG_PASSENGER)!!
        passport = passenger.passportData
        session = args.getString(ARG_SESSION, "")
        // A missing date argument yields the current moment as the flight date.
        date = args.getString(ARG_DATE)?.parse("yyyy-MM-dd'T'HH:mm:ss") ?: Date()

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = getViewModel(parentFragment as BaseFragment, TicketsResultViewModel::class.java)

        viewModel.citizenchips.observe(viewLifecycleOwner, Observer {
            observeCitizenships(it)
        })
        // Loads only when nothing is cached, so sibling forms sharing the view model do not
        // request the list again; the observer above receives the result either way.
        if (viewModel.citizenchips.value == null) {
            viewModel.loadCitizenships(session)
        }

        // The first, empty entry stands for "not chosen" and maps to a null gender in the listener
        // below.
        val genderList = arrayListOf(
            DataValue("", ""),
            DataValue(
                getString(R.string.passengers_gender_male),
                PassengerInfo.Gender.M.name
            ),
            DataValue(
                getString(R.string.passengers_gender_female),
                PassengerInfo.Gender.F.name
            )
        )

        val passportTypeList = arrayListOf(
            DataValue(getString(R.string.passengers_passport_type_a), "a"),
            DataValue(getString(R.string.passengers_passport_type_b), "b"),
            DataValue(getString(R.string.passengers_passport_type_c), "c"),
            DataValue(getString(R.string.passengers_passport_type_d), "d"),
            DataValue(getString(R.string.passengers_passport_type_e), "e"),
            DataValue(getString(R.string.passengers_passport_type_f), "f"),
            DataValue(getString(R.string.passengers_passport_type_g), "g")
        )

        requireView().passengerTitle.text =
            getString(R.string.passengers_title, passenger.rph)
        requireView().passengerType.text =
            getString(passenger.typeString)

        requireView().passengerGender.adapter = DataSelectAdapter(requireContext(), genderList)
        // Preselects the stored gender only when one exists; otherwise the spinner stays on the
        // empty first entry.
        passenger.gender?.let {
            requireView().passengerGender.setSelection(((requireView().passengerGender.adapter) as DataSelectAdapter).getSelection(it.name))
        }
        requireView().passengerGender.onItemSelectedListener =
            object : SimpleItemSelectedListener() {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Choosing the empty entry clears gender but leaves any earlier prefix
                    // untouched.
                    if (genderList[position].value.isEmpty()) {
                        passenger.gender = null
                    } else {
                        passenger.gender =
                            PassengerInfo.Gender.valueOf(genderList[position].value)
                        // Prefix follows gender: M gives "Mr", and F gives "Mrs".
                        passenger.prefix =
                            if (passenger.gender == PassengerInfo.Gender.M) "Mr" else "Mrs"
                    }
                    sendChangeEvent()
                }
            }

        requireView().passengerIdType.adapter =
            DataSelectAdapter(requireContext(), passportTypeList)
        // Passport type codes are the single letters "a" to "g" from passportTypeList; the stored
        // passport.type picks the initial row.
        requireView().passengerIdType.setSelection(
            ((requireView().passengerIdType.adapter) as DataSelectAdapter).getSelection(
                passport.type
            )
        )
        requireView().passengerIdType.onItemSelectedListener =
            object : SimpleItemSelectedListener() {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    passport.type = passportTypeList[position].value
                    sendChangeEvent()
                }
            }

        // Text is set before the watcher is attached, so filling in stored values does not fire
        // sendChangeEvent; the same order is used for every text field below.
        requireView().passengerLastName.setText(passenger.surname)
        requireView().passengerLastName.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                passenger.surname = text.toString()
                sendChangeEvent()
            }
        })
        // Filters are assigned after setText, so they apply only to later edits, not to the
        // prefilled surname.
        requireView().passengerLastName.filters = arrayOf(filterName)

        requireView().passengerName.setText(passenger.givenName)
        requireView().passengerName.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                passenger.givenName = text.toString()
                sendChangeEvent()
            }
        })
        requireView().passengerName.filters = arrayOf(filterName)

        // Earliest birth date: 2 years before the flight date for infants, 12 for others
        val minDate = Calendar.getInstance().apply {
            time = date
            add(
                Calendar.YEAR, if (passenger.code == TravelersInfo.Code.INF) {
                    -2
                } else {
                    -12
                }
            )
        }
        // Adults get no lower birth date bound and keep the bonus card field. CHD hides the bonus
        // card without a lower bound, while CNN and INF also get the bound. For a flight in year
        // N, an infant's earliest birth date is the same day in year N-2, and a CNN passenger's is
        // in year N-12.
        when (passenger.code) {
            TravelersInfo.Code.ADT -> {

            }
            TravelersInfo.Code.CHD -> {
                // INVISIBLE hides the group but keeps its space in the layout.
                requireView().bonusCardGroup.visibility = View.INVISIBLE
            }
            TravelersInfo.Code.CNN -> {
                requireView().passengerBirthday.setMinDate(minDate)
                requireView().bonusCardGroup.visibility = View.INVISIBLE
            }
            TravelersInfo.Code.INF -> {
                requireView().passengerBirthday.setMinDate(minDate)
                requireView().bonusCardGroup.visibility = View.INVISIBLE
            }
        }
        // The latest allowed birth date is today, not the flight date.
        requireView().passengerBirthday.setMaxDate(Calendar.getInstance())
        // A null stored birth date is shown as empty text.
        requireView().passengerBirthday.text = passenger.birthDate ?: ""
        requireView().passengerBirthday.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                passenger.birthDate = text.toString()
                sendChangeEvent()
            }
        })

        requireView().passengerIdNumber.setText(passport.passportNumber)
        requireView().passengerIdNumber.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                passport.passportNumber = text.toString()
                sendChangeEvent()
            }
        })
        requireView().passengerIdNumber.filters = arrayOf(filterIdNumber)

        requireView().passengerIdExpire.text = passport.passportEndDate
        requireView().passengerIdExpire.addTextChangedListener(object : SimpleTextChangeListener() {
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                passport.passportEndDate = text.toString()
                sendChangeEvent()
            }
        })
        // The expiry must fall between the flight date and 100 years after it.
        requireView().passengerIdExpire.setMinDate(Calendar.getInstance().apply { time = date })
        requireView().passengerIdExpire.setMaxDate(
            Calendar.getInstance().apply { time = date; add(Calendar.YEAR, 100) })

        requireView().passengerBonusCard.setText(passenger.bonusCard)
        requireView().passengerBonusCard.addTextChangedListener(object :
            SimpleTextChangeListener() {
            override fun onTextChanged(
                text: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                passenger.bonusCard = text.toString()
                sendChangeEvent()
            }
        })

        setDebug()
    }

    // In debug builds a button fills the form with test data
    private fun setDebug() {
        // When the flag is off, the fill button keeps its layout visibility and has no click
        // handler.
        if (BuildConfig.DEBUG_MODE) {
            requireView().fill.visibility = View.VISIBLE
            // The watchers are already attached here, so each setText or text assignment passes
            // through them and updates passenger, with a change event per field.
            requireView().fill.setOnClickListener {
                val adapter =
                    (requireView().findViewById<Spinner>(R.id.passengerGender).adapter) as DataSelectAdapter
                when (passenger.code) {
                    TravelersInfo.Code.ADT -> {
                        requireView().passengerName.setText("Ivan")
                        requireView().passengerLastName.setText("Ivanov")
                        requireView().passengerBirthday.text = "1965-10-19"
                        requireView().passengerGender.setSelection(adapter.getSelection(
                            PassengerInfo.Gender.M.name
                        ))
                    }
                    TravelersInfo.Code.CHD -> {
                        requireView().passengerName.setText("Sergey")
                        requireView().passengerLastName.setText("Ivanov")
                        requireView().passengerBirthday.text = "2010-10-19"
                        requireView().passengerGender.setSelection(adapter.getSelection(
                            PassengerInfo.Gender.M.name
                        ))
                    }
                    TravelersInfo.Code.CNN -> {
                        requireView().passengerName.setText("Sergey")
                        requireView().passengerLastName.setText("Ivanov")
                        requireView().passengerBirthday.text = "2010-10-19"
                        requireView().passengerGender.setSelection(adapter.getSelection(
                            PassengerInfo.Gender.M.name
                        ))
                    }
                    TravelersInfo.Code.INF -> {
                        requireView().passengerName.setText("Oleg")
                        requireView().passengerLastName.setText("Ivanov")
                        requireView().passengerBirthday.text = "2018-10-19"
                        requireView().passengerGender.setSelection(adapter.getSelection(
                            PassengerInfo.Gender.M.name
                        ))
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the country spinner each time the citizenship resource emits with data and SUCCESS
     * status. A null resource, null data or any other status leaves the spinner as it was.
     */
    private fun observeCitizenships(data: Resource<Citizenships>?) {
        data?.also { resource ->
            resource.data?.also { citizenships ->
                if (resource.status == Status.SUCCESS) {
                    val lang = settings.language
                    // An empty DataValue is added first as the "not chosen" choice.
                    val countryList = arrayListOf<DataValue>(DataValue())
                    citizenships.citizenships.forEach {
                        countryList.add(
                            DataValue(
                                it.localname.getLocalizedValue(lang),
                                it.code
                            )
                        )
                    }
                    // Sorting covers the placeholder too, so its final position depends on its
                    // title compared with the country names.
                    if (countryList.size > 1)
                        countryList.sortBy { it.title }
                    requireView().passengerIdCountry.adapter =
                        DataSelectAdapter(requireContext(), countryList)
                    // Restores the saved country code, so a form that is reopened shows the
                    // earlier choice once the list arrives.
                    requireView().passengerIdCountry.setSelection(
                        ((requireView().passengerIdCountry.adapter) as DataSelectAdapter).getSelection(
                            passport.passportCountryCode
                        )
                    )
                    // A new listener replaces the old one on every successful emission, and it
                    // captures the countryList built in this call.
                    requireView().passengerIdCountry.onItemSelectedListener =
                        object : SimpleItemSelectedListener() {
                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // One selection sets both the issuing country and the citizenship
                                // to the same code.
                                passport.passportCountryCode = countryList[position].value
                                passport.citizenCountryCode = countryList[position].value
                                sendChangeEvent()
                            }
                        }
                }
            }
        }
    }


    /**
     * Sends no arguments; the edited values are held in passenger and passport, which every
     * listener writes before calling this.
     */
    private fun sendChangeEvent() {
        viewModel.passportDataChange()
    }
}
