package az.butaairways.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import androidx.fragment.app.Fragment
import az.butaairways.app.di.modules.RetrofitBase
import az.butaairways.app.view.activities.MainActivity
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.BackendServer

/** Starts the stand-in backend, launches MainActivity as the manifest does and waits through the splash. */
abstract class AppTestBase {

    companion object {
        private var server: BackendServer? = null

        @BeforeClass @JvmStatic
        fun startServer() {
            server = BackendServer.start(0)
            System.setProperty(RetrofitBase.BACKEND_URL, server!!.url())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server?.stop()
            System.clearProperty(RetrofitBase.BACKEND_URL)
        }
    }

    lateinit var activity: MainActivity
    private val launched = mutableListOf<ActivityController<MainActivity>>()

    /** Starts MainActivity with [intent] as the system would. */
    fun launch(intent: Intent? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { launched += it }.get()

    /**
     * Lets a shown snackbar time out, so the next test's is not queued behind it, then closes the
     * test's activities, so a reply that lands after the test finds no screen to draw on.
     */
    @After
    fun closeActivities() {
        runCatching { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5)) }
        launched.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /** Runs the main looper while background work lands, until [done] holds (a throw counts as not yet) or the time is up. */
    fun waitFor(seconds: Int = 60, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(done).getOrDefault(false)) return true
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        }
        return false
    }

    fun top(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.content)

    /** The launch: splash, its video ends, the main page follows (through the restart the splash asks for). */
    fun start(): MainActivity {
        activity = launch()
        waitFor { activity.findViewById<VideoView>(R.id.videoView) != null }
        shadowOf(activity.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        return toMainPage()
    }

    /** After the splash lets go: the main page, through the restart the splash may ask for. */
    fun toMainPage(): MainActivity {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null || top()?.javaClass?.simpleName == "MainPageFragment" }
        shadowOf(activity).nextStartedActivity?.let { next: Intent ->
            activity = launch(next)
        }
        waitFor { top()?.javaClass?.simpleName == "MainPageFragment" }
        return activity
    }

    /** Taps [v] as a user can: only once it is enabled (performClick runs even on a disabled view). */
    fun tap(v: View) = v.let { assertTrue("enabled $it", waitFor { it.isEnabled }); it.performClick() }

    fun texts(view: View = activity.window.decorView): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else if (view is TextView && view.isShown && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
}
