package az.butaairways.app

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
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
import az.butaairways.app.view.adapters.recycler.RecyclerViewAdapter
import az.butaairways.app.view.components.textview.RouteTextView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.viewmodel.GuideViewModel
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

    /** Job 1: promotions of the chosen language (az) on the buttons of their type; the two buttons open search and check-in. */
    @Test
    fun homePagePlacesPromotionsByTypeAndOpensSearchAndCheckIn() {
        start()
        val page = top()!!.requireView()
        assertTrue(waitFor { texts(page.findViewById(R.id.actionTop)).contains("Yaz endirimi") })
        assertTrue(texts(page.findViewById(R.id.actionTop)).contains("Bütün istiqamətlərə 20% endirim"))
        assertTrue(texts(page.findViewById(R.id.actionBottom)).contains("İstanbulda həftəsonu"))
        assertTrue(texts(page.findViewById(R.id.actionAdditional)).contains("Əlavə baqaj"))
        click(page.findViewById(R.id.searchTickets))
        assertTrue(waitFor { screen() == "TicketsSearchHostFragment" })
        nav(R.id.nav_main, "MainPageFragment")
        click(top()!!.requireView().findViewById(R.id.checkIn))
        assertTrue(waitFor { screen() == "CheckInFragment" })
    }

    /** Job 2: a promotion opens with its title and its HTML description; its button opens ticket search. */
    @Test
    fun promotionOpensWithTitleAndDescriptionAndLeadsToSearch() {
        start()
        assertTrue(waitFor { texts(top()!!.requireView().findViewById(R.id.actionBottom)).contains("İstanbulda həftəsonu") })
        top()!!.requireView().findViewById<View>(R.id.actionBottom).performClick()
        assertTrue(waitFor { screen() == "ActionFragment" })
        assertEquals("İstanbulda həftəsonu", toolbarTitle())
        assertTrue(waitFor { webData().contains("Cümə günü uçun") })
        click(top()!!.requireView().findViewById(R.id.searchTickets))
        assertTrue(waitFor { screen() == "TicketsSearchHostFragment" })
    }

    /** Job 3: the articles in Firestore's sort order, one opens; within the expiry the stored copy is shown, after it Firestore's. */
    @Test
    fun informationListInSortOrderOpensArticleAndUsesCacheWithinExpiry() {
        start()
        nav(R.id.nav_info, "InfoFragment")
        assertTrue(waitFor { listTitles().size == 6 })
        assertEquals(listOf("Baqaj qaydaları", "Əl yükü", "Qeydiyyat", "Ev heyvanlarının daşınması", "Xüsusi yardım",
            activity.getString(R.string.screen_meal_on_board_menu)), listTitles())
        clickText("Əl yükü")
        assertTrue(waitFor { screen() == "InfoSingleFragment" && webData().contains("8 kq") })
        assertEquals("Əl yükü", toolbarTitle())

        // A stored row changed by hand shows while the cache entry holds, and gives way once it has expired.
        val db = SQLiteDatabase.openDatabase(activity.getDatabasePath("buta.db").path, null, SQLiteDatabase.OPEN_READWRITE)
        db.execSQL("update Info set title = ? where id = ?", arrayOf("Stored copy", "pets"))
        nav(R.id.nav_info, "InfoFragment")
        assertTrue(waitFor { listTitles().contains("Stored copy") })
        assertFalse(waitFor(2) { !listTitles().contains("Stored copy") })
        db.execSQL("update Cache set expire = ? where cache_key like ?", arrayOf(0, "%information%"))
        db.close()
        nav(R.id.nav_main, "MainPageFragment")
        nav(R.id.nav_info, "InfoFragment")
        assertTrue(waitFor { listTitles().contains("Ev heyvanlarının daşınması") })
        assertFalse(listTitles().contains("Stored copy"))
    }

    /** Job 4: the meal menu PDF is fetched once from the stand-in server, its path kept in MEAL_PDF_FILE, and the viewer shows it. */
    @Test
    fun mealMenuIsDownloadedOnceKeptInPreferencesAndShown() {
        start()
        val prefs = activity.getSharedPreferences(PrefsModule.MAIN_PREFS, Context.MODE_PRIVATE)
        repeat(2) {
            nav(R.id.nav_info, "InfoFragment")
            assertTrue(waitFor { listTitles().size == 6 })
            clickText(activity.getString(R.string.screen_meal_on_board_menu))
            assertTrue(waitFor { screen() == "MenuOnBoardFragment" && pdfText().isNotEmpty() })
            val path = prefs.getString(PrefsModule.MEAL_PDF, null)!!
            assertEquals(File(path).name, pdfText())
            assertTrue(File(path).readText().startsWith("%PDF"))
            assertEquals(listOf(File(path).name), activity.filesDir.list()!!.filter { it.endsWith(".pdf") })
        }
    }

    /** Job 5: the guides in sort order; one opens with its description and its images; its button opens ticket search. */
    @Test
    fun guidesListOpensGuideWithImagesAndLeadsToSearch() {
        start()
        nav(R.id.nav_guide, "GuidesFragment")
        assertTrue(waitFor { listTitles().size == 7 })
        assertEquals(listOf("Bakı", "Naxçıvan", "İstanbul"), listTitles().take(3))
        clickText("İstanbul")
        assertTrue(waitFor { screen() == "GuideFragment" && webData().contains("İstanbul") })
        assertEquals("İstanbul", toolbarTitle())
        val guide = (top() as BaseFragment).getViewModel(GuideViewModel::class.java).guide.value!!
        assertEquals(2, guide.images.size)
        click(top()!!.requireView().findViewById(R.id.searchTickets))
        assertTrue(waitFor { screen() == "TicketsSearchHostFragment" })
    }

    /** Job 6: the contacts from Firestore; phone, messenger and site start their intents; the help centre asks a name, refuses an empty one. */
    @Test
    fun contactsStartTheirIntentsAndHelpCentreTakesTheGivenName() {
        start()
        nav(R.id.nav_feedback, "FeedbackFragment")
        assertTrue(waitFor { listTitles().size == 8 })
        assertEquals("Zəng mərkəzi", listTitles().first())
        val shadow = shadowOf(activity)
        clickText("Zəng mərkəzi")
        assertTrue(waitFor { shadow.peekNextStartedActivity() != null })
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+994120000000", it.dataString) }
        clickText("WhatsApp")
        assertTrue(waitFor { shadow.peekNextStartedActivity() != null })
        assertEquals("https://api.whatsapp.com/send?phone=994500000000", shadow.nextStartedActivity.dataString)
        clickText("Sayt")
        assertTrue(waitFor { shadow.peekNextStartedActivity() != null })
        shadow.nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals("https://www.airline.example", it.dataString) }

        clickText("Yardım mərkəzi")
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        click(dialog.findViewById(R.id.sendAuth))
        waitFor(1) { false }
        assertTrue(dialog.isShowing)
        dialog.findViewById<EditText>(R.id.name).setText("Leyla")
        click(dialog.findViewById(R.id.sendAuth))
        assertTrue(waitFor { !dialog.isShowing && activity.settings.getString(Setting.Type.NAME, "") == "Leyla" })
    }

    /** Jobs 31-33: home airport stored and preselected in ticket search; rate opens the store; the language restarts the app in it. */
    @Test
    fun settingsStoreHomeAirportRateAndLanguage() {
        start()
        nav(R.id.nav_settings, "SettingsFragment")
        val airports = top()!!.requireView().findViewById<Spinner>(R.id.airports)
        assertTrue(waitFor { (airports.adapter?.count ?: 0) > 1 })
        assertEquals("GYD", (airports.selectedItem as Airport).value)
        val naj = (0 until airports.adapter.count).first { (airports.adapter.getItem(it) as Airport).value == "NAJ" }
        airports.setSelection(naj)
        assertTrue(waitFor { activity.settings.airport == "NAJ" })

        click(top()!!.requireView().findViewById(R.id.rate))
        assertEquals("market://details?id=az.butaairways.app", shadowOf(activity).nextStartedActivity.dataString)

        top()!!.requireView().findViewById<Spinner>(R.id.languages).setSelection(1)
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val restart = shadowOf(activity).nextStartedActivity
        assertTrue(restart.getBooleanExtra("locale.update", false))
        assertEquals("ru", activity.getSharedPreferences(PrefsModule.MAIN_PREFS, Context.MODE_PRIVATE)
            .getString(PrefsModule.SELECTED_LANGUAGE, null))
        activity = launch(restart)
        assertTrue(waitFor { screen() == "SettingsFragment" })
        assertEquals("ru", activity.settings.language)
        assertEquals(activity.getString(R.string.screen_settings), toolbarTitle())
        nav(R.id.nav_guide, "GuidesFragment")
        assertTrue(waitFor { listTitles().take(2) == listOf("Баку", "Нахичевань") })

        nav(R.id.nav_buy_tickets, "TicketsSearchHostFragment")
        assertTrue(waitFor { activity.findViewById<RouteTextView>(R.id.departure)?.selectedAirport?.value == "NAJ" })
    }

    private fun screen() = top()?.javaClass?.simpleName

    private fun nav(item: Int, screen: String) {
        activity.getNavigationView().menu.performIdentifierAction(item, 0)
        assertTrue(waitFor { screen() == screen && top()!!.isResumed })
    }

    private fun toolbarTitle() = top()!!.requireView().findViewById<Toolbar>(R.id.toolbar).title.toString()

    private fun webData() = top()?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadData?.data } ?: ""

    private fun pdfText() = top()?.view?.findViewById<TextView>(R.id.pdfView)?.text?.toString() ?: ""

    /** The titles of the items the shown list holds, in its order. */
    private fun listTitles(): List<String> =
        ((top()?.view?.findViewById<RecyclerView>(R.id.list)?.adapter as? RecyclerViewAdapter<*, *>)?.items ?: emptyList<Any>()).map {
            when (it) { is Info -> it.title; is Guide -> it.title; is Feedback -> it.title; else -> it.toString() }
        }

    /** Scrolls the list to the row with [text] and taps it as a person would. */
    private fun clickText(text: String) {
        val list = top()!!.requireView().findViewById<RecyclerView>(R.id.list)
        list.scrollToPosition(listTitles().indexOf(text))
        assertTrue(waitFor { find(list) { it is TextView && it.text.toString() == text } != null })
        var v: View = find(list) { it is TextView && it.text.toString() == text }!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    /** Taps [view] or, for a compound button, the inner view that holds the listener. */
    private fun click(view: View) {
        (find(view) { it.hasOnClickListeners() } ?: view).performClick()
    }

    private fun find(view: View, match: (View) -> Boolean): View? =
        if (match(view)) view
        else if (view is ViewGroup) (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), match) }.firstOrNull()
        else null
}
