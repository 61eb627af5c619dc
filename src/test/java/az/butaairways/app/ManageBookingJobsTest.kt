/*
 * Robolectric tests walk the manage-booking flow from the navigation drawer: finding a booking by
 * ticket number and surname, editing passenger passport data, buying extras and paying through a
 * web view, and sending the documents by e-mail. The private helpers chain together. openServices
 * taps next on the screen that openBooking reaches, and openBooking starts from the search page
 * that openSearch opens, so each test calls start() and then one of them. Screens load
 * asynchronously, so every step polls the top fragment or its texts with waitFor before asserting.
 * Saved changes are checked by opening the same booking again, so the tests expect the backend
 * stub to keep what one request saved for later requests in the same test.
 */
package az.butaairways.app

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.view.adapters.viewpager.PassportDataMmbPagerAdapter
import az.butaairways.app.view.components.CounterSmallView
import az.butaairways.app.view.components.SeatSelectorView
import az.butaairways.app.view.components.ServiceButton
import az.butaairways.app.view.components.TiledButton
import az.butaairways.app.view.fragments.management.ActiveFlightPassportsFragment
import az.butaairways.app.view.fragments.management.ManagementFragment
import az.butaairways.app.view.fragments.management.ManagementSuccessFragment
import az.butaairways.app.view.fragments.management.PassportFormMmbFragment
import az.butaairways.app.view.fragments.management.PaymentMmbFragment
import az.butaairways.app.view.fragments.management.SelectBaggageMmbFragment
import az.butaairways.app.view.fragments.management.ServicesSelectMmbFragment
import az.butaairways.app.view.fragments.shared.PaymentSuccessFragment
import az.butaairways.app.view.fragments.shared.SelectDisabilityFragment
import az.butaairways.app.view.fragments.shared.SelectMealFragment
import az.butaairways.app.view.fragments.shared.SelectSeatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import stubserver.BackendServer

/**
 * Runs on Robolectric, so the drawer, dialogs, spinner and WebView are framework classes backed by
 * Robolectric shadows, which the tests reach through shadowOf and ShadowAlertDialog.
 */
@RunWith(RobolectricTestRunner::class)
class ManageBookingJobsTest : AppTestBase() {

