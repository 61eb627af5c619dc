package az.butaairways.app

import android.graphics.Bitmap
import android.content.DialogInterface
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.view.View
import android.widget.VideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppTestBase() {

    /** The start: the splash hands over to the main page, which shows the promotions; a screenshot and the texts are written. */
    @Test
    fun splashHandsOverToMainPageWithPromotions() {
        start()
        assertEquals("MainPageFragment", top()?.javaClass?.simpleName)
        assertTrue(waitFor { texts().size > 3 })
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File("target/start.txt").writeText(texts().joinToString("\n"))
        println("screen texts: " + texts())
    }

    /** The start with no network: back does not close the warning, which would leave the splash with no way on; its OK leads to the main page. */
    @Test
    fun noNetworkWarningLeadsToMainPage() {
        activity = launch()
        assertTrue(waitFor { activity.findViewById<VideoView>(R.id.videoView) != null })
        shadowOf(activity.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        shadowOf(activity.findViewById<VideoView>(R.id.videoView)).onCompletionListener.onCompletion(null)
        val warning = ShadowAlertDialog.getLatestAlertDialog()
        warning.onBackPressed()
        assertTrue(warning.isShowing)
        tap(warning.getButton(DialogInterface.BUTTON_POSITIVE))
        toMainPage()
        assertEquals("MainPageFragment", top()?.javaClass?.simpleName)
    }
}
