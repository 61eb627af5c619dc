/*
 * Builds the app's real dependency graph and checks that the view model factory it injects can
 * create each listed view model. The factory is taken from an anonymous fragment injected through
 * App's component. The second test uses that factory to make a booking call twice. Between the
 * calls it reads the stored token from the same database, to see the first login and then the
 * renewal.
 */
package az.butaairways.app

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import az.butaairways.app.di.modules.DbModule
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.Citizenships
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.view.fragments.BaseFragment
import az.butaairways.app.view.fragments.rates.RatesViewModel
import az.butaairways.app.viewmodel.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DiGraphTest : AppTestBase() {

    private fun factory(): ViewModelProvider.Factory {
        // An anonymous BaseFragment subclass exists only to receive injection; it is never
        // attached to an activity.
        val fragment = object : BaseFragment() {}
        (RuntimeEnvironment.getApplication() as App).appComponent.inject(fragment)
        return fragment.viewModelFactory
    }

    /** The graph App builds hands out every view model the screens ask the factory for. */
    @Test
    fun graphCreatesEveryViewModel() {
        val provider = ViewModelProvider(ViewModelStore(), factory())
        val classes = listOf<Class<out ViewModel>>(
            MainViewModel::class.java, BoardViewModel::class.java, ScheduleViewModel::class.java, GuidesViewModel::class.java,
            GuideViewModel::class.java, SettingsViewModel::class.java, RatesViewModel::class.java, ActionViewModel::class.java,
            ServicesViewModel::class.java, ManagementViewModel::class.java, TicketsResultViewModel::class.java, InfoViewModel::class.java,
            InfoSingleViewModel::class.java, MealViewModel::class.java, MealMenuViewModel::class.java, MainPageViewModel::class.java,
            SearchFlightByAirportViewModel::class.java, SearchFlightViewModel::class.java, BuyTicketsViewModel::class.java,
            CheckInViewModel::class.java, CheckInServicesViewModel::class.java, FlightViewModel::class.java,
            PaymentCheckInViewModel::class.java, BaggageViewModel::class.java, SeatViewModel::class.java, PaymentViewModel::class.java,
            FeedbackViewModel::class.java, PaymentMmbViewModel::class.java
        )
        // The set size guards against a class listed twice, which would leave the count right
        // while one view model went unchecked.
        assertEquals(28, classes.toSet().size)
        // Each get must return exactly the requested class, not a subclass.
        classes.forEach { assertEquals(it, provider.get(it).javaClass) }
    }

    /** Booking calls log in when no token is stored, and on an expired token (0216) log in again once and succeed. */
    @Test
    fun bookingCallLogsInAndRenewsAnExpiredToken() {
        val viewModel = ViewModelProvider(ViewModelStore(), factory()).get(TicketsResultViewModel::class.java)
        val settings = DbModule().provideDatabase(RuntimeEnvironment.getApplication()).settingsDao()
        var last: Resource<Citizenships>? = null
        viewModel.citizenchips.observeForever { last = it }
        // Reads the token on a worker thread and gives null when no token is stored.
        fun token() = Executors.newSingleThreadExecutor().submit(Callable { settings.getSetting(Setting.Type.TOKEN)?.value }).get()

        viewModel.loadCitizenships("first")
        assertTrue(waitFor { last != null && last?.status != Status.LOADING })
        // On the first call no token is stored, so the call must log in and store one.
        assertEquals(Status.SUCCESS, last!!.status)
        assertTrue(last!!.data!!.citizenships.isNotEmpty())
        val first = token()
        assertTrue(!first.isNullOrEmpty())

        // Storing a stale token makes the next call meet the expired-token case.
        Executors.newSingleThreadExecutor().submit { settings.insert(Setting(Setting.Type.TOKEN, "stale")) }.get()
        // last is cleared so the wait below sees only the second call's result.
        last = null
        viewModel.loadCitizenships("second")
        assertTrue(waitFor { last != null && last?.status != Status.LOADING })
        assertEquals(Status.SUCCESS, last!!.status)
        assertTrue(last!!.data!!.citizenships.isNotEmpty())
        // After renewal, the stored token is neither the stale value nor the first one.
        assertNotEquals("stale", token())
        assertNotEquals(first, token())
    }
}
