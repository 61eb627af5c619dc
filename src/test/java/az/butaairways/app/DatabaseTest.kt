/*
 * Checks the Room DAOs against a database built the way the app's DbModule builds it. Writes and
 * plain reads go through io, which runs them on a fresh worker thread and blocks for the result.
 * LiveData reads go through await, which observes the LiveData and pumps the main looper until a
 * value arrives. The flight test places five rows around a one-day window and checks which rows
 * each query returns. The second test stores settings, cache rows and promotions, overwrites some
 * of them and reads them back.
 */
package az.butaairways.app

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.room.paging.LimitOffsetDataSource
import az.butaairways.app.di.modules.DbModule
import az.butaairways.app.model.dto.Action
import az.butaairways.app.model.dto.Cache
import az.butaairways.app.model.dto.CacheTime
import az.butaairways.app.model.dto.Flight
import az.butaairways.app.model.dto.Setting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {

    /**
     * One database per test instance, built on first use.
     */
    private val db by lazy { DbModule().provideDatabase(RuntimeEnvironment.getApplication()) }
    private val day = Date(1900000000000L)
    /**
     * The window ends 86,400,000 ms after day.
     */
    private val nextDay = Date(day.time + 24 * 3600 * 1000L)

    /** Board jobs: flights by number, by route and by airport keep to the day window; route and airport list J2 9xx only. */
    @Test
    fun flightsAreFoundByNumberRouteAndAirportWithinTheDay() {
        val dao = db.flightsDao()
        io {
            // Row a falls inside the window and b sits exactly on its end. c shares number 901
            // under carrier PC, d is J2 101, and e runs the other way, IST to GYD, 2.5 hours in.
            dao.insert(listOf(
                flight("a", "J2", "901", "GYD", "IST", Date(day.time + 3600000)),
                flight("b", "J2", "901", "GYD", "IST", nextDay),
                flight("c", "PC", "901", "GYD", "IST", Date(day.time + 7200000)),
                flight("d", "J2", "101", "GYD", "IST", Date(day.time + 7200000)),
                flight("e", "J2", "902", "IST", "GYD", Date(day.time + 9000000))
            ))
        }
        // By number, a and c come back but b does not, so the window's end is exclusive.
        assertEquals(listOf("a", "c"), dao.getFlightsByNumber("901", day, nextDay).await()!!.map { it.id }.sorted())
        val route = dao.getFlightsByRoute("GYD", "IST", day, nextDay).await()!!
        // c and d share the route and fall inside the window, yet only a is returned.
        assertEquals(listOf("a"), route.map { it.id })
        assertEquals(Date(day.time + 3600000), route[0].departurePlanLocal)
        assertEquals("Baku", route[0].departureName)
        // The paged queries are opened as data sources, and their first ten rows are loaded
        // directly on a worker thread.
        val departures = io { (dao.getDepartureFlightsByAirport("GYD", day, nextDay).create() as LimitOffsetDataSource<Flight>).loadRange(0, 10) }
        assertEquals(listOf("a"), departures.map { it.id })
        val arrivals = io { (dao.getDestinationFlightsByAirport("GYD", day, nextDay).create() as LimitOffsetDataSource<Flight>).loadRange(0, 10) }
        assertEquals(listOf("e"), arrivals.map { it.id })
        // Each number appears once although two rows are J2 901; neither PC 901 nor J2 101 is
        // listed.
        assertEquals(listOf("J2 901", "J2 902"), dao.getFlightNumbers().await()!!.map { it.title })
    }

    /** Settings replace by type, cache expiry is one row per key, actions come back by type, ordered by title. */
    @Test
    fun settingsCacheAndActionsGiveBackWhatWasStored() {
        val settings = db.settingsDao()
        io {
            settings.insert(Setting(Setting.Type.TOKEN, "old"))
            // The second TOKEN row replaces the first, leaving one row per type.
            settings.insert(Setting(Setting.Type.TOKEN, "new"))
            settings.insert(Setting(Setting.Type.LANGUAGE, "ru"))
        }
        assertEquals("new", io { settings.getSetting(Setting.Type.TOKEN) }!!.value)
        // A type that was never stored reads as null.
        assertNull(io { settings.getSetting(Setting.Type.AIRPORT) })
        assertEquals(setOf(Setting(Setting.Type.TOKEN, "new"), Setting(Setting.Type.LANGUAGE, "ru")), settings.getSettings().await()!!.toSet())

        val cache = db.cacheDao()
        io {
            cache.insert(CacheTime("Flight", 300000L))
            cache.insert(Cache("Flight", 1000L))
            // Two Cache rows for the same key leave only the later one, as the 2000 read below
            // shows.
            cache.insert(Cache("Flight", 2000L))
        }
        assertEquals(300000L, io { cache.getCacheType("Flight") }!!.time)
        assertNull(io { cache.getCacheType("Airport") })
        assertEquals(2000L, io { cache.getCache("Flight") }!!.expire)
        assertEquals(2000L, cache.getCacheObservable("Flight").await()!!.expire)
        assertNull(io { cache.getCache("Airport") })

        val actions = db.actionsDao()
        io {
            // The rows are inserted out of title order, with ids 2 and 1 reversed against their
            // titles.
            actions.insert(listOf(
                Action("2", "Summer", "s.png").apply { type = Action.TYPE_TOP },
                Action("1", "Autumn", "a.png").apply { type = Action.TYPE_TOP },
                Action("3", "Winter", "w.png").apply { type = Action.TYPE_BOTTOM }
            ))
        }
        // The order follows titles, not ids or insert order.
        assertEquals(listOf("Autumn", "Summer"), actions.getActions(Action.TYPE_TOP).await()!!.map { it.title })
        assertEquals("Summer", actions.getAction("2").await()!!.title)
        // Clearing one type leaves the rows of other types intact.
        io { actions.clear(Action.TYPE_TOP) }
        assertTrue(actions.getActions(Action.TYPE_TOP).await()!!.isEmpty())
        assertEquals(listOf("Winter"), actions.getActions(Action.TYPE_BOTTOM).await()!!.map { it.title })
    }

    private fun flight(id: String, carrier: String, number: String, from: String, to: String, departure: Date) = Flight().apply {
        this.id = id
        this.carrier = carrier
        this.number = number
        departureIata = from
        arrivalIata = to
        departureName = if (from == "GYD") "Baku" else "Istanbul"
        departurePlanLocal = departure
    }

    /**
     * Uses a new single-thread executor per call. get() blocks until the block finishes and
     * rethrows any failure wrapped in an ExecutionException.
     */
    private fun <T> io(block: () -> T): T = Executors.newSingleThreadExecutor().submit(Callable { block() }).get()

    /**
     * Returns the first value the LiveData delivers, or null if none arrives within 10 seconds, so
     * a null result can mean either a null value or a timeout.
     */
    private fun <T> LiveData<T>.await(): T? {
        var value: T? = null
        var got = false
        val observer = Observer<T> { value = it; got = true }
        observeForever(observer)
        val end = System.currentTimeMillis() + 10000
        while (!got && System.currentTimeMillis() < end) {
            // Observers are called on the main looper, which Robolectric runs only when idled;
            // pumping it every 20 ms lets the observer fire.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The observer is removed so later emissions are not collected.
        removeObserver(observer)
        return value
    }
}