    /** Job 19: find the booking by ticket and surname, see its passengers, correct a passport number and e-mail, save them. */
    @Test
    fun findBookingAndCorrectPassengerData() {
        start()
        val search = openSearch()
        val ticket = search.findViewById<EditText>(R.id.ticketNumber)
        val surname = search.findViewById<EditText>(R.id.passengerName)
        val next = search.findViewById<TiledButton>(R.id.next).button
        // The ticket is filled first, so the disabled button below shows that a surname is
        // required even when a ticket number is present.
        ticket.setText("7712100000011")
        assertFalse("an empty surname is refused", next.isEnabled)
        surname.setText("ALIYEV")
        // The ticket is switched to a number the backend does not know after the surname is
        // entered, so the button is enabled and the search really reaches the server.
        ticket.setText("7712100099999")
        tap(next)
        // The failure message carries the current top fragment and the visible texts, which shows
        // where the flow stopped if the not-found text never appears.
        assertTrue("an unknown ticket gives the message ${top()} ${texts()}", waitFor { "Ticket not found. Check the ticket number and the surname." in texts() })
        // A failed search leaves the app on the search screen rather than moving on.
        assertTrue(waitFor { top() is ManagementFragment })

        var passports = openBooking("7712100000011", "ALIYEV")
        // The passenger forms are child fragments of the pager, one per passenger in booking
        // order; the check below expects exactly two, so forms[1] is the second passenger.
        val forms = passports.childFragmentManager.fragments.filterIsInstance<PassportFormMmbFragment>()
        assertEquals(listOf("ALIYEV", "ALIYEVA"), forms.map { it.requireView().findViewById<EditText>(R.id.passengerLastName).text.toString() })
        val form = forms.first().requireView()
        // Only the first passenger's document number and e-mail change; the second passenger
        // changes only its gender, below.
        form.findViewById<EditText>(R.id.passengerIdNumber).setText("C07777777")
        form.findViewById<EditText>(R.id.email).setText("rashad.aliyev@example.com")
        // Moving the pager to the second page shows its form, and the wait below holds until its
        // gender spinner has a row view, which exists only once the spinner is laid out.
        passports.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val gender = forms[1].requireView().findViewById<Spinner>(R.id.passengerGender)
        assertTrue(waitFor { gender.selectedView != null })
        System.setProperty("robolectric.useRealSpinnerSelection", "true") // the listener gets the row's view, as on a device
        gender.setSelection(1)
        // The condition holds at once, so this call only lets waitFor run one round, giving the
        // selection listener its turn before the property is cleared.
        waitFor { true }
        // System properties are JVM-wide, so clearing this one keeps real spinner selection from
        // reaching other tests run in the same process.
        System.clearProperty("robolectric.useRealSpinnerSelection")
        // Tapping next saves the data of all pages; reaching the extras screen shows that the save
        // succeeded.
        tap(passports.requireView().findViewById<TiledButton>(R.id.next).button)
        assertTrue("saved, the extras follow", waitFor { top() is ServicesSelectMmbFragment })

        // Searching again from the drawer loads the data afresh, so the values below show what was
        // saved rather than what was left in the old views.
        passports = openBooking("7712100000011", "ALIYEV")
        val saved = passports.childFragmentManager.fragments.filterIsInstance<PassportFormMmbFragment>().first().requireView()
        assertEquals("C07777777", saved.findViewById<EditText>(R.id.passengerIdNumber).text.toString())
        assertEquals("rashad.aliyev@example.com", saved.findViewById<EditText>(R.id.email).text.toString())
        // The second passenger's data is read from the pager adapter's model, not from its
        // spinner, so the check passes only if the selection was written back into the model.
        val infant = (passports.requireView().findViewById<ViewPager>(R.id.viewPager).adapter as PassportDataMmbPagerAdapter).getPassportData()[1]
        assertEquals("the infant is now a boy, so Mr", listOf("MI", "Mr"), listOf(infant.gender?.name, infant.appeal))
    }

