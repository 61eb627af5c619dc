/*
 * Walks one booking from the flight search to e-mailed tickets against the test backend, checking
 * each screen's rules along the way. Small helpers name the steps: screen and go follow the top
 * fragment by class name, v and btn find views, click asserts a view is enabled before tapping it,
 * and pickInDialog, pickDate, agree and backAsksToConfirm work the app's dialogs through
 * ShadowDialog.getLatestDialog, so each must run right after the action that opens its dialog.
 * searchAndChoose reaches the passengers' screen; the single test then goes through passengers,
 * contacts, extras, approval, payment and tickets in that order, each step relying on the state
 * the last one left. Prices are read from shown text with price and checked as sums.
 */
package az.butaairways.app

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.model.data.DataValue
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Seat
import az.butaairways.app.view.components.PayWebView
import az.butaairways.app.view.components.SeatSelectorView
import az.butaairways.app.view.components.ServiceButton
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.components.TotalFlightsPriceView
import az.butaairways.app.view.components.textview.PassengersTextView
import az.butaairways.app.view.components.textview.RouteTextView
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.booking.TicketsSearchOneWayFragment
import az.butaairways.app.viewmodel.TicketsResultViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.BackendServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class BookingJobsTest : AppTestBase() {

    /**
     * The simple class name of the top fragment, compared as a plain string by go and the waits.
     */
    private fun screen() = top()?.javaClass?.simpleName
    /**
     * Casts the found view to whatever T the caller names; a null fragment fails at the !!.
     */
    private fun <T : View> v(id: Int, f: Fragment? = top()): T = f!!.requireView().findViewById(id)
    /**
     * A TiledButton is unwrapped to its inner button, which is what gets enabled and tapped; other
     * views are returned as they are.
     */
    private fun btn(id: Int, f: Fragment? = top()) = v<View>(id, f).let { if (it is TiledButton) it.button else it }
    /** A tap: only an enabled view reacts. */
    private fun click(id: Int, f: Fragment? = top()) = btn(id, f).let { assertTrue("enabled $id", it.isEnabled); assertTrue(it.performClick()) }
    /**
     * Waits up to waitFor's default of 60 seconds for the named screen.
     */
    private fun go(name: String) = assertTrue("screen $name", waitFor { screen() == name })
    private fun dialogText(d: Dialog? = ShadowDialog.getLatestDialog()) = texts(d!!.window!!.decorView)
    /**
     * The view followed by all its descendants, depth first.
     */
    private fun allViews(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    /** Taps the dialog list row showing [text]. */
    private fun pickInDialog(text: String) {
        // Types into the dialog's first EditText to filter the list, waits for the matching row,
        // taps its itemBlock or else the row itself, and waits for the dialog to close.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        allViews(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().first().setText(text)
        assertTrue(waitFor { rowWith(text) != null })
        val row = rowWith(text)!!
        (row.findViewById<View>(R.id.itemBlock) ?: row).performClick()
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing != true })
    }

    /**
     * Null while the dialog has no list, so the caller's waitFor keeps polling.
     */
    private fun rowWith(text: String): View? {
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.list) ?: return null
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { it.contains(text) } }
    }

    /** Start -> one-way search GYD -> [to] in [days] days -> the first flight's standard fare -> next -> passengers' screen. */
    private fun searchAndChoose(to: String, days: Int = 5, infants: Int = 0) {
        start()
        activity.onNavigationItemSelected(activity.getNavigationView().menu.findItem(R.id.nav_buy_tickets))
        go("TicketsSearchHostFragment")
        // Page 1 of the tickets search pager is the one-way form.
        v<ViewPager>(R.id.viewPager).currentItem = 1
        assertTrue(waitFor { top()!!.childFragmentManager.fragments.any { it is TicketsSearchOneWayFragment && it.view != null } })
        val form = top()!!.childFragmentManager.fragments.first { it is TicketsSearchOneWayFragment }
        assertTrue(waitFor { v<RouteTextView>(R.id.departure, form).isEnabled })
        // The departure can already be GYD, and then the picker is skipped.
        if (v<RouteTextView>(R.id.departure, form).selectedAirportCode != "GYD") {
            click(R.id.departure, form); pickInDialog("GYD")
        }
        assertTrue(waitFor { v<RouteTextView>(R.id.arrival, form).isEnabled })
        click(R.id.arrival, form); pickInDialog(to)
        val date = Calendar.getInstance().apply { add(Calendar.DATE, days) }.time
        // The weekday name comes from the default locale.
        v<TextView>(R.id.date, form).text = SimpleDateFormat("dd.MM.yyyy, EEEE", Locale.getDefault()).format(date)
        if (infants > 0) {
            click(R.id.passengers, form)
            val counter = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.infantsCounter)
            // The counter's last child is tapped once per infant.
            repeat(infants) { counter.getChildAt(counter.childCount - 1).performClick() }
            assertEquals(infants, v<PassengersTextView>(R.id.passengers, form).infantsCount)
        }
        click(R.id.searchTicket, form)
        // The search may raise an alert; its result is not asserted here, because an alert that
        // shows is accepted next and go then requires the result screen.
        waitFor { screen() == "TicketsSearchResultFragment" || (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.getButton(DialogInterface.BUTTON_POSITIVE)?.performClick()
        go("TicketsSearchResultFragment")
        val list = v<RecyclerView>(R.id.ticketsList)
        // Rows and a visible content block are both required before the first row is tapped.
        assertTrue(waitFor { list.childCount > 0 && v<View>(R.id.content).visibility == View.VISIBLE })
        // Tapping the row's itemBlock opens its fares; the standard fare block is tapped once it
        // shows.
        list.getChildAt(0).findViewById<View>(R.id.itemBlock).performClick()
        assertTrue(waitFor { list.getChildAt(0).findViewById<View>(R.id.priceStandardBlock).isShown })
        list.getChildAt(0).findViewById<View>(R.id.priceStandardBlock).performClick()
        assertTrue(waitFor { btn(R.id.next).isEnabled })
        click(R.id.next)
        go("PassportDataHostFragment")
    }

    /**
     * FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so form(i)
     * gets the page at position i.
     */
    private fun form(i: Int, host: Fragment) = host.childFragmentManager.findFragmentByTag("android:switcher:${R.id.viewPager}:$i")!!
    /**
     * Epoch millis as yyyy-MM-dd, the form used for picker bounds and field text.
     */
    private fun day(c: Long) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c)

    /** Opens the date field's picker, checks its bounds, picks [date] (yyyy-MM-dd) and confirms. */
    private fun pickDate(id: Int, f: Fragment, date: String, min: String?, max: String) {
        click(id, f)
        // The field must open a DatePickerDialog, or the cast throws.
        val d = ShadowDialog.getLatestDialog() as DatePickerDialog
        // A null min skips the lower-bound check.
        if (min != null) assertEquals(min, day(d.datePicker.minDate))
        assertEquals(max, day(d.datePicker.maxDate))
        val (y, m, dd) = date.split("-").map { it.toInt() }
        // DatePicker months start at 0, so a month of 04 is passed as 3.
        d.datePicker.updateDate(y, m - 1, dd)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The field must end up showing the picked date in yyyy-MM-dd form.
        waitFor { v<TextView>(id, f).text.toString() == date }
        assertEquals(date, v<TextView>(id, f).text.toString())
    }

    /**
     * Gender index 1 and the AZ citizenship; first throws if no AZ entry exists.
     */
    private fun fillPassenger(f: Fragment, surname: String, name: String) {
        v<EditText>(R.id.passengerLastName, f).setText(surname)
        v<EditText>(R.id.passengerName, f).setText(name)
        v<Spinner>(R.id.passengerGender, f).setSelection(1)
        val country = v<Spinner>(R.id.passengerIdCountry, f)
        // The country row is found by its DataValue value.
        country.setSelection((0 until country.count).first { (country.adapter.getItem(it) as DataValue).value == "AZ" })
        v<EditText>(R.id.passengerIdNumber, f).setText("C1234567")
    }

    /**
     * Child i of the list; null while not bound, so it serves inside waits.
     */
    private fun row(i: Int = 0) = v<RecyclerView>(R.id.list).getChildAt(i)
    private fun service(id: Int, i: Int = 0) = row(i).findViewById<ServiceButton>(id)
    /**
     * All texts of the total block joined into one string for price to parse.
     */
    private fun total() = v<TotalFlightsPriceView>(R.id.totalPriceBlock).let { texts(it) }.joinToString(" ")
    /**
     * Back must raise an AlertDialog; its negative button is pressed and the test goes on where it
     * was.
     */
    private fun backAsksToConfirm() {
        activity.onBackPressed()
        val d = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(d.isShowing)
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
    }
    /**
     * Waits for an alert whose text contains expected, then presses its positive button; called
     * twice in a row for two alerts.
     */
    private fun agree(expected: String) {
        assertTrue(waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && dialogText(it).any { t -> t.contains(expected) } } == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun bookingFlow_passengersContactsExtrasApprovePaymentTicketsByEmail() {
        // Five days ahead, the same offset given to searchAndChoose, so it yields the flight day;
        // it is moved 100 years on when the expiry bound is computed and is not used after that.
        val flight = Calendar.getInstance().apply { add(Calendar.DATE, 5) }
        // One infant as well as the adult, so the passengers' pager has two forms.
        searchAndChoose("DXB", 5, infants = 1)
        // 1. passengers' data: the priced total, a form per passenger, citizenships, filters and bounds
        val host = top()!!
        // The total text is the failure message and must hold a price in AZN.
        assertTrue(total(), total().contains("AZN"))
        val pager = v<ViewPager>(R.id.viewPager)
        assertTrue(waitFor { pager.adapter?.count == 2 })
        val adult = form(0, host)
        val country = v<Spinner>(R.id.passengerIdCountry, adult)
        assertTrue(waitFor { country.count > 1 })
        val codes = (0 until country.count).map { (country.adapter.getItem(it) as DataValue).value }
        // AZ is among the citizenships, TW and HK are not.
        assertTrue(codes.contains("AZ") && !codes.contains("TW") && !codes.contains("HK"))
        assertEquals(7, v<Spinner>(R.id.passengerIdType, adult).count)
        // A surname with a non-Latin letter is refused whole: the field stays empty.
        v<EditText>(R.id.passengerLastName, adult).setText("Əliyev")
        assertEquals("", v<EditText>(R.id.passengerLastName, adult).text.toString())
        backAsksToConfirm()
        fillPassenger(adult, "Aliyev", "Kamran")
        val today = day(System.currentTimeMillis())
        val flightDay = day(flight.timeInMillis)
        // Birthday: no lower bound checked, upper bound today.
        pickDate(R.id.passengerBirthday, adult, "1985-04-12", null, today)
        // Expiry: from the flight day up to the flight day plus 100 years.
        pickDate(R.id.passengerIdExpire, adult, "2031-01-31", flightDay, day(flight.apply { add(Calendar.YEAR, 100) }.timeInMillis))
        assertTrue(waitFor { btn(R.id.next).isEnabled })
        click(R.id.next)
        assertTrue(waitFor { pager.currentItem == 1 })
        // On the infant's page, next is off until that form is filled.
        assertFalse(btn(R.id.next).isEnabled)
        val infant = form(1, host)
        fillPassenger(infant, "Aliyeva", "Leyla")
        // The infant's lower bound is the flight day minus two years; the picked birthday is 200
        // days ago, 200 × 86400000 ms.
        val infantMin = Calendar.getInstance().apply { add(Calendar.DATE, 5); add(Calendar.YEAR, -2) }
        pickDate(R.id.passengerBirthday, infant, day(System.currentTimeMillis() - 200L * 86400000), day(infantMin.timeInMillis), today)
        assertTrue(waitFor { btn(R.id.next).isEnabled })
        click(R.id.next)
        // 2. contacts: e-mail and phone, the booking gives the PNR, then the services screen
        go("PassengerContactsFragment")
        // Next stays off until both e-mail and phone are filled.
        assertFalse(btn(R.id.next).isEnabled)
        v<EditText>(R.id.email).setText("kamran@mail.example")
        assertFalse(btn(R.id.next).isEnabled)
        v<EditText>(R.id.phone).setText("+994501234567")
        click(R.id.next)
        go("ServicesSelectFragment")
        // 3. extras per passenger and flight; the adult travels with the infant
        val fare = price(total())
        assertTrue(waitFor { row() != null })
        service(R.id.seatButton).performClick()
        go("SelectSeatFragment")
        var seats = emptyList<Seat>()
        // seats is assigned inside the wait, which repeats the sweep until the map offers any
        // seat.
        assertTrue(waitFor { seats = tapAllSeats(); seats.isNotEmpty() })
        // Every seat the map lets the adult choose reports isInfants().
        assertTrue(seats.all { it.isInfants() })
        val seat = seats.first()
        click(R.id.apply)
        go("ServicesSelectFragment")
        // The seat button shows the row number followed by the seat number.
        assertTrue(waitFor { service(R.id.seatButton).texts().contains("${seat.rowNumber}${seat.seatNumber}") })
        service(R.id.mealButton).performClick()
        go("SelectMealFragment")
        val meals = v<RecyclerView>(R.id.list)
        assertTrue(waitFor { meals.childCount > 0 })
        // The adult's meal list has no entry containing BBML or "nfant", which matches Infant and
        // infant.
        assertFalse(texts(meals).any { it.contains("BBML") || it.contains("nfant") })
        val meal = texts(meals.getChildAt(0)).first()
        meals.getChildAt(0).performClick()
        go("ServicesSelectFragment")
        assertTrue(waitFor { service(R.id.mealButton).texts().contains(meal) })
        service(R.id.baggageButton).performClick()
        go("SelectBaggageFragment")
        assertTrue(waitFor { btn(R.id.apply).isEnabled })
        // One bag costs 40.00 AZN; two taps on the counter's last child make 2 × 23 kg, 80 in all.
        assertEquals("40.00 AZN", v<TextView>(R.id.price).text.toString())
        v<ViewGroup>(R.id.counter).let { c -> repeat(2) { c.getChildAt(c.childCount - 1).performClick() } }
        click(R.id.apply)
        go("ServicesSelectFragment")
        assertTrue(waitFor { service(R.id.baggageButton).texts().contains("2 × 23 kg") })
        // the title sits above the value, not on it
        service(R.id.baggageButton).let { assertTrue(waitFor { it.getChildAt(0).bottom <= it.getChildAt(1).top }) }
        service(R.id.specialButton).performClick()
        go("SelectDisabilityFragment")
        // Apply stays off until a need is switched on.
        assertFalse(btn(R.id.apply).isEnabled)
        v<SwitchCompat>(R.id.blind).isChecked = true
        click(R.id.apply)
        go("ServicesSelectFragment")
        assertTrue(waitFor { service(R.id.specialButton).texts().contains("Selected") })
        // the infant: no own seat, baggage or assistance; the infants' meal only
        v<RecyclerView>(R.id.passengers).getChildAt(1).findViewById<View>(R.id.itemBlock).performClick()
        assertTrue(waitFor { !service(R.id.seatButton).isEnabled })
        assertFalse(service(R.id.baggageButton).isEnabled || service(R.id.specialButton).isEnabled)
        service(R.id.mealButton).performClick()
        go("SelectMealFragment")
        // Exactly one meal is offered to the infant.
        assertTrue(waitFor { v<RecyclerView>(R.id.list).childCount == 1 })
        v<RecyclerView>(R.id.list).getChildAt(0).performClick()
        go("ServicesSelectFragment")
        // totals per kind and the grand total; deleting the meals
        val seatPrice = seat.price!!
        // Two meals, the adult's and the infant's.
        assertTrue(texts(v(R.id.meal)).toString(), waitFor { texts(v(R.id.meal)).contains("× 2") })
        assertTrue(texts(v(R.id.seat)).contains("× 1") && texts(v(R.id.baggage)).contains("× 2"))
        // 80 is two bags at 40.
        assertEquals(80f, price(texts(v(R.id.baggage)).joinToString(" ")), 0.01f)
        assertEquals(seatPrice, price(texts(v(R.id.seat)).joinToString(" ")), 0.01f)
        val meals2 = price(texts(v(R.id.meal)).joinToString(" "))
        // The grand total is the fare plus seat, baggage and meals.
        assertEquals(fare + seatPrice + 80f + meals2, price(total()), 0.01f)
        // Deleting hides the meal block and takes the meals out of the total.
        v<View>(R.id.meal).findViewById<View>(R.id.delete).performClick()
        assertEquals(View.GONE, v<View>(R.id.meal).visibility)
        val grand = fare + seatPrice + 80f
        assertEquals(grand, price(total()), 0.01f)
        // 4. save and approve: confirm, the extras saved, PNR, passengers and total; the route's covid alerts
        click(R.id.next)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        go("BookingApproveFragment")
        // The booking number must be six capital letters.
        assertTrue(v<TextView>(R.id.bookNumber).text.matches(Regex("[A-Z]{6}")))
        assertTrue(waitFor { texts(v(R.id.passengers)).containsAll(listOf("Kamran", "Leyla")) })
        assertEquals(grand, price(total()), 0.01f)
        backAsksToConfirm()
        click(R.id.next)
        // Two alerts in this order, each accepted before the next.
        agree("Check the entry rules before you pay")
        agree("PCR")
        // 5. payment: checkout, the page, the status unpaid keeps the app waiting, paid gives the tickets
        go("PaymentFragment")
        assertTrue(waitFor { v<TextView>(R.id.appBarSecondary).text.isNotEmpty() })
        // The price in the app bar equals the approved total.
        assertEquals(grand, price(v<TextView>(R.id.appBarSecondary).text.toString()), 0.01f)
        val web = v<WebView>(R.id.webView)
        // The checkout page's address carries the payment id after "id=", later used to mark it
        // paid.
        val url = shadowOf(web).lastLoadedUrl
        assertTrue(url, url.startsWith("https://booking.carrier.example/#!/mobilePayment?id="))
        backAsksToConfirm()
        (shadowOf(web).webViewClient as PayWebView).shouldOverrideUrlLoading(web, "https://www.airline.example/ok")
        assertEquals(View.GONE, web.visibility)
        // While the status is unpaid the screen stays on payment for four seconds, so this wait
        // gives false.
        assertFalse(waitFor(4) { screen() != "PaymentFragment" })
        // Marking the payment paid on the server moves the app on to the success screen.
        BackendServer.setPaid(url.substringAfter("id="))
        go("PaymentSuccessFragment")
        assertTrue(texts().contains(activity.getString(R.string.payment_success)))
        // 6. tickets by e-mail
        click(R.id.close)
        go("BookingSuccessFragment")
        assertTrue(waitFor { texts(v(R.id.list)).containsAll(listOf("ALIYEV KAMRAN", "ALIYEVA LEYLA")) })
        // Two tickets, one per passenger, each line starting "Ticket: 771".
        assertEquals(2, texts(v(R.id.list)).count { it.startsWith("Ticket: 771") })
        // Send stays off until an e-mail is entered.
        assertFalse(btn(R.id.send).isEnabled)
        v<EditText>(R.id.email).setText("kamran@mail.example")
        click(R.id.send)
        val sent = (top() as BaseFragment).getViewModel(TicketsResultViewModel::class.java).sendTicket
        // Either the success text or the view model's sendTicket status of SUCCESS counts.
        assertTrue(waitFor { texts().contains(activity.getString(R.string.send_success)) || sent.value?.status == Status.SUCCESS })
    }

    private fun ServiceButton.texts() = texts(this)
    /**
     * Takes the first "<number> AZN" in the text and drops commas as thousands separators, so
     * "1,234.50 AZN" gives 1234.5; a text without a price throws.
     */
    private fun price(text: String) = Regex("([\\d.,]+) AZN").find(text)!!.groupValues[1].replace(",", "").toFloat()

    /** Taps the seat map all over, as a person trying each place; gives the seats the map let them choose. */
    private fun tapAllSeats(): List<Seat> {
        // Waits for the map to be laid out above 100 px each way, then sends an ACTION_UP at every
        // 10 px grid point, clearing checked first so only that tap's seat is recorded;
        // putIfAbsent keeps each seat's first tap, in the order found. The first found seat's tap
        // is sent again at the end, so that seat is left chosen, and it is the first of the
        // returned list.
        val map = v<SeatSelectorView>(R.id.seatSelector)
        assertTrue(waitFor { map.height > 100 && map.width > 100 })
        val chosen = LinkedHashMap<Seat, MotionEvent>()
        for (y in 0 until map.height step 10) for (x in 0 until map.width step 10) {
            map.checked = null
            val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0)
            map.onTouchEvent(tap)
            map.checked?.let { chosen.putIfAbsent(it, tap) }
        }
        chosen.values.firstOrNull()?.let { map.onTouchEvent(it) }
        return chosen.keys.toList()
    }
}
