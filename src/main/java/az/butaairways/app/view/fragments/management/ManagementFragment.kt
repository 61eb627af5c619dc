/*
 * Shows a form that collects a ticket number and a passenger name and hands both to the
 * navigator's active-flight screen when Next is tapped. Each field has a text listener that
 * re-runs checkData, so Next is enabled only while both fields are non-empty. The name field also
 * carries an input filter that accepts only Latin letters, hyphens and spaces. setTextListeners
 * must run before setDebugValues so that the prefilled debug text goes through the listeners and
 * enables the button.
 */
package az.butaairways.app.view.fragments.management

import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import az.butaairways.app.BuildConfig
import az.butaairways.app.R
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.listeners.SimpleTextChangeListener
import az.butaairways.app.view.fragments.BaseFragment
import com.google.android.material.textfield.TextInputEditText

class ManagementFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_management, container, false)
        initFragment()
        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val screenName = getString(R.string.screen_management)
        updateToolbar(screenName)

        // Listeners are attached before the Next click handler and before setDebugValues, so any
        // programmatic setText below already updates the button state.
        setTextListeners()
        requireView().findViewById<TiledButton>(R.id.next).setOnClickListener {
            getNavigator().goToActiveFlight(
                requireView().findViewById<TextInputEditText>(R.id.ticketNumber).text.toString()
                , requireView().findViewById<TextInputEditText>(R.id.passengerName).text.toString()
            )
        }
        setDebugValues()
    }

    private fun setTextListeners() {

        requireView().findViewById<TextInputEditText>(R.id.ticketNumber)
            .addTextChangedListener(object : SimpleTextChangeListener() {
                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    count: Int
                ) {
                    checkData()
                }
            })
        requireView().findViewById<TextInputEditText>(R.id.passengerName)
            .addTextChangedListener(object : SimpleTextChangeListener() {
                override fun onTextChanged(
                    text: CharSequence?,
                    start: Int,
                    end: Int,
                    count: Int
                ) {
                    checkData()
                }
            })

        // Assigning filters replaces any filters the layout declared on this field, leaving
        // filterName as the only one.
        requireView().findViewById<TextInputEditText>(R.id.passengerName).filters =
            arrayOf(filterName)
    }

    // Rejects input containing anything other than Latin letters, hyphens and spaces
    private val filterName =
        InputFilter { source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int ->
            if (source.matches(Regex("^[A-Za-z- ]*"))) {
                // Returning null tells the framework to keep the inserted text unchanged.
                return@InputFilter null
            }
            // Returning an empty string drops the whole inserted chunk, not just the bad
            // characters: pasting "Ivanov1" inserts nothing, while typing "Ivanov" letter by
            // letter is kept.
            return@InputFilter ""
        }

    /**
     * Reads both fields fresh on every keystroke; for example, with a ticket of "123" and an empty
     * name, Next stays disabled until one name character is entered.
     */
    private fun checkData() {
        val btn = requireView().findViewById<TiledButton>(R.id.next)
        btn.isEnabled = requireView().findViewById<TextInputEditText>(R.id.ticketNumber).text.toString().length > 0
                && requireView().findViewById<TextInputEditText>(R.id.passengerName).text.toString().length > 0
    }

    /**
     * Only builds with DEBUG_MODE set get prefilled fields; because the listeners are already
     * attached, these setText calls also enable Next.
     */
    private fun setDebugValues() {
        if (BuildConfig.DEBUG_MODE) {
            requireView().findViewById<TextInputEditText>(R.id.ticketNumber).setText("7712100039416")
            requireView().findViewById<TextInputEditText>(R.id.passengerName).setText("IVANOV")
        }
    }

}
