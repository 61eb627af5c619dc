/*
 * Robolectric tests drive ticket search from the drawer: the one-way and round-trip forms, the
 * passenger counters, the result screen with its seven-day price strip and fare cards, the fare
 * conditions table and the flight details. Each test runs openSearch, pick for the arrival,
 * setDate, a search tap and waitForResult, then selectFare to choose a direction and a fare type.
 * Dates are counted in days from today by day(). They are written into the date field as the text
 * it shows, and compared with flight times through the yyyy-MM-dd prefix that fmt gives.
 * RecyclerView rows are tapped only after relayout has measured the list at a fixed size, because
 * view holders exist only for laid-out positions.
 */
package az.butaairways.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.view.adapters.recycler.AirportsListAdapter
import az.butaairways.app.view.adapters.recycler.FlightsCalendarListAdapter
import az.butaairways.app.view.adapters.recycler.FlightsListAdapter
import az.butaairways.app.view.components.PriceRadioButton2
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.TotalFlightsPriceView
import az.butaairways.app.view.components.textview.DatePickerTextView
import az.butaairways.app.view.components.textview.PassengersTextView
import az.butaairways.app.view.components.textview.RouteTextView
import az.butaairways.app.view.fragments.booking.TicketsSearchHostFragment
import az.butaairways.app.view.fragments.booking.TicketsSearchOneWayFragment
import az.butaairways.app.view.fragments.booking.TicketsSearchResultFragment
import az.butaairways.app.view.fragments.booking.TicketsFlightsInfoFragment
import az.butaairways.app.view.fragments.rates.RatesFragment
import az.butaairways.app.view.fragments.rates.sub_views.RateHeaderView
import az.butaairways.app.view.adapters.recycler.FlightsListInfoAdapter
import org.robolectric.Shadows.shadowOf
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Runs on Robolectric; dialogs are found through ShadowDialog, and the options menu is driven
 * through the activity's shadow.
 */
@RunWith(RobolectricTestRunner::class)
class TicketSearchJobsTest : AppTestBase() {

    /** Job 3: one way from the drawer, passengers within the counters' limits, a date, the result screen, another day of the strip. */
    @Test
    fun oneWaySearchShowsPricedDaysAndDirections() {
        val page = openSearch(oneWay = true)
        val departure = page.findViewById<RouteTextView>(R.id.departure)
        val arrival = page.findViewById<RouteTextView>(R.id.arrival)
        val search = page.findViewById<TiledButton>(R.id.searchTicket).button
        // The app fills in the departure once its airports load, and search stays off until an
        // arrival is picked.
        assertTrue(waitFor { departure.selectedAirport?.value == "GYD" })
        assertFalse(search.isEnabled)
        pick(arrival, "NAJ")
        // Search turns on with the arrival alone, before setDate, so the date field already holds
        // a date at this point.
        assertTrue(search.isEnabled)
        setDate(page, day(3))

        // Passengers: 2 adults, 1 child, 1 infant; infants never above adults, adults + children at most 8.
        val passengers = page.findViewById<PassengersTextView>(R.id.passengers)
        passengers.performClick()
        val counters = ShadowDialog.getLatestDialog()
        // Each counter is a group whose child 1 is plus and child 0 is minus; the minus taps below
        // use child 0.
        fun plus(id: Int) = counters.findViewById<ViewGroup>(id).getChildAt(1)
        // The counters start at one adult and no children or infants, as the final 2, 1, 1 shows.
        // One infant makes infants equal adults, so the infant plus turns off.
        plus(R.id.infantsCounter).performClick()
        assertFalse(plus(R.id.infantsCounter).isEnabled)
        plus(R.id.adultCounter).performClick()
        plus(R.id.childrenCounter).performClick()
        // The adult plus gives 2 adults, and six children then make 2 + 6 = 8, the cap, so both
        // the adult and the child plus turn off; five minus taps leave 1 child.
        repeat(5) { plus(R.id.childrenCounter).performClick() }
        assertFalse(plus(R.id.childrenCounter).isEnabled)
        assertFalse(plus(R.id.adultCounter).isEnabled)
        counters.findViewById<ViewGroup>(R.id.childrenCounter).getChildAt(0).let { minus -> repeat(5) { minus.performClick() } }
        counters.findViewById<View>(R.id.done).performClick()
        assertEquals(listOf(2, 1, 1), passengers.getTravelersInfo().map { it.quantity })

        search.performClick()
        val result = waitForResult()
        val strip = result.requireView().findViewById<RecyclerView>(R.id.calendar).adapter as FlightsCalendarListAdapter
        // The strip holds seven days, and the searched day is the one marked selected.
        assertEquals(7, strip.items.size)
        assertEquals(fmt(day(3)), strip.items.single { it.selected }.date)
        assertTrue(strip.items.any { (it.minFullPrice ?: 0f) > 0f })
        val list = result.requireView().findViewById<RecyclerView>(R.id.ticketsList)
        val flights = (list.adapter as FlightsListAdapter).items
        // Every listed direction must leave on the searched day: its first segment's departure
        // time starts with that day's yyyy-MM-dd.
        assertTrue(flights.isNotEmpty() && flights.all { it.flightSegments[0].departureDateTime.startsWith(fmt(day(3))) })
        assertTrue(texts(result.requireView()).any { it.contains("AZN") })

        // Choosing a direction opens its fare cards; a fare makes "next" available.
        selectFare(result, 'B')
        assertTrue(result.requireView().findViewById<TiledButton>(R.id.next).button.isEnabled)
        val count = mapOf("ADT" to 2, "CNN" to 1, "INF" to 1)
        // The expected total adds each 'B' fare of the chosen direction times the passenger count
        // of its category. With made-up fares of 100, 75 and 10 for ADT, CNN and INF, that is 2 ×
        // 100 + 1 × 75 + 1 × 10 = 285.
        val total = flights.single { it.selected }.fares.filter { it.fareType() == 'B' }.sumOf { it.fareSum.toDouble() * count.getValue(it.passengerCategory.name) }
        // Compared within 0.01, since the sums are built from floats.
        assertEquals(total.toFloat(), result.requireView().findViewById<TotalFlightsPriceView>(R.id.totalPriceBlock).total.value, 0.01f)

        // Another priced day of the strip loads that day.
        val other = strip.items.first { !it.selected && (it.minFullPrice ?: 0f) > 0f && it.date > fmt(day(3)) }
        clickItem(result.requireView().findViewById(R.id.calendar), strip.items.indexOf(other))
        assertTrue(waitFor { (list.adapter as FlightsListAdapter).items.let { it.isNotEmpty() && it.all { d -> d.flightSegments[0].departureDateTime.startsWith(other.date) } } })
        // The new day's flights arrive with no fare chosen, so next is off again.
        assertFalse(result.requireView().findViewById<TiledButton>(R.id.next).button.isEnabled)
    }