    /** Job 20: baggage (priced for the route), special assistance, a meal and a seat for the booking; save, pay in the web view, paid only once the payment is. */
    @Test
    fun buyExtrasAndPay() {
        start()
        // This booking has two flights, shown as row 0 and row 1 of the extras list.
        openServices("7712100000013", "IVANOVA")
        // row(1) is non-null only once both flight rows are laid out, and an enabled baggage
        // button shows that the row's offers have loaded.
        assertTrue(waitFor { row(1) != null && row(0)!!.findViewById<View>(R.id.baggageButton).isEnabled })

        tap(row(0)!!.findViewById<View>(R.id.baggageButton))
        assertTrue(waitFor { top() is SelectBaggageMmbFragment && screen().findViewById<TiledButton>(R.id.apply).button.isEnabled })
        // The price comes from the route of row 0's flight, and this route is expected at 40.00
        // AZN.
        assertEquals("40.00 AZN", screen().findViewById<TextView>(R.id.price).text.toString())
        // Setting the count directly skips the counter's buttons; this one extra piece is what the
        // final check finds in the booking.
        screen().findViewById<CounterSmallView>(R.id.counter).count = 1
        tap(screen().findViewById<TiledButton>(R.id.apply).button)
        // After apply, the extras screen is on top again; row() returns null while any other
        // fragment is on top.
        assertTrue(waitFor { row(1) != null })

        tap(row(0)!!.findViewById<View>(R.id.specialButton))
        assertTrue(waitFor { top() is SelectDisabilityFragment })
        // The blind option is the assistance chosen; row 0 then shows the disability_selected
        // text.
        tap(screen().findViewById<View>(R.id.blind))
        tap(screen().findViewById<TiledButton>(R.id.apply).button)
        assertTrue(waitFor { row(0) != null && activity.getString(R.string.disability_selected) in texts(row(0)!!) })

        tap(row(1)!!.findViewById<View>(R.id.mealButton))
        assertTrue(waitFor { top() is SelectMealFragment && screen().findViewById<RecyclerView>(R.id.list).childCount > 0 })
        // The first meal in the list is tapped through its itemBlock view; any listed meal would
        // do.
        tap(screen().findViewById<RecyclerView>(R.id.list).getChildAt(0).findViewById<View>(R.id.itemBlock))
        assertTrue(waitFor { row(1) != null })

        tap(row(1)!!.findViewById<View>(R.id.seatButton))
        // The seat map can be tapped only once it has a height, which tapFirstSeat also checks.
        assertTrue(waitFor { top() is SelectSeatFragment && screen().findViewById<View>(R.id.seatSelector).height > 0 })
        // Apply is tapped before any seat is checked, and the back press returns to the extras
        // screen, where no seat line may be shown.
        tap(screen().findViewById<View>(R.id.apply))
        activity.onBackPressed()
        assertTrue("no seat checked, none is added", waitFor { row(1) != null } && !screen().findViewById<View>(R.id.seat).isShown)
        tap(row(1)!!.findViewById<View>(R.id.seatButton))
        // tapFirstSeat runs inside waitFor, so it is retried until the map is laid out and a free
        // seat has been checked.
        assertTrue(waitFor { top() is SelectSeatFragment && tapFirstSeat(screen().findViewById(R.id.seatSelector)) })
        tap(screen().findViewById<View>(R.id.apply))
        // findViewById returns the first matching view on the screen, so this holds once a
        // baggage, a meal and a seat line are all shown.
        assertTrue(waitFor { row(1) != null && listOf(R.id.baggage, R.id.meal, R.id.seat).all { screen().findViewById<View>(it).isShown } })

        tap(screen().findViewById<TiledButton>(R.id.next).button)
        // Next asks for confirmation in an alert dialog, and its positive button sends the order
        // on to payment.
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        // Payment has started once the WebView has been given a URL, which Robolectric's shadow
        // records as lastLoadedUrl.
        assertTrue(waitFor { top() is PaymentMmbFragment && shadowOf(screen().findViewById<WebView>(R.id.webView)).lastLoadedUrl != null })
        val web = screen().findViewById<WebView>(R.id.webView)
        // The payment id is the text after "?id=" in the loaded URL; a URL ending in "?id=42"
        // gives "42", the id that is later marked paid in the stub.
        val pspId = shadowOf(web).lastLoadedUrl.substringAfter("?id=")
        // Simulates the payment page navigating to the return address, as the browser would after
        // the card form.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.airline.example/ok")
        // The redirect alone is not enough: waitFor with 3 must return false, with the payment
        // screen still on top, while the backend has not recorded the payment.
        assertFalse("unpaid: the app keeps asking", waitFor(3) { top() !is PaymentMmbFragment })
        // Only after the stub marks this id as paid does the app move on to the payment success
        // screen.
        BackendServer.setPaid(pspId)
        assertTrue(waitFor { top() is PaymentSuccessFragment })
        // Closing the payment success screen leads to the manage-booking summary.
        tap(screen().findViewById<View>(R.id.close))
        assertTrue(waitFor { top() is ManagementSuccessFragment })

        // Opening the booking again loads its extras from the backend, so the checks below see
        // what the payment bought.
        openServices("7712100000013", "IVANOVA")
        assertTrue("the bought extras are in the booking", waitFor {
            // The bought seat and meal leave row 1's buttons disabled, and row 0 lists the baggage
            // text formatted from service_weight with the arguments 1 and 23.
            row(1) != null && !row(1)!!.findViewById<ServiceButton>(R.id.seatButton).isEnabled && !row(1)!!.findViewById<ServiceButton>(R.id.mealButton).isEnabled &&
                    texts(row(0)!!).contains(activity.getString(R.string.service_weight, 1, 23))
        })
    }

