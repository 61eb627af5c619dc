/*
 * Drives the online check-in flows end to end through the real screens against the stub backend,
 * under Robolectric. The helpers chain together: find opens check-in from the drawer, fills one of
 * the two search forms and stops on the result screen. checkIn then picks the first flight and the
 * first passengers, runs a caller-given block on the passport pager, accepts the warning and waits
 * for the summary list. Screens appear asynchronously, so each step waits for the named top
 * fragment before it touches views. Every view lookup goes through whatever fragment is on top at
 * that moment, which is why the waits must come first.
 */
package az.butaairways.app

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import az.butaairways.app.model.data.CitizenshipListItem
import az.butaairways.app.view.adapters.common.DataSelectAdapterWithGetSelection
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.view.components.SeatSelectorView
import az.butaairways.app.view.components.TiledButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.BackendServer

@RunWith(RobolectricTestRunner::class)
class CheckInJobsTest : AppTestBase() {

    /**
     * Looks up [id] in the current top fragment's view. It throws when no fragment is on top or
     * its view is gone, and the cast to T fails where a view of another type is used.
     */
    private fun <T : View> view(id: Int): T = top()!!.requireView().findViewById(id)

    /**
     * Waits until the top fragment's simple class name equals [name]. On timeout the message names
     * the screen actually shown, e.g. "expected CheckInInfoFragment, shown
     * WarningDisallowedItemsFragment".
     */
    private fun screen(name: String) = assertTrue("expected $name, shown ${top()?.javaClass?.simpleName}", waitFor { top()?.javaClass?.simpleName == name })

    /**
     * A row has a holder only once the list has bound it, so the holder at [position] is awaited
     * before it is read.
     */
    private fun item(listId: Int, position: Int, clickId: Int) {
        assertTrue(waitFor { view<RecyclerView>(listId).findViewHolderForAdapterPosition(position) != null })
        // The tapped child must be visible. For a TiledButton the click goes to its inner button,
        // the same target that tap uses.
        view<RecyclerView>(listId).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(clickId)
            .let { assertTrue(it.isShown); if (it is TiledButton) it.button.performClick() else it.performClick() }
    }

