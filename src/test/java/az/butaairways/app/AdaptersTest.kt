/*
 * Robolectric tests that bind two list adapters in a real RecyclerView and compare the texts the
 * rows show. show hosts the list in a bare AppCompatActivity. layout forces an exact measure and
 * layout so that rows are bound. texts walks a row's view tree and collects the shown, non-blank
 * TextView texts in child order. segment builds a FlightSegment with the marketing airline fixed
 * to J2, which is where the "J2 9001" style texts come from.
 */
package az.butaairways.app

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import az.butaairways.app.model.data.booking.Fare
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.model.data.booking.PricedDirection
import az.butaairways.app.repositories.bounds.params.ServiceSealParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.TravelersInfo
import az.butaairways.app.view.adapters.recycler.CheckInSeatSelectorListAdapter
import az.butaairways.app.view.adapters.recycler.FlightsListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {

    /** Search results: a direct and a one-stop direction show route, times, price; the selected one shows its fare cards, budget only when priced. */
    @Test
    fun flightsListShowsRoutesTimesAndFares() {
        val direct = PricedDirection().apply {
            // As milliseconds, 9300000 is 155 minutes, the "Flight time: 2 h 35 min" asserted for
            // this row, which also matches 08:05 to 10:40.
            flightSegments = mutableListOf(segment("GYD", "IST", "9001", "2030-05-10T08:05:00", "2030-05-10T10:40:00", 9300000))
            // The row is expected to read "from 120.00 AZN", so the 90 fare for the CNN category
            // does not count toward the lowest price.
            fares = mutableListOf(Fare(150f, "AZN", "YB"), Fare(120f, "AZN", "YA"), Fare(90f, "AZN", "YA", passengerCategory = TravelersInfo.Code.CNN))
        }
        val transfer = PricedDirection().apply {
            flightSegments = mutableListOf(
                segment("GYD", "IST", "9001", "2030-05-10T08:05:00", "2030-05-10T10:40:00", 9300000),
                segment("IST", "LHR", "9055", "2030-05-10T14:10:00", "2030-05-10T16:00:00", 14400000)
            )
            // This direction has only two fares, and the assertion below expects no "Budget" text
            // for it.
            fares = mutableListOf(Fare(300f, "AZN", "YB"), Fare(410f, "AZN", "CS"))
            // Marking the direction selected is what makes its row show fare cards instead of a
            // "from" price.
            selected = true
        }
        val adapter = FlightsListAdapter()
        val list = show(adapter)
        adapter.setItems(listOf(direct, transfer), null, null, null)
        layout(list)

        val first = texts(list.getChildAt(0))
        // assertEquals pins both the set of visible texts and their order within the row.
        assertEquals(listOf("08:05", "10:40", "Flight time: 2 h 35 min", "GYD", "IST", "Direct flight", "from 120.00 AZN"), first)
        val second = texts(list.getChildAt(1))
        // containsAll checks presence only, so extra texts or a different order in the expanded
        // row do not fail it.
        assertTrue(second.toString(), second.containsAll(listOf("08:05", "16:00", "GYD", "LHR", "IST", "3 h 30 min", "Stopover 3 h 30 min",
            "J2 9001", "J2 9055", "Standard", "300.00 AZN", "Super", "410.00 AZN")))
        // The selected row must show neither a "from" price nor a "Budget" card.
        assertTrue(second.toString(), second.none { it.startsWith("from ") || it == "Budget" })
    }

    /** Check-in seats: each passenger's row shows the seat just chosen, else the one held, else "-", and the change button only where allowed. */
    @Test
    fun seatRowsShowChosenOrHeldSeat() {
        // rph "1" is what ties Anar's chosen seat below, which has segmentRph "1", to this flight.
        val flight = segment("GYD", "IST", "9001", "2030-05-10T08:05:00", "2030-05-10T10:40:00", 9300000).apply { rph = "1" }
        val anar = PassengerInfo(givenName = "ANAR", surname = "ALIYEV", rph = "1", seatNumber = "12A", emdSeatRequestAllowed = true)
        val leyla = PassengerInfo(givenName = "LEYLA", surname = "ALIYEVA", rph = "2", seatNumber = "12B", emdSeatRequestAllowed = true)
        val kamal = PassengerInfo(givenName = "KAMAL", surname = "HASANOV", rph = "3")
        val services = ServicesParams()
        // Anar holds 12A, but this chosen seat (row 14, seat "C") wins and is shown as "14C".
        services.emdSeatList.add(ServiceSealParams().apply { passengerInfo = anar; segmentRph = "1"; row = 14; seat = "C" })
        val adapter = CheckInSeatSelectorListAdapter(services, flight)
        val list = show(adapter)
        adapter.setItems(listOf(anar, leyla, kamal))
        layout(list)

        assertEquals(listOf("ALIYEV ANAR", "14C", "Change seat"), texts(list.getChildAt(0)))
        assertEquals(listOf("ALIYEVA LEYLA", "12B", "Change seat"), texts(list.getChildAt(1)))
        // Kamal has no seat and no seat-change permission, so the row shows "-" and a text instead
        // of the button.
        assertEquals(listOf("HASANOV KAMAL", "-", "The seat is assigned at check-in"), texts(list.getChildAt(2)))
    }

    private fun segment(from: String, to: String, number: String, departure: String, arrival: String, time: Int) =
        FlightSegment(departureAirportCode = from, arrivalAirportCode = to, flightNumber = number, marketingAirline = "J2",
            departureDateTime = departure, arrivalDateTime = arrival, timeInFlight = time)

    private fun show(adapter: RecyclerView.Adapter<*>): RecyclerView {
        // setup() drives the activity through create, start and resume so that the list can be
        // attached and laid out.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = adapter
        activity.setContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return list
    }

    private fun layout(list: RecyclerView) {
        // Fixed 480 by 4000 specs leave room for every row, so getChildAt(i) in the tests is row
        // i.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
    }

    /**
     * Invisible views (isShown false) and blank texts are skipped, so the assertions see only what
     * a user would read.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.isShown && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
}