    /**
     * Throws if nothing is on top or the top fragment has no view yet, so call it only after a
     * wait has shown the expected screen.
     */
    private fun screen(): View = top()!!.requireView()

    /** A flight row of the extras screen, once it is shown. */
    private fun row(i: Int): View? = (top() as? ServicesSelectMmbFragment)?.view?.findViewById<RecyclerView>(R.id.list)?.getChildAt(i)

    /** Job 21: with no extras chosen the summary follows; the documents go to an e-mail address. */
    @Test
    fun documentsByEmail() {
        start()
        // This booking is taken to the extras screen, and nothing is chosen there.
        openServices("7712100000021", "MAMMADOV")
        // With no extras chosen, the confirmation leads straight to the summary and skips the
        // payment screen.
        tap(top()!!.requireView().findViewById<TiledButton>(R.id.next).button)
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(waitFor { top() is ManagementSuccessFragment })
        val summary = top()!!.requireView()
        // The summary fills in from the backend, so the test waits until the passenger's surname
        // appears in one of its texts.
        assertTrue(waitFor { texts(summary).any { "MAMMADOV" in it } })
        val send = summary.findViewById<TiledButton>(R.id.send).button
        // Sending stays off until an e-mail address is entered.
        assertFalse(send.isEnabled)
        summary.findViewById<EditText>(R.id.email).setText("elvin@example.com")
        tap(send)
        // Success is judged by the send_success string appearing among the visible texts.
        assertTrue(waitFor { activity.getString(R.string.send_success) in texts() })
    }

    private fun openSearch(): View {
        // The previous top fragment is kept so that, when a search screen is already on top, the
        // wait holds until a new instance replaces it rather than passing on the old one.
        val before = top()
        activity.getNavigationView().menu.performIdentifierAction(R.id.nav_booking, 0)
        assertTrue(waitFor { top() is ManagementFragment && top() !== before })
        return top()!!.requireView()
    }

    /** From the drawer: ticket and surname, then the passengers of the booking are shown. */
    private fun openBooking(ticket: String, surname: String): Fragment {
        val search = openSearch()
        search.findViewById<EditText>(R.id.ticketNumber).setText(ticket)
        search.findViewById<EditText>(R.id.passengerName).setText(surname)
        tap(search.findViewById<TiledButton>(R.id.next).button)
        // Waits until at least one passenger form has its view, so callers can call requireView on
        // the forms at once; the message shows the top fragment and texts if the booking never
        // opens.
        assertTrue("${top()} ${texts()}", waitFor {
            (top() as? ActiveFlightPassportsFragment)?.childFragmentManager?.fragments?.any { it is PassportFormMmbFragment && it.view != null } == true
        })
        return top()!!
    }

    /**
     * Goes one step past openBooking: it taps next on the passport screen and waits for the extras
     * screen.
     */
    private fun openServices(ticket: String, surname: String) {
        tap(openBooking(ticket, surname).requireView().findViewById<TiledButton>(R.id.next).button)
        assertTrue(waitFor { top() is ServicesSelectMmbFragment })
    }

    /** Taps across the seat map until a free seat is checked. */
    private fun tapFirstSeat(seats: SeatSelectorView): Boolean {
        // A map that has not been laid out has no area to tap; returning false lets the caller's
        // waitFor try again.
        if (seats.height == 0) return false
        // Scans in 10-pixel steps, row by row from the top left; a 300 by 200 map gets at most 30
        // × 20 = 600 taps.
        for (y in 0 until seats.height step 10) for (x in 0 until seats.width step 10) {
            val now = SystemClock.uptimeMillis()
            // Only an ACTION_UP event is sent, with no ACTION_DOWN before it, so the seat map must
            // react to the release alone for a seat to be checked.
            seats.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
            // The first tap that leaves a seat checked ends the scan; taps that check nothing move
            // on to the next point.
            if (seats.checked != null) return true
        }
        return false
    }
}
