/*
 * Walks the home, promotion, information, meal menu, guide, contact and settings screens through
 * the drawer against the stub backend, under Robolectric. Each test starts the app and moves with
 * nav, which waits until the named fragment is on top and resumed. Views are always read from that
 * top fragment. listTitles reads a list's items from its adapter, and clickText uses those items
 * to scroll to and tap the matching row. click and find search a view tree depth-first for the
 * view that holds a listener. Text from web views is read from what was last handed to
 * loadDataWithBaseURL.
 */
package az.butaairways.app

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.di.modules.PrefsModule
import az.butaairways.app.model.dto.Airport
import az.butaairways.app.model.dto.Feedback
import az.butaairways.app.model.dto.Guide
import az.butaairways.app.model.dto.Info
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.view.activities.MainActivity
import az.butaairways.app.view.adapters.recycler.RecyclerViewAdapter
import az.butaairways.app.view.components.textview.RouteTextView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.GuideViewModel
import az.butaairways.app.viewmodel.MealMenuViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppTestBase() {

    /** Home page: promotions of the chosen language (en, the default) on the buttons of their type; the two buttons open search and check-in. */
    @Test
    fun homePagePlacesPromotionsByTypeAndOpensSearchAndCheckIn() {
        start()
        val page = top()!!.requireView()
        // Promotions load asynchronously, so the first one is awaited before the rest are read.
        assertTrue(waitFor { texts(page.findViewById(R.id.actionTop)).contains("Summer sale") })
        assertTrue(texts(page.findViewById(R.id.actionTop)).contains("20% off every route"))
        assertTrue(texts(page.findViewById(R.id.actionBottom)).contains("A weekend in Istanbul"))
        assertTrue(texts(page.findViewById(R.id.actionAdditional)).contains("Extra baggage"))
        click(page.findViewById(R.id.searchTickets))
        assertTrue(waitFor { screen() == "TicketsSearchHostFragment" })
        // Returns home through the drawer before trying the second button.
        nav(R.id.nav_main, "MainPageFragment")
        click(top()!!.requireView().findViewById(R.id.checkIn))
        assertTrue(waitFor { screen() == "CheckInFragment" })
    }

    /** Promotion: a promotion opens with its title and its HTML description; its button opens ticket search. */
    @Test
    fun promotionOpensWithTitleAndDescriptionAndLeadsToSearch() {
        start()
        assertTrue(waitFor { texts(top()!!.requireView().findViewById(R.id.actionBottom)).contains("A weekend in Istanbul") })
        top()!!.requireView().findViewById<View>(R.id.actionBottom).performClick()
        assertTrue(waitFor { screen() == "ActionFragment" })
        assertEquals("A weekend in Istanbul", toolbarTitle())
        assertTrue(waitFor { webData().contains("Fly out on Friday") })
        click(top()!!.requireView().findViewById(R.id.searchTickets))
        assertTrue(waitFor { screen() == "TicketsSearchHostFragment" })
    }

    /** Information: the articles in Firestore's sort order, one opens; a later visit keeps that order. */
    @Test
    fun informationListInSortOrderOpensArticleAndKeepsItOnTheNextVisit() {
        start()
        nav(R.id.nav_info, "InfoFragment")
        assertTrue(waitFor { listTitles().size == 6 })
        // The meal menu entry's title comes from a string resource, so it follows the app's
        // language.
        val order = listOf("Baggage rules", "Hand luggage", "Check-in", "Travelling with pets", "Special assistance",
            activity.getString(R.string.screen_meal_on_board_menu))
        assertEquals(order, listTitles())
        clickText("Hand luggage")
        // The article's HTML must contain its own text, which shows the opened row's content was
        // loaded.
        assertTrue(waitFor { screen() == "InfoSingleFragment" && webData().contains("8 kg") })
        assertEquals("Hand luggage", toolbarTitle())

        // The stored rows are not read back by title: the next visit shows Firestore's order again.
        nav(R.id.nav_main, "MainPageFragment")
        nav(R.id.nav_info, "InfoFragment")
        assertTrue(waitFor { listTitles().size == 6 })
        assertEquals(order, listTitles())
    }

    /** Meal menu: the PDF is downloaded once, kept under MEAL_PDF_FILE, and that file is what the screen loads. */
    @Test
    fun mealMenuIsDownloadedOnceKeptInPreferencesAndShown() {
        start()
        val prefs = activity.getSharedPreferences(PrefsModule.MAIN_PREFS, Context.MODE_PRIVATE)
        // The screen is visited twice; the second visit must reuse the stored file.
        repeat(2) {
            nav(R.id.nav_info, "InfoFragment")
            assertTrue(waitFor { listTitles().size == 6 })
            clickText(activity.getString(R.string.screen_meal_on_board_menu))
            // The path appears in preferences once the download finishes.
            assertTrue(waitFor { screen() == "MenuOnBoardFragment" && prefs.getString(PrefsModule.MEAL_PDF, null) != null })
            val path = prefs.getString(PrefsModule.MEAL_PDF, null)!!
            // The view model serves the same path that preferences hold.
            assertTrue(waitFor { (top() as BaseFragment).getViewModel(MealMenuViewModel::class.java).menuPdfFile.value == path })
            assertTrue(File(path).length() > 0)
            // After each visit exactly one .pdf sits in the files directory, under the stored
            // name, so the second visit made no further copy.
            assertEquals(listOf(File(path).name), activity.filesDir.list()!!.filter { it.endsWith(".pdf") })
        }
    }

    /** Guides: the guides in sort order; one opens with its description and its images; its button opens ticket search. */
    @Test
    fun guidesListOpensGuideWithImagesAndLeadsToSearch() {
        start()
        nav(R.id.nav_guide, "GuidesFragment")
        assertTrue(waitFor { listTitles().size == 7 })
        // Only the first three of the seven guides are checked for order.
        assertEquals(listOf("Baku", "Nakhchivan", "Istanbul"), listTitles().take(3))
        clickText("Istanbul")
        assertTrue(waitFor { screen() == "GuideFragment" && webData().contains("Istanbul") })
        assertEquals("Istanbul", toolbarTitle())
        // The guide is read from the screen's view model to count its images.
        val guide = (top() as BaseFragment).getViewModel(GuideViewModel::class.java).guide.value!!
        assertEquals(2, guide.images.size)
        click(top()!!.requireView().findViewById(R.id.searchTickets))
        assertTrue(waitFor { screen() == "TicketsSearchHostFragment" })
    }

    /** Contacts: the contacts from Firestore; phone, messenger and site start their intents; the help centre asks a name, refuses an empty one, then keeps it. */
    @Test
    fun contactsStartTheirIntentsAndHelpCentreTakesTheGivenName() {
        start()
        nav(R.id.nav_feedback, "FeedbackFragment")
        assertTrue(waitFor { listTitles().size == 8 })
        assertEquals("Call centre", listTitles().first())
        val shadow = shadowOf(activity)
        clickText("Call centre")
        // Each started intent is first peeked, then consumed with nextStartedActivity, so the next
        // check sees only a new one.
        assertTrue(waitFor { shadow.peekNextStartedActivity() != null })
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+994120000000", it.dataString) }
        clickText("WhatsApp")
        assertTrue(waitFor { shadow.peekNextStartedActivity() != null })
        assertEquals("https://api.whatsapp.com/send?phone=994500000000", shadow.nextStartedActivity.dataString)
        clickText("Website")
        assertTrue(waitFor { shadow.peekNextStartedActivity() != null })
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://www.airline.example", it.dataString) }

        clickText("Help centre")
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        // Sending with the name empty must leave the dialog open.
        click(dialog.findViewById(R.id.sendAuth))
        // Lets time pass with a condition that never holds, so any close would have happened.
        waitFor(1) { false }
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.name).setText("Leyla")
        click(dialog.findViewById(R.id.sendAuth))
        // The dialog closing and the stored name are awaited together.
        assertTrue(waitFor { !dialog.isShowing && activity.settings.getString(Setting.Type.NAME, "") == "Leyla" })
        clickText("Help centre")
        waitFor(1) { false }
        // After a second tap on Help centre, the first dialog stays closed.
        assertFalse(dialog.isShowing)
    }

    /** Settings: home airport stored and preselected in ticket search; rate opens the store; the language restarts the app in it. */
    @Test
    fun settingsStoreHomeAirportRateAndLanguage() {
        start()
        nav(R.id.nav_settings, "SettingsFragment")
        val airports = top()!!.requireView().findViewById<Spinner>(R.id.airports)
        assertTrue(waitFor { (airports.adapter?.count ?: 0) > 1 })
        // The default home airport is GYD.
        assertEquals("GYD", (airports.selectedItem as Airport).value)
        // Finds NAJ's position in the spinner by the airports' codes.
        val naj = (0 until airports.adapter.count).first { (airports.adapter.getItem(it) as Airport).value == "NAJ" }
        airports.setSelection(naj)
        assertTrue(waitFor { activity.settings.airport == "NAJ" })

        click(top()!!.requireView().findViewById(R.id.rate))
        // Rating opens a market URI built from the app's package name.
        assertEquals("market://details?id=az.butaairways.app", shadowOf(activity).nextStartedActivity.dataString)

        // Index 1 of the languages spinner is the one that stores "ru", as checked below.
        top()!!.requireView().findViewById<Spinner>(R.id.languages).setSelection(1)
        // The language change starts a new activity carrying the locale-update flag.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(restart.getBooleanExtra(MainActivity.INTENT_LOCALE_UPDATE, false))
        assertEquals("ru", activity.getSharedPreferences(PrefsModule.MAIN_PREFS, Context.MODE_PRIVATE)
            .getString(PrefsModule.SELECTED_LANGUAGE, null))
        // The relaunched activity becomes current and reopens on settings.
        activity = launch(restart)
        assertTrue(waitFor { screen() == "SettingsFragment" })
        assertEquals("ru", activity.settings.language)
        // The title is read from resources in the new locale, so a match shows the restart applied
        // it.
        assertEquals(activity.getString(R.string.screen_settings), toolbarTitle())
        nav(R.id.nav_guide, "GuidesFragment")
        assertTrue(waitFor { listTitles().take(2) == listOf("Баку", "Нахичевань") })

        nav(R.id.nav_buy_tickets, "TicketsSearchHostFragment")
        // The airport stored before the restart is preselected as the departure in ticket search.
        assertTrue(waitFor { activity.findViewById<RouteTextView>(R.id.departure)?.selectedAirport?.value == "NAJ" })
    }

    /**
     * The simple class name of the top fragment, or null when none is on top.
     */
    private fun screen() = top()?.javaClass?.simpleName

    /**
     * Waits for both the name and the resumed state, so the screen's views are ready before they
     * are used.
     */
    private fun nav(item: Int, screen: String) {
        activity.getNavigationView().menu.performIdentifierAction(item, 0)
        assertTrue(waitFor { screen() == screen && top()!!.isResumed })
    }

    private fun toolbarTitle() = top()!!.requireView().findViewById<Toolbar>(R.id.toolbar).title.toString()

    /**
     * Returns the HTML last handed to loadDataWithBaseURL, or "" when there is no web view or
     * nothing has loaded.
     */
    private fun webData() = top()?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadDataWithBaseURL?.data } ?: ""

    /** The titles of the items the shown list holds, in its order. */
    private fun listTitles(): List<String> =
        ((top()?.view?.findViewById<RecyclerView>(R.id.list)?.adapter as? RecyclerViewAdapter<*, *>)?.items ?: emptyList<Any>()).map {
            // Only Info, Guide and Feedback items have titles here; other items fall back to
            // toString.
            when (it) { is Info -> it.title; is Guide -> it.title; is Feedback -> it.title; else -> it.toString() }
        }

    /** Scrolls the list to the row with [text] and taps it as a person would. */
    private fun clickText(text: String) {
        val list = top()!!.requireView().findViewById<RecyclerView>(R.id.list)
        // The row may be off screen and unbound; scrolling to its adapter index lets its text view
        // be created.
        list.scrollToPosition(listTitles().indexOf(text))
        assertTrue(waitFor { find(list) { it is TextView && it.text.toString() == text } != null })
        var v: View = find(list) { it is TextView && it.text.toString() == text }!!
        // Climbs from the text view to the first ancestor with a click listener, which is the view
        // that reacts to the tap.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Taps [view] or, for a compound button, the inner view that holds the listener. */
    private fun click(view: View) {
        (find(view) { it.hasOnClickListeners() } ?: view).performClick()
    }

    /**
     * Searches depth-first in preorder: the view itself, then each child subtree in order, and the
     * first match wins.
     */
    private fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view
        else if (view is ViewGroup) (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else null
}