    /** Job 3, no flights: a day without flights shows the nearest day after the app's dialog; a week without any is refused. */
    @Test
    fun dayWithoutFlightsOffersTheNearestOrNothing() {
        val page = openSearch(oneWay = true)
        val search = page.findViewById<TiledButton>(R.id.searchTicket).button
        assertTrue(waitFor { page.findViewById<RouteTextView>(R.id.departure).selectedAirport != null })
        pick(page.findViewById(R.id.arrival), "TBS")
        // An empty date text turns search off, which shows that the date is required.
        setDate(page, null)
        assertFalse(search.isEnabled)
        // GYD-TBS flies on Mondays, Thursdays and Sundays: a Tuesday has none.
        val tuesday = (7..13).map { day(it) }.first { Calendar.getInstance().apply { time = it }.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY }
        setDate(page, tuesday)
        assertTrue(search.isEnabled)
        search.performClick()
        val result = waitForResult()
        // The nearest-day offer is the latest dialog shown, and its positive button accepts it.
        val nearest = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(nearest.isShowing)
        assertEquals(activity.getString(R.string.tickets_show_nearest), shadowOf(nearest).message.toString())
        nearest.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        val strip = result.requireView().findViewById<RecyclerView>(R.id.calendar).adapter as FlightsCalendarListAdapter
        val shown = strip.items.single { it.selected }.date
        // The day shown must differ from the Tuesday, and every listed flight must leave on it.
        assertTrue(shown != fmt(tuesday) && (result.requireView().findViewById<RecyclerView>(R.id.ticketsList).adapter as FlightsListAdapter)
            .items.all { it.flightSegments[0].departureDateTime.startsWith(shown) })

        // Beyond the published weeks nothing flies: the app says so and goes back to the search.
        activity.onBackPressed()
        assertTrue(waitFor { top() is TicketsSearchHostFragment })
        val again = (top() as TicketsSearchHostFragment).childFragmentManager.fragments.first { it is TicketsSearchOneWayFragment }.requireView()
        assertEquals("TBS", again.findViewById<RouteTextView>(R.id.arrival).selectedAirport?.value)
        setDate(again, day(120))
        again.findViewById<TiledButton>(R.id.searchTicket).button.performClick()
        // The search shows the error_empty_tickets text, and then the search host is on top again.
        assertTrue(waitFor { texts().contains(activity.getString(R.string.error_empty_tickets)) })
        assertTrue(waitFor { top() is TicketsSearchHostFragment })
    }

