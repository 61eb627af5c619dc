/*
 * Supplies shared plumbing for fragments hosted in MainActivity: dependency injection, view-model
 * lookup, toolbar sizing under the status bar, snackbars, keyboard hiding and two kinds of
 * progress dialog. Subclasses must call initFragment before any getViewModel call, because
 * viewModelFactory is set only by the component's inject. Passing a dialog view there is also
 * required before observeSend runs, since dialogProgress is lateinit. Navigator, settings,
 * snackbars and the drawer all come from the host activity cast to MainActivity, so hosting in any
 * other activity throws a ClassCastException.
 */
package az.butaairways.app.view.fragments

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import az.butaairways.app.App
import az.butaairways.app.R
import az.butaairways.app.di.components.AppComponent
import az.butaairways.app.model.data.Resource
import az.butaairways.app.model.data.Status
import az.butaairways.app.model.data.booking.BookingBase
import az.butaairways.app.tools.Settings
import az.butaairways.app.view.Navigator
import az.butaairways.app.view.activities.MainActivity
import az.butaairways.app.view.dialog.ProgressBarDialog
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

abstract class BaseFragment : Fragment() {

    /**
     * Set on the first initFragment call; the null check there keeps injection from running twice.
     */
    var component: AppComponent? = null
    /**
     * The JvmName renames the generated getter so it does not clash with the explicit
     * getDialogProgress function below; args, navigator and settings use the same trick.
     */
    @get:JvmName("dialogProgressField")
    lateinit var dialogProgress: AlertDialog

    /**
     * Filled by component.inject in initFragment; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Passing another owner, such as the activity, lets several fragments share one instance kept
     * in that owner's store.
     */
    protected fun <T : ViewModel> getViewModel(owner: Fragment, t: Class<T>): T =
        ViewModelProviders.of(owner, viewModelFactory).get(t)
    fun <T : ViewModel> getViewModel(t: Class<T>): T = getViewModel(this, t)
    inline fun <reified T : ViewModel> getViewModel(): T = getViewModel(T::class.java)

    /**
     * Falls back to an empty Bundle so callers never get null; being lazy, it is read once, and
     * arguments replaced afterwards are not seen.
     */
    @get:JvmName("argsLazy")
    val args by lazy {
        arguments ?: Bundle()
    }

    /**
     * Resolved on first use, so it needs the fragment to be attached to MainActivity at that
     * moment.
     */
    @get:JvmName("navigatorLazy")
    val navigator: Navigator by lazy { (activity as MainActivity).navigator }
    fun getNavigator() = navigator
    fun getArgs() = args
    fun getSettings() = settings
    fun getDialogProgress() = dialogProgress

    protected fun updateToolbar(title: String) {

        // Only a layout that contains a toolbar gets resized and hooked to the drawer; the view
        // must already exist, or the non-null assertion throws.
        if (view!!.findViewById<Toolbar>(R.id.toolbar) != null) {
            setToolbarSize()
            (activity as MainActivity).updateDrawer(view!!.findViewById(R.id.toolbar))
            updateTitle(title)
        }

        val contentBlock = view?.findViewById<View>(R.id.contentBlock)
        // Making the block clickable lets a plain container receive taps, so touching outside
        // input fields hides the keyboard.
        contentBlock?.isClickable = true
        contentBlock?.setOnClickListener {
            hideKeyboard()
        }
    }

