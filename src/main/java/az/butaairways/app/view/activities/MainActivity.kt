/*
 * Hosts the app's drawer-based screen flow. On create it styles the status bar, injects
 * dependencies, builds the drawer menu and starts loading settings through MainViewModel. Each
 * non-null settings list is copied into the Settings store and used to register Zendesk push
 * notifications. The list then signals settingLoaderObserver, which routes once to settings or
 * main depending on the launch intent extras. Screen changes go through a Navigator that is
 * attached to the Cicerone NavigatorHolder only between onResumeFragments and onPause.
 */
package az.butaairways.app.view.activities

import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import az.butaairways.app.App
import az.butaairways.app.R
import az.butaairways.app.di.components.AppComponent
import az.butaairways.app.model.dto.Setting
import az.butaairways.app.tools.LocaleHelper
import az.butaairways.app.tools.Settings
import az.butaairways.app.view.Navigator
import az.butaairways.app.view.components.decorators.DividerItemDecoration
import az.butaairways.app.view.fragments.ConfirmComeBackInterface
import az.butaairways.app.viewmodel.MainViewModel
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_main.*
import ru.terrakok.cicerone.NavigatorHolder
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Milliseconds between tapping a drawer item and running its navigation; the drawer starts
         * closing immediately, so the screen switch follows the close animation's start.
         */
        const val DRAWER_NAVIGATION_DELAY = 300L

        /**
         * Boolean intent extras that suppress the splash redirect and choose the screen opened
         * once settings arrive.
         */
        const val INTENT_FROM_SPLASH = "from.splash"
        const val INTENT_LOCALE_UPDATE = "locale.update"
    }

    @Inject
    lateinit var navigatorHolder: NavigatorHolder
    private var component: AppComponent? = null
    /**
     * Lazy because it needs the activity and its fragment manager; R.id.content is the container
     * fragments are placed into.
     */
    val navigator: Navigator by lazy {
        Navigator(
            this,
            supportFragmentManager,
            R.id.content
        )
    }
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Read by subscribeOnNotifcation for the user name and filled by observeSettings from the view
     * model.
     */
    val settings = Settings()

    private lateinit var toggle: ActionBarDrawerToggle
    private lateinit var dialogConfirmComeBack: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content lay out under the status bar; on API 21+ the translucent flag is swapped
        // for a solid bar colored by the app.
        with(window) {
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            if (Build.VERSION.SDK_INT >= 21) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@MainActivity, R.color.colorBackgroundStatusBar)
            }
        }

        // Injection must precede the use of viewModelFactory below; the null check keeps it to one
        // inject per activity instance.
        if (component == null) {
            component = (application as App).appComponent
            component?.inject(this)
        }
        setContentView(R.layout.activity_main)

        // Each back stack change recomputes whether the toggle shows the drawer icon or the up
        // arrow.
        supportFragmentManager.addOnBackStackChangedListener {
            updateToolbarIcon()
        }
        // Initial toggle without a toolbar; updateDrawer replaces it once a fragment supplies its
        // own toolbar.
        toggle = ActionBarDrawerToggle(
            this, drawerLayout, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )

        prepareMenu()

        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
        viewModel.settings.observe(this, Observer { this.observeSettings(it) })
        viewModel.loadSettings()

        // Opens the splash only when no settings value is present right after loadSettings and
        // neither extra is set; an intent carrying either flag skips it.
        if (viewModel.settings.value == null &&
            intent.getBooleanExtra(INTENT_FROM_SPLASH, false).not() &&
            intent.getBooleanExtra(INTENT_LOCALE_UPDATE, false).not())
            navigator.goToSplash()

        // One-shot: the first true removes all observers so later settings reloads never re-route.
        // The locale flag clears the intent and opens settings after 100 ms; otherwise the splash
        // flag opens main.
        settingLoaderObserver.observe(this, Observer {
            if (it != null && it) {
                settingLoaderObserver.removeObservers(this)
                if (intent.getBooleanExtra(INTENT_LOCALE_UPDATE, false)) {
                    intent = null
                    navigationView.postDelayed({
                        navigator.goToSettings()
                    }, 100)
                } else if(intent.getBooleanExtra(INTENT_FROM_SPLASH, false)) {
                    navigator.goToMain()
                }
            }
        })
        // Built once and reused by onBackPressed; the positive button navigates back, the negative
        // one only dismisses.
        dialogConfirmComeBack = AlertDialog.Builder(this)
            .setView(View.inflate(this, R.layout.layout_confirm_cancel_payment, null))
            .setPositiveButton(R.string.action_apply) { di, i -> navigator.comeBack() }
            .setNegativeButton(R.string.action_cancel, null)
            .create()

        subscribeOnNotifcation()

    }

    /**
     * The default empty name means no Zendesk registration; this runs from onCreate and again on
     * every settings delivery.
     */
    private fun subscribeOnNotifcation() {
        val userIdentifierEmail = settings.getString(Setting.Type.NAME, "")
        if(userIdentifierEmail.isNotEmpty()) {
            subscribeOnNotifcationWithName(userIdentifierEmail)
        }
    }

    /**
     * Sets an anonymous Zendesk identity named by the setting, then registers push with a channel
     * id if the provider is available. Both callbacks are empty, so success and error results are
     * ignored.
     */
    private fun subscribeOnNotifcationWithName(userIdentifierEmail: String) {
        val providerStore = Zendesk.INSTANCE.provider()

        val identity = AnonymousIdentity.Builder()
            .withNameIdentifier(userIdentifierEmail)
            .build()
        Zendesk.INSTANCE.setIdentity(identity)

        providerStore?.apply {
            pushRegistrationProvider()?.apply {
                registerWithUAChannelId("zendeskChannel", object : ZendeskCallback<String>() {
                    override fun onSuccess(result: String) {

                    }

                    override fun onError(errorResponse: ErrorResponse) {
                    }

                })
            }
        }
    }

    private fun prepareMenu() {
        navigationView.setNavigationItemSelectedListener(this)

        // Enabled checked items get white icons and enabled unchecked items get the primary color;
        // entries are matched in this order.
        val isCheckedStates = arrayOf(
            intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled, -android.R.attr.state_checked)
        )
        val isCheckedColors = intArrayOf(
            ContextCompat.getColor(this, android.R.color.white),
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        navigationView.itemIconTintList = ColorStateList(isCheckedStates, isCheckedColors)

        (navigationView.getChildAt(0) as NavigationMenuView).addItemDecoration(
            DividerItemDecoration(
                ContextCompat.getDrawable(this, R.drawable.bg_divider_tiled),
                false
            )
        )

        // The header's settings icon opens settings and closes the drawer if it is open.
        navigationView.getHeaderView(0).findViewById<ImageView>(R.id.settings)
            .setOnClickListener {
                navigator.goToSettings()
                if (drawerLayout.isDrawerOpen(GravityCompat.START))
                    drawerLayout.closeDrawer(GravityCompat.START)
            }
    }

    /**
     * Null emissions are ignored. Each list refreshes the store, retries the Zendesk subscription
     * with a possibly new name and posts true for the one-shot routing observer.
     */
    private fun observeSettings(data: List<Setting>?) {
        if (data != null) {
            settings.updateSettings(data)
            subscribeOnNotifcation()
            settingLoaderObserver.postValue(true)
        }

    }

    /**
     * Called with a fragment's own toolbar; removing the old toggle first keeps drawer listeners
     * from piling up. The toolbar's navigation click, used when the drawer indicator is off,
     * routes to onBackPressed.
     */
    fun updateDrawer(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        drawerLayout.removeDrawerListener(toggle)
        toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar, R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        toggle.toolbarNavigationClickListener = View.OnClickListener {
            onBackPressed()
        }
        toggle.syncState()
    }

    /**
     * Example: with 0 back stack entries the drawer icon shows; with 2 it is off and the arrow
     * triggers onBackPressed. Nothing changes until an action bar has been set.
     */
    private fun updateToolbarIcon() {
        val actionBar = supportActionBar
        if (actionBar != null)
            toggle.isDrawerIndicatorEnabled = supportFragmentManager.backStackEntryCount == 0
    }

    val view: DrawerLayout get() = drawerLayout

    fun getNavigationView(): NavigationView {
        return navigationView
    }

    /**
     * Receives true after each settings delivery; only the first one triggers routing in onCreate.
     */
    internal val settingLoaderObserver = MutableLiveData<Boolean>()

    /**
     * Closes the drawer now and navigates DRAWER_NAVIGATION_DELAY ms later; unknown ids do
     * nothing. Returning true marks the item as selected.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawerLayout.postDelayed({
            when (item.itemId) {
                R.id.nav_main -> navigator.goToMain()
                R.id.nav_info -> navigator.goToInfo()
                R.id.nav_check_in -> navigator.goToCheckIn()
                R.id.nav_online_board -> navigator.goToOnlineBoard()
                R.id.nav_schedule -> navigator.goToSchedule()
                R.id.nav_feedback -> navigator.goToFeedback()
                R.id.nav_guide -> navigator.goToGuides()
                R.id.nav_buy_tickets -> navigator.goToTicketsSearch()
                R.id.nav_booking -> navigator.goToBooking()
                R.id.nav_settings -> navigator.goToSettings()
                else -> {
                }
            }
        }, DRAWER_NAVIGATION_DELAY)
        drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Priority: an open drawer is closed first. Next, if the last fragment implements
     * ConfirmComeBackInterface, the confirmation dialog is shown. Otherwise the navigator goes
     * back.
     */
    override fun onBackPressed() {
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            supportFragmentManager.fragments.isNotEmpty() && supportFragmentManager.fragments[supportFragmentManager.fragments.size - 1] is ConfirmComeBackInterface -> dialogConfirmComeBack.show()
            else -> navigator.comeBack()
        }
    }

    /**
     * Wraps the base context with the chosen locale so resources resolve in that language from
     * onCreate on.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase))
    }

    /**
     * The Navigator is attached only while resumed, so navigation commands reach the fragment
     * manager only in that window.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        navigatorHolder.removeNavigator()
        super.onPause()
    }
}