    /** Job 4 with the covid alert: GYD-DXB asks to agree first; the return step offers only the outbound cabin, 6 h after its arrival. */
    @Test
    fun roundTripChoosesOutboundThenReturn() {
        // Tab 0 is the round-trip form.
        val page = openSearch(oneWay = false)
        assertTrue(waitFor { page.findViewById<RouteTextView>(R.id.departure).selectedAirport?.value == "GYD" })
        pick(page.findViewById(R.id.arrival), "DXB")
        // Back the same day: the only DXB-GYD flight leaves an hour after the outbound lands.
        setDate(page, day(4), day(4))
        page.findViewById<TiledButton>(R.id.searchTicket).button.performClick()
        // Searching this route first shows an alert that mentions PCR; results come only after its
        // positive button is tapped.
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true })
        val alert = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        assertTrue(shadowOf(alert).message.toString().contains("PCR"))
        alert.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()

        val outbound = waitForResult()
        selectFare(outbound, 'B')
        val next = outbound.requireView().findViewById<TiledButton>(R.id.next).button
        assertTrue(next.isEnabled)
        next.performClick()
        // Next on the outbound opens a second result fragment for the return, which is told apart
        // from the outbound by identity.
        assertTrue(waitFor { (top() as? TicketsSearchResultFragment)?.let { it !== outbound } == true })
        val back = waitForResult()
        val list = back.requireView().findViewById<RecyclerView>(R.id.ticketsList)
        // The return list holds only directions with rph 2 that leave from DXB.
        assertTrue((list.adapter as FlightsListAdapter).items.all { it.rph == 2 && it.flightSegments[0].departureAirportCode == "DXB" })
        assertFalse(back.requireView().findViewById<TiledButton>(R.id.next).button.isEnabled)
        // Selecting the same-day return shows its cards, all disabled because that flight leaves
        // too soon after the outbound lands.
        clickItem(list, 0)
        relayout(list)
        // Fare cards carry their type as a Char tag, which findViewWithTag matches.
        val cards = listOf('A', 'B', 'S').map { list.findViewHolderForAdapterPosition(0)!!.itemView.findViewWithTag<PriceRadioButton2>(it) }
        assertTrue(cards.none { it.isEnabled })

        // The next day's return is late enough; only the outbound's cabin can be chosen, and then "next" is on.
        val strip = back.requireView().findViewById<RecyclerView>(R.id.calendar)
        // The strip position of the day after the outbound.
        val nextDay = (strip.adapter as FlightsCalendarListAdapter).items.indexOfFirst { it.date == fmt(day(5)) }
        clickItem(strip, nextDay)
        assertTrue(waitFor { (list.adapter as FlightsListAdapter).items.let { it.isNotEmpty() && it.all { d -> d.flightSegments[0].departureDateTime.startsWith(fmt(day(5))) } } })
        selectFare(back, 'B')
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Only the 'B' card is on, the type chosen for the outbound.
        assertEquals(listOf(false, true, false), listOf('A', 'B', 'S').map { row.findViewWithTag<PriceRadioButton2>(it).isEnabled })
        assertTrue(waitFor { back.requireView().findViewById<TiledButton>(R.id.next).button.isEnabled })
    }

    /** Job 5: the info button of a fare card shows the three fares' conditions in the settings language, the chosen one marked. */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fareConditionsShowTheThreeFares() {
        val result = searchOneWay("NAJ", day(3))
        val card = selectFare(result, 'S')
        // These are the fare types that the chosen direction offers, taken as the keys of
        // getPrices(); the checks below expect one header per type.
        val offered = (result.requireView().findViewById<RecyclerView>(R.id.ticketsList).adapter as FlightsListAdapter).items.single { it.selected }.getPrices().keys
        // Child 2 of the fare card is its info button, which opens the conditions.
        card.getChildAt(2).performClick()
        assertTrue(waitFor { top() is RatesFragment && top()!!.requireView().findViewById<ViewGroup>(R.id.rates_views_container).childCount > 0 })
        val rates = top()!!.requireView()
        // The settings language, upper-cased, picks the matching object from the fares.json test
        // resource.
        val lang = (top() as RatesFragment).settings.language.uppercase()
        val fares = com.google.gson.JsonParser.parseString(javaClass.getResource("/server/fares.json")!!.readText()).asJsonObject.getAsJsonObject(lang)
        val shown = texts(rates)
        // Each offered type maps to its fare's name in that file, and that fare's Free_baggage
        // text must be among the shown texts.
        for (fare in offered.map { mapOf('A' to "Budget", 'B' to "Standart", 'S' to "Super").getValue(it) })
            assertTrue(fare, shown.any { it.contains(fares.getAsJsonObject(fare).get("Free_baggage").asString) })
        val headers = mutableListOf<RateHeaderView>()
        // Walks the view tree depth first, collecting every RateHeaderView without descending into
        // one.
        fun collect(v: View) { if (v is RateHeaderView) headers.add(v) else if (v is ViewGroup) (0 until v.childCount).forEach { collect(v.getChildAt(it)) } }
        collect(rates)
        assertEquals(offered.size, headers.size)
        // Only the Super header is selected, matching the 'S' card that was tapped.
        assertEquals(listOf(activity.getString(R.string.rate_name_buta_super)), headers.filter { it.isSelected }.map { it.title })
        // the chosen column is marked behind its rows: the same spot of a row differs from the column beside it
        val mark = rates.findViewById<View>(R.id.selection_rectangle)
        // The marker moves one column width for each type that comes before 'S' in sorted order.
        // With A, B and S offered and a width of 300, it sits at 2 × 300 = 600, within 1 pixel.
        assertEquals(offered.sorted().indexOf('S') * mark.width.toFloat(), mark.translationX, 1f)
        // the table drawn whole, as tall as its rows make it, so the rectangle's middle is inside the picture
        val table = rates.findViewById<View>(R.id.rates_view)
        // The NATIVE graphics mode on this test makes draw put real pixels into the bitmap, so
        // colours can be compared.
        val shot = Bitmap.createBitmap(table.width, table.height, Bitmap.Config.ARGB_8888).also { table.draw(Canvas(it)) }
        // The marker's position inside the table is its window location minus the table's, axis by
        // axis.
        val at = IntArray(2).also { mark.getLocationInWindow(it) }.zip(IntArray(2).also { table.getLocationInWindow(it) }) { a, b -> a - b }
        val y = at[1] + mark.height / 2
        // A point 2 pixels inside the marker's left edge is compared with the same point one
        // column width to the left, which lies outside the marker.
        assertNotEquals(shot.getPixel(at[0] + 2, y), shot.getPixel(at[0] + 2 - mark.width, y))
    }

    /** Job 6: the results' menu item shows the chosen direction's segments. */
    @Test
    fun flightDetailsShowTheSelectedDirection() {
        val result = searchOneWay("IST", day(2))
        selectFare(result, 'B')
        val chosen = (result.requireView().findViewById<RecyclerView>(R.id.ticketsList).adapter as FlightsListAdapter).items.single { it.selected }
        // The details open from the activity's options menu, through Robolectric's clickMenuItem.
        shadowOf(activity).clickMenuItem(R.id.nav_tickets_flights_info)
        assertTrue(waitFor { top() is TicketsFlightsInfoFragment && top()!!.requireView().findViewById<RecyclerView>(R.id.list).adapter!!.itemCount > 0 })
        val list = top()!!.requireView().findViewById<RecyclerView>(R.id.list)
        // The segments listed across all info items must be exactly the chosen direction's first
        // flight, so a direction with one segment is expected here.
        assertEquals(listOf(chosen.flightSegments[0].flightNumber), (list.adapter as FlightsListInfoAdapter).items.flatMap { it.flightSegments.map { s -> s.flightNumber } })
        relayout(list)
        val shown = texts(list)
        // In a departure time laid out as yyyy-MM-dd, one separator and then HH:mm, characters 11
        // to 15 are the hour and minute shown in the list.
        assertTrue(shown.toString(), shown.any { it.contains(chosen.flightSegments[0].departureDateTime.substring(11, 16)) })
    }

    // ---- helpers ----

    private fun searchOneWay(to: String, date: Date): TicketsSearchResultFragment {
        val page = openSearch(oneWay = true)
        assertTrue(waitFor { page.findViewById<RouteTextView>(R.id.departure).selectedAirport?.value == "GYD" })
        pick(page.findViewById(R.id.arrival), to)
        setDate(page, date)
        page.findViewById<TiledButton>(R.id.searchTicket).button.performClick()
        return waitForResult()
    }

    /**
     * Today's date and time moved by plus days in the default time zone; the time of day stays
     * that of now.
     */
    private fun day(plus: Int): Date = Calendar.getInstance().apply { add(Calendar.DATE, plus) }.time

    /**
     * The yyyy-MM-dd form matches the strip's dates and the start of each segment's departure
     * time, which the assertions compare by prefix.
     */
    private fun fmt(date: Date) = SimpleDateFormat("yyyy-MM-dd").format(date)

    private fun openSearch(oneWay: Boolean): View {
        start()
        activity.getNavigationView().menu.performIdentifierAction(R.id.nav_buy_tickets, 0)
        assertTrue(waitFor { top() is TicketsSearchHostFragment })
        val host = top() as TicketsSearchHostFragment
        // Tab 1 is the one-way form and tab 0 the round-trip form; the page is then found among
        // the host's child fragments by its type, among those that have a view.
        host.requireView().findViewById<TabLayout>(R.id.tabs).getTabAt(if (oneWay) 1 else 0)!!.select()
        // The result of this wait is not asserted; if no matching page has a view, the lookup
        // below fails instead.
        waitFor { host.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem == (if (oneWay) 1 else 0) }
        val page = host.childFragmentManager.fragments.first { (it is TicketsSearchOneWayFragment) == oneWay && it.view != null }
        return page.requireView()
    }

    private fun setDate(page: View, from: Date?, to: Date? = null) {
        val f = SimpleDateFormat("dd.MM.yyyy, EEEE")
        // Writes the field's text directly: "dd.MM.yyyy, weekday" for one date, two such parts
        // joined by " - " for a range, and an empty string when both dates are null. EEEE takes
        // its day names from the default locale.
        page.findViewById<DatePickerTextView>(R.id.date).text = (from?.let { f.format(it) } ?: "") + (to?.let { " - " + f.format(it) } ?: "")
    }

    /** Opens the airport field's list dialog and taps the airport with this code. */
    private fun pick(field: RouteTextView, code: String) {
        // The field is enabled only once its airports are available.
        assertTrue(waitFor { field.isEnabled })
        field.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list)
        // The airport's position in the dialog's adapter, or -1 if the code is not listed, which
        // the next assert reports.
        val position = (list.adapter as AirportsListAdapter).items.indexOfFirst { it.value == code }
        assertTrue("$code listed", position >= 0)
        clickItem(list, position)
        assertTrue(waitFor { field.selectedAirport?.value == code })
    }

    private fun clickItem(list: RecyclerView, position: Int) {
        // Scrolling first and then laying out makes sure a view holder exists for the position,
        // since relayout binds only the rows that fit its height.
        list.scrollToPosition(position)
        relayout(list)
        val holder = list.findViewHolderForAdapterPosition(position)!!
        // The tap goes to the row's itemBlock child rather than to the row view itself.
        holder.itemView.findViewById<View>(R.id.itemBlock).performClick()
    }

    private fun waitForResult(): TicketsSearchResultFragment {
        assertTrue(waitFor {
            val f = top() as? TicketsSearchResultFragment
            // This parses as (count ?: 0) > 0, so a missing fragment, view or adapter counts as
            // zero and the wait goes on.
            f?.view?.findViewById<RecyclerView>(R.id.ticketsList)?.adapter?.itemCount ?: 0 > 0
        })
        return top() as TicketsSearchResultFragment
    }

    /** Taps the first direction and then its fare card of this type, which must be on. */
    private fun selectFare(result: TicketsSearchResultFragment, type: Char): PriceRadioButton2 {
        val list = result.requireView().findViewById<RecyclerView>(R.id.ticketsList)
        clickItem(list, 0)
        assertTrue(waitFor { (list.adapter as FlightsListAdapter).items[0].selected })
        relayout(list)
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewWithTag<PriceRadioButton2>(type)
        // The card of this type must be enabled for the first direction before it is tapped.
        assertTrue(card.isEnabled)
        // no fare shows as chosen until one is tapped, then only that one
        val checked = { listOf('A', 'B', 'S').filter { (list.findViewHolderForAdapterPosition(0)!!.itemView.findViewWithTag<PriceRadioButton2>(it).getChildAt(0) as RadioButton).isChecked } }
        assertEquals(emptyList<Char>(), checked())
        card.performClick()
        // The adapter's classSelected for the first direction must switch to the tapped type.
        assertTrue(waitFor { (list.adapter as FlightsListAdapter).items[0].classSelected == type })
        relayout(list)
        assertEquals(listOf(type), checked())
        // The card is returned so that a caller can reach its other children, such as the info
        // button.
        return card
    }

    private fun relayout(list: RecyclerView) {
        // A waitFor whose condition holds at once, run before the list is measured.
        waitFor { true }
        // Measures the list exactly 1080 pixels wide and at most 4000 high, then lays it out at
        // the measured height; the list binds only the rows that fit within that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
    }
}