    /** The seat the check-in summary shows for its first passenger. */
    private fun seatShown() = view<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.seatNumber).text.toString()

    /**
     * The TiledButton itself is not clicked; its inner button receives the tap.
     */
    private fun tap(id: Int) = tap(view<TiledButton>(id).button)

    /** Drawer "check-in", one of the two forms, the airport preselected (GYD); returns on the passengers/flights found. */
    private fun find(byTicket: Boolean, number: String, surname: String) {
        start()
        activity.getNavigationView().menu.performIdentifierAction(R.id.nav_check_in, 0)
        screen("CheckInFragment")
        tap(if (byTicket) R.id.checkInByTicket else R.id.checkInByNumber)
        screen(if (byTicket) "CheckInByTicketFragment" else "CheckInByNumberFragment")
        // The airport field fills itself, and the form is used only once that text is non-empty.
        assertTrue(waitFor { view<View>(R.id.airportInput).let { it is android.widget.TextView && it.text.isNotEmpty() } })
        view<EditText>(if (byTicket) R.id.ticketNumber else R.id.bookingNumber).setText(number)
        // With only the number entered, the next button stays disabled; entering the surname
        // enables it.
        assertFalse(view<TiledButton>(R.id.next).button.isEnabled)
        view<EditText>(R.id.passengerName).setText(surname)
        tap(R.id.next)
        // Even an unknown booking reaches this screen before leading back to the form, which the
        // first test relies on.
        screen("FindPassengersAndFlightsResultFragment")
    }

    /** Flight and passengers chosen, the passports screen; [passports] fills what it shows, then the warning and the check-in summary. */
    private fun checkIn(passengers: Int, passports: () -> Unit = {}) {
        assertTrue(waitFor { view<View>(R.id.content).visibility == View.VISIBLE })
        // Always taps the first flight, then the first [passengers] rows of the passenger list, in
        // order.
        item(R.id.list, 0, R.id.itemBlock)
        (0 until passengers).forEach { item(R.id.passengers, it, R.id.itemBlock) }
        tap(R.id.next)
        screen("CheckInPassportDataHostFragment")
        // The pager's adapter is set only once passport data is loaded; [passports] runs after
        // that, so its lookups find the page views.
        assertTrue(waitFor { view<ViewPager>(R.id.viewPager).adapter != null })
        passports()
        tap(R.id.next)
        screen("WarningDisallowedItemsFragment")
        tap(R.id.agree)
        screen("CheckInInfoFragment")
        // The summary counts as ready once its list has at least one row; a missing adapter counts
        // as zero.
        assertTrue(waitFor { view<RecyclerView>(R.id.list).adapter?.itemCount ?: 0 > 0 })
    }

    /** Job 15: booking number and surname; an unknown booking gives the server's message and leads back; missing passport data is refused, then filled and stored. */
    @Test
    fun checkInByBookingNumber() {
        find(false, "NOSUCH", "HUSEYNOVA")
        // The failed search leads back to the booking form, and the server's message is shown
        // there.
        screen("CheckInByNumberFragment")
        assertTrue(waitFor { texts().any { it.startsWith("Booking not found") } })

        view<EditText>(R.id.bookingNumber).setText("RTBVKH")
        tap(R.id.next)
        screen("FindPassengersAndFlightsResultFragment")
        checkIn(1) {
            assertEquals("HUSEYNOVA", view<EditText>(R.id.passengerLastName).text.toString())
            // Pressing next with the passport fields empty keeps the page open and leaves the
            // button disabled.
            view<TiledButton>(R.id.next).button.performClick()
            assertFalse(view<TiledButton>(R.id.next).button.isEnabled)
            val number = view<EditText>(R.id.passengerIdNumber)
            // A value containing a space is refused entirely, leaving the field empty, while the
            // plain number below is kept.
            number.setText("C 123")
            assertEquals("", number.text.toString())
            number.setText("C0998877")
            // The expiry date is written straight into the text view, without going through a date
            // picker.
            view<TextView>(R.id.passengerIdExpire).text = "2031-01-31"
            val country = view<Spinner>(R.id.passengerIdCountry)
            assertTrue(waitFor { country.adapter != null })
            // The country is chosen through the adapter's lookup by code, so its spinner position
            // need not be known.
            country.setSelection((country.adapter as DataSelectAdapterWithGetSelection).getSelection(CitizenshipListItem("", "AZ", "AZE")))
        }
        assertTrue(texts().contains("HUSEYNOVA AYSEL"))
        tap(R.id.next)
        screen("CheckInSuccessFragment")

        // A second check-in of the same booking must show the stored passport number, locked
        // against editing.
        find(false, "RTBVKH", "HUSEYNOVA")
        item(R.id.list, 0, R.id.itemBlock)
        item(R.id.passengers, 0, R.id.itemBlock)
        tap(R.id.next)
        screen("CheckInPassportDataHostFragment")
        assertTrue(waitFor { view<EditText>(R.id.passengerIdNumber).text.toString() == "C0998877" })
        assertFalse(view<EditText>(R.id.passengerIdNumber).isEnabled)
    }

    /** Job 16: ticket number and surname find the booking's passengers and flights. */
    @Test
    fun checkInByTicketNumber() {
        find(true, "7712100000021", "MAMMADOV")
        assertTrue(waitFor { view<View>(R.id.content).visibility == View.VISIBLE })
        assertTrue(texts().any { it.contains("MAMMADOV", true) })
    }

    /** Job 17: a seat changed on the check-in seat map is paid through checkout and the payment page; unpaid, a new check-in shows the old seat, paid the new one. */
    @Test
    fun checkInSeatChangeAndPayment() {
        find(false, "PLNWQA", "MAMMADOV")
        checkIn(1)
        val old = seatShown()
        item(R.id.list, 0, R.id.changeSeat)
        screen("SelectSeatFragment")
        val map = view<SeatSelectorView>(R.id.seatSelector)
        assertTrue(waitFor {
            // Scans the map on a grid, every 10 px across and 20 px down starting 5 px in, sending
            // a lift event at each point until some seat becomes checked. A map not yet laid out
            // has zero size and so no points, and waitFor then tries again.
            loop@ for (y in 5 until map.height step 20) for (x in 5 until map.width step 10) {
                val t = SystemClock.uptimeMillis()
                map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
                if (map.checked != null) break@loop
            }
            map.checked != null
        })
        val seat = map.checked!!
        view<View>(R.id.apply).performClick()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        screen("CheckInInfoFragment")
        // The summary shows row and seat run together, e.g. row 12 and seat "C" give "12C".
        assertTrue(waitFor { texts().any { it.contains("${seat.rowNumber}${seat.seatNumber}") } })
        tap(R.id.next)
        screen("PaymentCheckInFragment")
        val web = view<WebView>(R.id.webView)
        // The payment page's URL carries the payment's id after "id=". It is kept so that payment
        // can be marked paid on the stub server later.
        assertTrue(waitFor { shadowOf(web).lastLoadedUrl?.contains("mobilePayment?id=") == true })
        val pspId = shadowOf(web).lastLoadedUrl!!.substringAfter("id=")
        // A redirect to the success-looking address alone does not complete the payment: after the
        // wait, the payment screen is still on top.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://www.airline.example/ok")
        waitFor(3) { false }
        assertEquals("PaymentCheckInFragment", top()?.javaClass?.simpleName)
        // The next search runs in whatever activity find's start leaves current. The payment
        // activity is therefore held here and made current again once the unpaid seat has been
        // checked.
        val payment = activity
        find(false, "PLNWQA", "MAMMADOV")
        checkIn(1)
        // While unpaid, the seat change has not taken effect.
        assertEquals(old, seatShown())
        activity = payment
        BackendServer.setPaid(pspId)
        waitFor(1) { false }
        // Moves the main looper's clock forward 11 seconds so the payment screen's delayed work
        // runs after the payment is marked paid.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
        screen("PaymentSuccessFragment")
        view<View>(R.id.close).performClick()
        screen("CheckInSuccessFragment")
        // The success screen now shows the EMD document type option.
        assertTrue(view<View>(R.id.typeEmd).isShown)
        find(false, "PLNWQA", "MAMMADOV")
        checkIn(1)
        assertEquals("${seat.rowNumber}${seat.seatNumber}", seatShown())
    }

    /** Job 18: the boarding pass is sent to the address given, as the kind chosen. */
    @Test
    fun boardingPassByEmail() {
        find(false, "ZKXMRT", "ALIYEV")
        // With one passenger, the pager holds two pages.
        checkIn(1) { assertEquals(2, view<ViewPager>(R.id.viewPager).adapter!!.count) }
        tap(R.id.next)
        screen("CheckInSuccessFragment")
        view<RadioButton>(R.id.typeMobileBoardingPass).performClick()
        view<EditText>(R.id.email).setText("rashad@example.com")
        tap(R.id.send)
        // Success is the app's own send_success string appearing among the shown texts.
        assertTrue(waitFor { texts().any { it == activity.getString(R.string.send_success) } })
    }
}
