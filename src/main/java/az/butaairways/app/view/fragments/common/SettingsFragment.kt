/*
 * Builds the settings screen: once the activity exists it sets the toolbar title, gets a
 * SettingsViewModel, observes its airport list, shows a version label, fills a language spinner
 * and wires a rate button. Each spinner is preselected from the stored settings before its
 * selection listener is attached, and later selections are written back through the view model.
 * Picking a language different from the active one also updates LocaleHelper and restarts
 * MainActivity after a short delay, so the screens are rebuilt under the new locale.
 */
package az.butaairways.app.view.fragments.common

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.Observer
import az.butaairways.app.R
import az.butaairways.app.model.data.Language
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.tools.LocaleHelper
import az.butaairways.app.view.activities.MainActivity
import az.butaairways.app.view.adapters.common.AirportSelectAdapter
import az.butaairways.app.view.adapters.common.LanguageSelectAdapter
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.SettingsViewModel

class SettingsFragment : BaseFragment() {

    /**
     * Language codes used as Language.code and compared with getSettings().language and
     * LocaleHelper.getLanguage().
     */
    companion object {

        val RU: String = "ru"
        val AZ: String = "az"
        val EN: String = "en"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings, container, false)

        initFragment()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar(getString(R.string.screen_settings))

        val viewModel = getViewModel(SettingsViewModel::class.java)

        viewModel.airports.observe(viewLifecycleOwner, Observer { observeAirports(viewModel, it) })

        // Airports are requested only when the LiveData has no value yet, using the stored
        // language; a list it already holds is shown through the observer without a new load.
        if (viewModel.airports.value == null) {
            viewModel.loadAirports(getSettings().language)
        }

        // The version text comes from a format string filled with a fixed literal, not from
        // package metadata.
        requireView().findViewById<TextView>(R.id.version).text = getString(R.string.version, "1.0.16")

        fillLanguage(viewModel)

        requireView().findViewById<TiledButton>(R.id.rate).setOnClickListener { rateApp() }
    }

    /**
     * Tries the store app's market: URI first; if no activity can handle it, the
     * ActivityNotFoundException falls through to the web page for the same package id.
     */
    private fun rateApp() {
        val context = requireContext()
        val appPackageName = context.packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
        }

    }

    private fun observeAirports(viewModel: SettingsViewModel, data: Resource<List<Airport>>?) {
        // A null resource, null data or empty list leaves the spinner unchanged.
        if (data?.data == null || data.data.isEmpty()) return

        val adapter = AirportSelectAdapter(requireContext(), data.data)
        requireView().findViewById<Spinner>(R.id.airports).adapter = adapter

        // Finds the first airport whose value equals the stored airport; with no match the
        // position stays 0. Example: a stored airport matching the third item gives position 2.
        var position = 0
        val airport = getSettings().airport
        for (i in 0 until data.data.size) {
            if (data.data[i].value == airport) {
                position = i
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.airports).setSelection(position)

        requireView().findViewById<Spinner>(R.id.airports).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the value of the airport at the chosen index in the list captured from
                // this emission.
                viewModel.updateSetting(Setting.Type.AIRPORT, data.data[position].value)
            }
        }
    }

    private fun fillLanguage(viewModel: SettingsViewModel) {
        // The order is fixed as AZ, RU, EN, so spinner positions 0, 1 and 2 map to these codes.
        val items = arrayListOf(
            Language(code = AZ, caption = getString(R.string.settings_lang_azerbaijani)),
            Language(code = RU, caption = getString(R.string.settings_lang_russian)),
            Language(code = EN, caption = getString(R.string.settings_lang_english))
        )

        val adapter = LanguageSelectAdapter(requireContext(), items)
        requireView().findViewById<Spinner>(R.id.languages).adapter = adapter


        // Example: a stored "ru" selects position 1; an unknown code falls back to 0, Azerbaijani.
        var position = 0
        val code = getSettings().language
        for (i in 0 until items.size) {
            if (items[i].code == code) {
                position = i
                break
            }
        }
        requireView().findViewById<Spinner>(R.id.languages).setSelection(position)

        requireView().findViewById<Spinner>(R.id.languages).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val item = items[position]

                // A callback for the language that LocaleHelper already holds does nothing, so
                // reselecting it never triggers a restart.
                if (LocaleHelper.getLanguage() != item.code) {
                    // The choice is saved through the view model, then LocaleHelper is updated and
                    // applied to the context before the delayed restart.
                    viewModel.setLanguage(item.code)
                    LocaleHelper.setLanguage(item.code)
                    LocaleHelper.setLocale(requireContext())

                    // After 150 ms the activity is finished and MainActivity is started again with
                    // INTENT_LOCALE_UPDATE set. This rebuilds the screens under the new locale.
                    requireView().findViewById<Spinner>(R.id.languages).postDelayed({
                        activity?.finish()

                        val intent = Intent(requireContext(), MainActivity::class.java)
                        intent.putExtra(MainActivity.INTENT_LOCALE_UPDATE, true)
                        activity?.startActivity(intent)
                    }, 150)
                }
            }
        }
    }
}
