/*
 * Plays a bundled splash video with the navigation drawer locked, then checks for network access
 * when playback ends, or after 2 s in debug builds if it is still playing. With a network it goes
 * to the main screen. Without one it shows a warning dialog, prepared in onCreateView, whose OK
 * button also goes to the main screen. goToMain applies the stored language, then either navigates
 * in place or relaunches MainActivity, and unlocks the drawer. onResume and onPause swap the
 * status bar color, and onResume restarts the video.
 */
package az.butaairways.app.view.fragments.common

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import az.butaairways.app.BuildConfig
import az.butaairways.app.R
import az.butaairways.app.tools.LocaleHelper
import az.butaairways.app.view.activities.MainActivity
import az.butaairways.app.view.fragments.BaseFragment
import java.util.Locale

class SplashFragment : BaseFragment() {

    /**
     * Created in onCreateView, which runs before the completion listener that shows it is set in
     * onActivityCreated.
     */
    private lateinit var dialogWarning: AlertDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_splash, container, false)

        initFragment()

        // The dialog cannot be cancelled, so OK is the only way out; it dismisses the dialog and
        // calls goToMain, so the app continues even with no network.
        val builder = AlertDialog.Builder(requireContext())
        builder.setView(inflater.inflate(R.layout.layout_network_warning, container, false))
            .setCancelable(false)
            .setPositiveButton(R.string.action_ok) { _, _ ->
                dialogWarning.dismiss()
                goToMain()
            }
        dialogWarning = builder.create()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateToolbar("")

        // The drawer stays locked closed during the splash; goToMain unlocks it.
        getParentView()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)


        // Builds an android.resource URI from the package name and the raw resource id of the
        // video.
        val uri = Uri.parse("android.resource://" + activity?.packageName + "/" + R.raw.logo_start)
        requireView().findViewById<VideoView>(R.id.videoView).setVideoURI(uri)

        requireView().findViewById<VideoView>(R.id.videoView).setOnCompletionListener {
            showInternetAccessWarning()
        }
        requireView().findViewById<VideoView>(R.id.videoView).setZOrderOnTop(true)

        requireView().findViewById<VideoView>(R.id.videoView).start()


        // In debug builds, if the video is still playing after 2000 ms, playback stops and the
        // flow goes on as if it had finished. If it already finished, the completion listener has
        // handled it.
        if (BuildConfig.DEBUG_MODE) {
            requireView().findViewById<VideoView>(R.id.videoView).postDelayed({
                if (requireView().findViewById<VideoView>(R.id.videoView) != null) {
                    if (requireView().findViewById<VideoView>(R.id.videoView).isPlaying) {
                        requireView().findViewById<VideoView>(R.id.videoView).stopPlayback()
                        showInternetAccessWarning()
                    }
                }
            }, 2000)
        }
    }

    private fun showInternetAccessWarning() {
        // The completion listener and the delayed runnable can fire after the fragment is
        // detached; in that case nothing happens.
        if (activity == null) return

        if (isNetworkConnected()) {
            goToMain()
        } else {
            dialogWarning.show()
        }
    }

    private fun isNetworkConnected(): Boolean {
        val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Any active network counts as connected; only a null activeNetworkInfo means no access.
        return connectivityManager.activeNetworkInfo != null
    }

    private fun goToMain() {
        // The stored language is set before either navigation path so the next screen uses it.
        LocaleHelper.setLanguage(getSettings().language)

        requireView().findViewById<VideoView>(R.id.videoView)?.visibility = View.INVISIBLE

        // When the saved language matches the device default, navigation happens in place.
        // Otherwise MainActivity is relaunched with INTENT_FROM_SPLASH so it starts under the saved
        // locale.
        if (getSettings().language == Locale.getDefault().language) {
            view?.post { getNavigator().goToMain() }
        } else {
            activity?.finish()

            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra(MainActivity.INTENT_FROM_SPLASH, true)
            activity?.startActivity(intent)
        }

        // The drawer is unlocked in both branches.
        getParentView()?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
    }


    override fun onResume() {
        super.onResume()
        // statusBarColor exists only from API 21, so older devices keep their default color;
        // onPause restores colorBackgroundStatusBar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark)
        }

        // Resumes the video after the fragment returns to the foreground, in addition to the first
        // start in onActivityCreated.
        requireView().findViewById<VideoView>(R.id.videoView).start()
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = ContextCompat.getColor(requireContext(), R.color.colorBackgroundStatusBar)
        }
    }
}
