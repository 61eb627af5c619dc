/*
 * Drives the flight board and schedule screens end to end under Robolectric, against the backend
 * that AppTestBase starts, and checks what each search shows and stores. Each test starts the app,
 * opens a menu entry, fills picker fields through pick, presses find or search, then polls with
 * waitFor until the result list fills. rows and listRows read result rows from the shown
 * fragment's RecyclerView only after layout forces the rows to be bound. find reaches tab
 * fragments nested in child fragment managers, and stored reads the app's SQLite file directly to
 * confirm what a board fetch wrote.
 */
package az.butaairways.app

import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.di.modules.DbModule
import az.butaairways.app.di.modules.RetrofitBase
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.textview.DialogTextView
import az.butaairways.app.view.components.textview.RouteTextView
import az.butaairways.app.view.fragments.common.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BoardJobsTest : AppTestBase() {

    /**
     * Shifts today by offset days and formats it as dd.MM.yyyy, the form the date fields take;
     * Calendar.add rolls over month and year ends, so offset 1 on a month's last day gives the
     * next month's first.
     */
    private fun day(offset: Int) = Calendar.getInstance().apply { add(Calendar.DATE, offset) }
        .let { SimpleDateFormat("dd.MM.yyyy", Locale.US).format(it.time) }

    /**
     * Computed when the instance is built, and JUnit builds a fresh instance for each test, so
     * every test gets tomorrow as of its own start.
     */
    private val tomorrow = day(1)

    /** Job 22: the board is fetched and stored; a picked number's flights show with times and status; empty field refused; a date the board does not hold gives the empty block. */
    @Test
    fun boardByFlightNumber() {
        // Page 0 of the board pager is the by-number search.
        val tab = openBoardTab(0, SearchOnlineByNumberFragment::class.java)
        val find = tab.requireView().findViewById<TiledButton>(R.id.find).button
        // Find is pressed with no number chosen yet; waitFor(1) { false } only runs the looper for
        // about a second, after which the host must still be on top.
        find.performClick()
        waitFor(1) { false }
        assertTrue(top() is SearchOnlineHostFragment)

        // pick's check looks for the part after the first space, so this counts as picked once the
        // field shows 901.
        assertTrue(pick(tab.requireView().findViewById(R.id.number), "J2 901"))
        tab.requireView().findViewById<TextView>(R.id.date).text = tomorrow
        find.performClick()
        assertTrue(waitFor { rows(R.id.number).isNotEmpty() })
        assertEquals(listOf("J2 901"), rows(R.id.number).distinct())
        assertEquals(listOf("07:00"), rows(R.id.departurePlanTime))
        assertTrue(rows(R.id.status).single().isNotBlank())
        // The Flight row id is built from tomorrow's dd.MM.yyyy: split on the dots, reversed to
        // year, month, day, joined, then 901 appended, giving a yyyyMMdd901 key.
        assertEquals("NAJ", stored(tomorrow.split(".").reversed().joinToString("") + "901"))

        // Back returns to the host with the number still chosen, so only the date needs changing
        // before the second search.
        activity.onBackPressed()
        assertTrue(waitFor { top() is SearchOnlineHostFragment })
        val again = find(SearchOnlineByNumberFragment::class.java)!!.requireView()
        assertEquals("J2 901", again.findViewById<TextView>(R.id.number).text.toString())
        again.findViewById<TextView>(R.id.date).text = day(10)
        again.findViewById<TiledButton>(R.id.find).button.performClick()
        // top()?.view can be null while screens swap; the safe calls make that count as not yet.
        assertTrue(waitFor { top()?.view?.findViewById<View>(R.id.emptyBlock)?.visibility == View.VISIBLE })
    }

    /** Job 23: departure and arrival from the airport lists; the flights between them on the date. */
    @Test
    fun boardByRoute() {
        // Airports are matched by the bracketed code, so a row matches only if it shows that code
        // in brackets.
        findRoute("(GYD)", "(IST)")
        assertTrue(waitFor { rows(R.id.number).isNotEmpty() })
        // Compared as a whole list, so any extra flight row fails the check.
        assertEquals(listOf("J2 911"), rows(R.id.number))
        assertEquals(listOf("08:15"), rows(R.id.departurePlanTime))
    }

    /** Job 24: departures and arrivals of one airport in two paged tabs; one flight opens by its id. */
    @Test
    fun boardByAirportAndOneFlight() {
        // Page 2 of the board pager is the by-airport search.
        val tab = openBoardTab(2, SearchOnlineByAirportFragment::class.java)
        val v = tab.requireView()
        assertTrue(pick(v.findViewById(R.id.airport), "(NAJ)"))
        v.findViewById<TextView>(R.id.date).text = tomorrow
        v.findViewById<TiledButton>(R.id.find).button.performClick()
        assertTrue(waitFor { top() is SearchOnlineResultAirportHostFragment })
        val pager = top()!!.requireView().findViewById<ViewPager>(R.id.viewPager)
        // listFragment tells the two pages apart by their "type" argument, 0 for departures and 1
        // for arrivals.
        assertEquals(2, pager.adapter!!.count)
        assertTrue(waitFor { listRows(0).isNotEmpty() })
        assertTrue(listRows(0).all { it.departureIata == "NAJ" })
        // The pager is moved to the arrivals page before its rows are read.
        pager.currentItem = 1
        assertTrue(waitFor { listRows(1).isNotEmpty() })
        assertTrue(listRows(1).all { it.arrivalIata == "NAJ" })
        val flight = listRows(1)[0]
        val list = listFragment(1)!!.requireView().findViewById<RecyclerView>(R.id.list)
        // findViewHolderForAdapterPosition gives null for positions not yet laid out, so the list
        // is laid out before the tap.
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(waitFor { top() is SearchOnlineResultFragment && rows(R.id.number).isNotEmpty() })
        // The detail screen shows carrier and number joined by one space, the same Flight taken
        // from the list.
        assertEquals(listOf(flight.carrier + " " + flight.number), rows(R.id.number))
    }

    /** Job 25: the guide whose iata list holds the first flight's destination shows under the result and opens. */
    @Test
    fun guideUnderBoardResultOpens() {
        findRoute("(GYD)", "(VKO)")
        // A lambda, so each call reads the list of whatever fragment is on top at that moment, not
        // one captured before the screen changed.
        val list = { top()!!.requireView().findViewById<RecyclerView>(R.id.list) }
        // Three items are required; the card at position 2, the last of them, is taken as the
        // guide card.
        assertTrue(waitFor { top() is SearchOnlineResultFragment && list().adapter!!.itemCount == 3 })
        layout(list())
        val card = list().findViewHolderForAdapterPosition(2)!!.itemView
        val title = card.findViewById<TextView>(R.id.title).text.toString()
        assertTrue(title.isNotEmpty())
        card.performClick()
        assertTrue(waitFor { top() is GuideFragment })
        // The guide screen must show the same title the card showed.
        assertTrue(waitFor { texts().contains(title) })
    }

    /** Job 26: two airports -> the manage-booking schedule answer on the result screen, under a header row. */
    @Test
    fun scheduleBetweenTwoAirports() {
        start()
        activity.getNavigationView().menu.performIdentifierAction(R.id.nav_schedule, 0)
        assertTrue(waitFor { top() is ScheduleFragment })
        val v = top()!!.requireView()
        val search = v.findViewById<TiledButton>(R.id.search).button
        // Search stays disabled until both airports are chosen: off at first, still off with
        // departure only, on after arrival.
        assertFalse(search.isEnabled)
        assertTrue(pick(v.findViewById(R.id.departure), "(GYD)"))
        assertFalse(search.isEnabled)
        assertTrue(pick(v.findViewById(R.id.arrival), "(NAJ)"))
        assertTrue(search.isEnabled)
        search.performClick()
        assertTrue(waitFor { top() is ScheduleResultFragment })
        val list = top()!!.requireView().findViewById<RecyclerView>(R.id.list)
        assertTrue(waitFor { list.adapter!!.itemCount == 3 })
        layout(list)
        // The header row's view type equals its layout id, so the adapter uses layout ids as view
        // types.
        assertEquals(R.layout.list_item_schedule_header, list.adapter!!.getItemViewType(0))
        // Each of rows 1 and 2 is joined into one string, so contains can match across the row's
        // separate text views.
        val rows = (1..2).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView).joinToString(" ") }
        assertTrue(texts(list.findViewHolderForAdapterPosition(0)!!.itemView).single().contains("Baku"))
        assertTrue(rows.toString(), rows[0].contains("901") && rows[0].contains("07:00") && rows[1].contains("903"))

        // back on the form, both airports are still chosen
        activity.onBackPressed()
        assertTrue(waitFor { top() is ScheduleFragment })
        val form = top()!!.requireView()
        // Both fields still hold their airport codes after the back navigation.
        assertEquals(listOf("GYD", "NAJ"), listOf(R.id.departure, R.id.arrival).map { form.findViewById<RouteTextView>(it).selectedAirportCode })
        assertTrue(waitFor { form.findViewById<TiledButton>(R.id.search).button.isEnabled })
    }

    /** Job 26 with no connection: the airports' load error is shown. */
    @Test
    fun scheduleWithoutConnectionShowsTheError() {
        // The server's address is saved and restored in finally, so later tests in the class get
        // it back even when an assertion here fails.
        val backend = System.getProperty(RetrofitBase.BACKEND_URL)
        // A loopback port where the airport load fails; the error shown contains the host, which
        // the wait below looks for.
        System.setProperty(RetrofitBase.BACKEND_URL, "http://127.0.0.1:1")
        try {
            // The property is already changed when the app is launched here.
            start()
            activity.getNavigationView().menu.performIdentifierAction(R.id.nav_schedule, 0)
            assertTrue(waitFor { top() is ScheduleFragment })
            assertTrue(waitFor { texts().any { "127.0.0.1" in it } })
        } finally {
            System.setProperty(RetrofitBase.BACKEND_URL, backend)
        }
    }

    /**
     * Starts the app, opens the board and selects the tab at index; the tab's fragment lives in
     * the host's child fragment manager, so find searches nested managers, and it is returned only
     * once its view exists.
     */
    private fun openBoardTab(index: Int, type: Class<out Fragment>): Fragment {
        start()
        activity.getNavigationView().menu.performIdentifierAction(R.id.nav_online_board, 0)
        assertTrue(waitFor { top() is SearchOnlineHostFragment })
        val pager = top()!!.requireView().findViewById<ViewPager>(R.id.viewPager)
        // currentItem is set only once the pager has an adapter.
        assertTrue(waitFor { pager.adapter != null })
        pager.currentItem = index
        assertTrue(waitFor { find(type)?.view != null })
        return find(type)!!
    }

    /** Opens a picker field's dialog and taps the row whose text contains [text]; true once the field shows the choice. */
    /** Picks [text] from the field's list; picks again if a list that lands late clears the choice. */
    private fun pick(field: DialogTextView, text: String, tries: Int = 3): Boolean {
        // The whole open-and-tap sequence is retried: a disabled field or a dialog without a list
        // counts as not yet, and a missing row dismisses the dialog so the next round opens a
        // fresh one, since the list may still be loading.
        val tapped = waitFor {
            if (!field.isEnabled) return@waitFor false
            field.performClick()
            val list = ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.list) ?: return@waitFor false
            layout(list)
            val row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).any { t -> t.contains(text) } }
            // clickable finds the view inside the row that holds the click listener.
            if (row == null) ShadowDialog.getLatestDialog().dismiss() else clickable(row).performClick()
            row != null
        }
        // For a text with no space, such as "(GYD)", substringAfter returns the whole text; a
        // RouteTextView must also have its selectedAirport set.
        val picked = { field.text.contains(text.substringAfter(" ")) && (field !is RouteTextView || field.selectedAirport != null) }
        if (!tapped || !waitFor(done = picked)) return false
        // After success the choice must hold for a further second; if it drops, pick runs again
        // with one try fewer, three attempts in all, and with one try left a dropped choice gives
        // false.
        return !waitFor(1) { !picked() } || (tries > 1 && pick(field, text, tries - 1))
    }

    /**
     * Returns v itself if it has a listener or is a leaf; otherwise the first child subtree that
     * yields a view with a listener, depth first, falling back to v.
     */
    private fun clickable(v: View): View =
        if (v.hasOnClickListeners() || v !is ViewGroup) v else (0 until v.childCount).map { clickable(v.getChildAt(it)) }.firstOrNull { it.hasOnClickListeners() } ?: v

    /**
     * A fixed 480 by 4000 px layout, tall enough that every row of the short lists here is bound
     * and can be read by position.
     */
    private fun layout(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
    }

    /** The texts of one view id in the result list of the screen shown. */
    private fun rows(id: Int): List<String> {
        // With no list yet it gives an empty list, so callers inside waitFor keep polling.
        val list = top()?.view?.findViewById<RecyclerView>(R.id.list) ?: return emptyList()
        layout(list)
        // Positions without a bound holder or without a view of that id are dropped, and empty
        // texts filtered out, so header rows add nothing.
        return (0 until (list.adapter?.itemCount ?: 0)).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(id)?.text?.toString() }
            .filter { it.isNotEmpty() }
    }

    /** The route tab: [from] and [to] picked from the airport lists, tomorrow's date, find. */
    private fun findRoute(from: String, to: String) {
        // Page 1 of the board pager is the route search.
        val v = openBoardTab(1, SearchOnlineByRouteFragment::class.java).requireView()
        assertTrue(pick(v.findViewById(R.id.departure), from))
        assertTrue(pick(v.findViewById(R.id.arrival), to))
        v.findViewById<TextView>(R.id.date).text = tomorrow
        v.findViewById<TiledButton>(R.id.find).button.performClick()
    }

    /**
     * requireArguments throws for a fragment with no arguments, which inside waitFor counts as not
     * yet.
     */
    private fun listFragment(tab: Int): SearchOnlineResultListFragment? =
        top()!!.childFragmentManager.fragments.filterIsInstance<SearchOnlineResultListFragment>()
            .firstOrNull { it.requireArguments().getInt("type") == tab }

    private fun listRows(tab: Int): List<Flight> {
        // currentList holds only pages already loaded; filterIsInstance drops null placeholders,
        // and a missing or different adapter gives an empty list.
        val adapter = listFragment(tab)?.view?.findViewById<RecyclerView>(R.id.list)?.adapter as? androidx.paging.PagedListAdapter<*, *>
        return adapter?.currentList?.filterIsInstance<Flight>() ?: emptyList()
    }

    /** The arrival code the Flight table holds for [id]. */
    private fun stored(id: String): String? =
        SQLiteDatabase.openDatabase(activity.getDatabasePath(DbModule.DB_NAME).path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT arrivalIata FROM Flight WHERE id = ?", arrayOf(id)).use { if (it.moveToFirst()) it.getString(0) else null }
        }

    /**
     * Checks the manager's own fragments first, then searches each fragment's child manager in
     * turn, lazily, returning the first match at any depth.
     */
    private fun find(type: Class<out Fragment>, fm: FragmentManager = activity.supportFragmentManager): Fragment? =
        fm.fragments.firstOrNull { type.isInstance(it) } ?: fm.fragments.asSequence().mapNotNull { find(type, it.childFragmentManager) }.firstOrNull()
}