    /**
     * Moves toolbar content below the status bar by padding its top and growing its height by the
     * same amount; for example, a 56px toolbar under a 24px status bar becomes 80px tall with 24px
     * top padding.
     */
    private fun setToolbarSize() {

        val statusHeight = statusBarHeight

        view!!.findViewById<Toolbar>(R.id.toolbar).setPadding(0, statusHeight, 0, 0)

        val params = view!!.findViewById<Toolbar>(R.id.toolbar).layoutParams
        params.height += statusHeight
        view!!.findViewById<Toolbar>(R.id.toolbar).layoutParams = params

        // AppBarLayout is itself a LinearLayout, so it has to be excluded first
        if (view!!.findViewById<Toolbar>(R.id.toolbar)?.parent !is AppBarLayout) {
            // A plain LinearLayout parent is grown by the same amount so the taller toolbar is not
            // clipped.
            if (view!!.findViewById<Toolbar>(R.id.toolbar)?.parent is LinearLayout) {
                val sParams = (view!!.findViewById<Toolbar>(R.id.toolbar).parent as LinearLayout?)?.layoutParams
                sParams!!.height += statusHeight
                (view!!.findViewById<Toolbar>(R.id.toolbar).parent as LinearLayout).layoutParams = sParams
            }
        }
        
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when that resource
     * does not exist.
     */
    val statusBarHeight: Int get() {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

    protected fun initFragment(dialogView: View? = null) {
        if (this.component == null) {
            this.component = (activity?.application as App).appComponent
            this.component?.inject(this)
        }

        if (dialogView != null)
            // Not cancelable, so back presses and outside taps leave it open until code dismisses
            // it.
            dialogProgress = AlertDialog.Builder(requireContext())
                .setView(dialogView)
                .setCancelable(false)
                .create()
    }

    /**
     * Inflated without attaching to the container, which only supplies layout params; the result
     * fits initFragment's dialogView parameter.
     */
    fun getDialogProgressView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.layout_progress_bar, container, false)
    }

    /**
     * Open for subclasses; when the view has no toolbar, the call does nothing.
     */
    open fun updateTitle(title: String) {
        val toolbar = view!!.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            toolbar.title = title
        }
    }

    /**
     * Read from the activity on each access, not cached.
     */
    @get:JvmName("settingsProp")
    val settings: Settings
        get() = (activity as MainActivity).settings

    fun getParentView(): DrawerLayout = (activity as MainActivity).view

    private fun hideKeyboard() {
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.applicationWindowToken, 0)
    }

    /**
     * Hides the keyboard whenever the fragment leaves the foreground, so it does not stay open
     * over the next screen.
     */
    override fun onPause() {
        super.onPause()
        hideKeyboard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The move transition animates shared elements into this fragment; the version check skips
        // it on platforms older than Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val transition = TransitionInflater.from(context)
                .inflateTransition(android.R.transition.move)
           sharedElementEnterTransition = transition
        }
    }

    /**
     * Anchored to the activity's root view so it is not tied to this fragment's view; any given
     * action is always labelled action_cancel.
     */
    protected fun showSnack(@StringRes text: Int, action: View.OnClickListener? = null) {
        val snackbar = Snackbar.make((activity as MainActivity).view, text, Snackbar.LENGTH_LONG)
            .also { snackbar ->
                action?.let {
                    snackbar.setAction(R.string.action_cancel) {
                        action.onClick(it)
                    }
                }
            }
        snackbar.show()
    }

    private var progressBarDialog: ProgressBarDialog? = null
    /**
     * Dismisses the current dialog first, so repeated true calls replace the dialog instead of
     * stacking it, and false simply closes it.
     */
    fun showLoadingProgressBar(show: Boolean) {
        progressBarDialog?.dismiss()
        if (show) {
            progressBarDialog =
                ProgressBarDialog(context!!, null)
            progressBarDialog?.show()
        }
    }


    /**
     * Same as the resource variant, but takes already resolved text.
     */
    protected fun showSnack(text: String, action: View.OnClickListener? = null) {
        val snackbar = Snackbar.make((activity as MainActivity).view, text, Snackbar.LENGTH_LONG)
            .also { snackbar ->
                action?.let {
                    snackbar.setAction(R.string.action_cancel) {
                        action.onClick(it)
                    }
                }
            }
        snackbar.show()
    }

    companion object {
        const val DEFAULT_LOAD_DELAY = 150L
    }

    /** Progress while a document is sent by e-mail, then the sent message or the error. */
    protected fun observeSend(data: Resource<BookingBase>?) {
        // A null resource or status returns at once without touching the dialog; ERROR prefers the
        // resource's own message over the generic error string.
        when (data?.status ?: return) {
            Status.LOADING -> dialogProgress.show()
            Status.SUCCESS -> {
                dialogProgress.dismiss()
                showSnack(R.string.send_success)
            }
            Status.ERROR -> {
                dialogProgress.dismiss()
                showSnack(data.message ?: getString(R.string.error_request))
            }
        }
    }
}
