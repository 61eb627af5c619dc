/*
 * Maps string screen keys to fragments and offers typed methods for moving between screens, built
 * on Cicerone's SupportFragmentNavigator. Each goTo method packs its arguments into the command
 * data: one params object, a String, or an array in a fixed positional order. createFragment later
 * unpacks that data by screen key and falls back to the main page when the data has another type.
 * Top-level sections clear the stack with BackTo(null) then Replace, and tick their item in the
 * activity's navigation menu; subflows push with Forward, sometimes after first unwinding to their
 * flow's entry screen. Replace transitions fade; all others slide.
 */
package az.butaairways.app.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import az.butaairways.app.R
import az.butaairways.app.model.data.booking.FlightSegment
import az.butaairways.app.model.data.booking.PassengerInfo
import az.butaairways.app.repositories.bounds.params.CheckInPassportsParams
import az.butaairways.app.repositories.bounds.params.FindPassengersAndFlightsParams
import az.butaairways.app.repositories.bounds.params.SelectSeatFragmentParams
import az.butaairways.app.repositories.bounds.params.ServicesParams
import az.butaairways.app.repositories.bounds.params.SessionAndPnrParams
import az.butaairways.app.repositories.bounds.params.WeekFlightsParams
import az.butaairways.app.tools.MealType
import az.butaairways.app.tools.PaymentType
import az.butaairways.app.view.activities.MainActivity
import az.butaairways.app.view.fragments.booking.BookingApproveFragment
import az.butaairways.app.view.fragments.booking.BookingSuccessFragment
import az.butaairways.app.view.fragments.booking.PassportDataHostFragment
import az.butaairways.app.view.fragments.booking.PaymentFragment
import az.butaairways.app.view.fragments.booking.ServicesSelectFragment
import az.butaairways.app.view.fragments.booking.TicketsFlightsInfoFragment
import az.butaairways.app.view.fragments.booking.TicketsPriceInfoFragment
import az.butaairways.app.view.fragments.booking.TicketsSearchHostFragment
import az.butaairways.app.view.fragments.booking.TicketsSearchResultFragment
import az.butaairways.app.view.fragments.checkin.CheckInByNumberFragment
import az.butaairways.app.view.fragments.checkin.CheckInByTicketFragment
import az.butaairways.app.view.fragments.checkin.CheckInFragment
import az.butaairways.app.view.fragments.checkin.CheckInInfoFragment
import az.butaairways.app.view.fragments.checkin.CheckInPassportDataHostFragment
import az.butaairways.app.view.fragments.checkin.CheckInSuccessFragment
import az.butaairways.app.view.fragments.checkin.FindPassengersAndFlightsResultFragment
import az.butaairways.app.view.fragments.checkin.PaymentCheckInFragment
import az.butaairways.app.view.fragments.checkin.WarningDisallowedItemsFragment
import az.butaairways.app.view.fragments.common.ActionFragment
import az.butaairways.app.view.fragments.common.FeedbackFragment
import az.butaairways.app.view.fragments.common.GuideFragment
import az.butaairways.app.view.fragments.common.GuidesFragment
import az.butaairways.app.view.fragments.common.InfoFragment
import az.butaairways.app.view.fragments.common.InfoSingleFragment
import az.butaairways.app.view.fragments.common.MainPageFragment
import az.butaairways.app.view.fragments.common.ScheduleFragment
import az.butaairways.app.view.fragments.common.ScheduleResultFragment
import az.butaairways.app.view.fragments.common.SearchOnlineHostFragment
import az.butaairways.app.view.fragments.common.SearchOnlineResultAirportHostFragment
import az.butaairways.app.view.fragments.common.SearchOnlineResultFragment
import az.butaairways.app.view.fragments.common.SettingsFragment
import az.butaairways.app.view.fragments.common.SplashFragment
import az.butaairways.app.view.fragments.management.ActiveFlightPassportsFragment
import az.butaairways.app.view.fragments.management.ManagementFragment
import az.butaairways.app.view.fragments.management.ManagementSuccessFragment
import az.butaairways.app.view.fragments.management.PaymentMmbFragment
import az.butaairways.app.view.fragments.management.SelectBaggageMmbFragment
import az.butaairways.app.view.fragments.management.ServicesSelectMmbFragment
import az.butaairways.app.view.fragments.rates.RatesFragment
import az.butaairways.app.view.fragments.screen_args.ScreenBookingApproveParams
import az.butaairways.app.view.fragments.screen_args.ScreenPasengerContactsParams
import az.butaairways.app.view.fragments.screen_args.ScreenPasportDataParams
import az.butaairways.app.view.fragments.screen_args.ScreenServicesSelectParams
import az.butaairways.app.view.fragments.screen_args.ScreenTicketsSearchResultParams
import az.butaairways.app.view.fragments.shared.MenuOnBoardFragment
import az.butaairways.app.view.fragments.shared.PassengerContactsFragment
import az.butaairways.app.view.fragments.shared.PaymentSuccessFragment
import az.butaairways.app.view.fragments.shared.SelectBaggageFragment
import az.butaairways.app.view.fragments.shared.SelectDisabilityFragment
import az.butaairways.app.view.fragments.shared.SelectMealFragment
import az.butaairways.app.view.fragments.shared.SelectSeatFragment

import com.bumptech.glide.manager.SupportRequestManagerFragment

import ru.terrakok.cicerone.android.SupportFragmentNavigator
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.BackTo
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import ru.terrakok.cicerone.commands.Replace

/**
 * Keeps the activity for menu updates and finishing, and keeps the same FragmentManager given to
 * the base navigator so comeBack can look at the fragment currently on top.
 */
class Navigator(
    private val activity: MainActivity,
    private val fragmentManager: FragmentManager,
    containerId: Int
) : SupportFragmentNavigator(fragmentManager, containerId) {

    /**
     * Turns a screen key and its command data into a new fragment; the base navigator calls it for
     * Forward and Replace. Any unknown key, and most keys whose data fails the type check, yield a
     * MainPageFragment, so a bad call lands the user on the main page. Array payloads are only
     * checked for being arrays: their elements are cast by position, so their order must match the
     * goTo method that built them.
     */
    override fun createFragment(screenKey: String, data: Any?) = when (screenKey) {
        SCREEN_SPLASH -> SplashFragment()
        SCREEN_MAIN -> MainPageFragment()
        SCREEN_TICKETS_SEARCH -> TicketsSearchHostFragment()
        // Filled by goToTicketsSearchResult; the three wrapper fields are unpacked and handed to
        // the factory separately.
        SCREEN_TICKETS_SEARCH_RESULT -> {
            if (data is ScreenTicketsSearchResultParams)
                TicketsSearchResultFragment.getInstance(
                    data.weekFlightsParams,
                    data.returnFlag,
                    data.covidAlertDialogInfo
                ) else MainPageFragment()
        }
        SCREEN_TICKET_PRICE_INFO -> {
            if (data is WeekFlightsParams)
                TicketsPriceInfoFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_TICKET_FLIGHTS_INFO -> {
            if (data is WeekFlightsParams)
                TicketsFlightsInfoFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_PASSPORT_DATA -> {
            if (data is ScreenPasportDataParams)
                PassportDataHostFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_PASSENGER_CONTACTS -> {
            if (data is ScreenPasengerContactsParams)
                PassengerContactsFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_SERVICES_SELECT -> {
            if (data is ScreenServicesSelectParams)
                ServicesSelectFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_BOOKING_APPROVE -> {
            if (data is ScreenBookingApproveParams)
                BookingApproveFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_BOOKING_SUCCESS -> {
            if (data is WeekFlightsParams)
                BookingSuccessFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_PAYMENT -> {
            if (data is WeekFlightsParams)
                PaymentFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_PAYMENT_CHECK_IN -> {
            if (data is String)
                PaymentCheckInFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_PAYMENT_MMB -> {
            if (data is String)
                PaymentMmbFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_SELECT_SEAT -> {
            if (data is SelectSeatFragmentParams)
                SelectSeatFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_SELECT_BAGGAGE -> {
            // Order comes from goToSelectBaggage: segment, passenger, services params. A wrong
            // element type at any index throws ClassCastException here rather than falling back.
            if (data is Array<*>)
                SelectBaggageFragment.getInstance(
                    data[0] as FlightSegment,
                    data[1] as PassengerInfo,
                    data[2] as ServicesParams
                )
            else MainPageFragment()
        }
        // Same positional layout as the plain baggage screen, built by goToSelectBaggageMmb.
        SCREEN_SELECT_BAGGAGE_MMB -> {
            if (data is Array<*>)
                SelectBaggageMmbFragment.getInstance(
                    data[0] as FlightSegment,
                    data[1] as PassengerInfo,
                    data[2] as ServicesParams
                )
            else MainPageFragment()
        }
        // Four slots from goToSelectMeal: meal type, nullable segment String, passenger, services
        // params; only slot 1 may be null.
        SCREEN_SELECT_MEAL -> {
            if (data is Array<*>)
                SelectMealFragment.getInstance(
                    data[0] as MealType,
                    data[1] as String?,
                    data[2] as PassengerInfo,
                    data[3] as ServicesParams
                )
            else MainPageFragment()
        }
        // Two slots from goToSelectDisability: passenger first, then services params.
        SCREEN_SELECT_DISABILITY -> {
            if (data is Array<*>)
                SelectDisabilityFragment.getInstance(
                    data[0] as PassengerInfo,
                    data[1] as ServicesParams
                )
            else MainPageFragment()
        }
        SCREEN_CHECK_IN -> CheckInFragment()
        SCREEN_FIND_PASSENGERS_AND_FLIGHTS -> {
            if (data is FindPassengersAndFlightsParams)
                FindPassengersAndFlightsResultFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_WARNING_ITEMS -> {
            if (data is SessionAndPnrParams) {
                WarningDisallowedItemsFragment.getInstance(data)
            } else MainPageFragment()
        }
        SCREEN_CHECK_IN_BY_NUMBER -> CheckInByNumberFragment()
        SCREEN_CHECK_IN_BY_TICKET -> CheckInByTicketFragment()
        // Slot 0 is the session String and slot 1 the payment flag, as packed by
        // goToCheckInSuccess.
        SCREEN_CHECK_IN_SUCCESS -> {
            if (data is Array<*>)
                CheckInSuccessFragment.getInstance(data[0] as String, data[1] as Boolean)
            else MainPageFragment()
        }
        SCREEN_CHECK_IN_PASSPORTS -> {
            if (data is CheckInPassportsParams)
                CheckInPassportDataHostFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_CHECK_IN_INFO -> {
            if (data is SessionAndPnrParams)
                CheckInInfoFragment.getInstance(data)
            else MainPageFragment()
        }
        SCREEN_MANAGEMENT -> ManagementFragment()
        SCREEN_ONLINE_BOARD -> SearchOnlineHostFragment()
        SCREEN_SCHEDULE -> ScheduleFragment()
        // Slot 0 is the origin and slot 1 the destination, matching goToScheduleResult(from, to).
        SCREEN_SCHEDULE_RESULT -> {
            if (data is Array<*>)
                ScheduleResultFragment.getInstance(data[0] as String, data[1] as String)
            else MainPageFragment()
        }
        // Slot 2 uses a safe cast, so a null or other value becomes a null WeekFlightsParams; this
        // matches goToPaymentSuccess, whose params default to null. Slots 0 and 1 use hard casts.
        SCREEN_PAYMENT_SUCCESS -> {
            if (data is Array<*>)
                PaymentSuccessFragment.getInstance(
                    data[0] as PaymentType,
                    data[1] as String,
                    data[2] as? WeekFlightsParams
                )
            else MainPageFragment()
        }
        // Built by goToMmbSuccess: session String, then payment flag.
        SCREEN_MMB_SUMMARY -> {
            if (data is Array<*>)
                ManagementSuccessFragment.getInstance(data[0] as String, data[1] as Boolean)
            else MainPageFragment()
        }
        SCREEN_INFO -> InfoFragment()
        SCREEN_GUIDES -> GuidesFragment()
        SCREEN_FEEDBACK -> FeedbackFragment()
        SCREEN_SETTINGS -> SettingsFragment()
        // Unlike its neighbours, this branch casts data straight to String and has no
        // MainPageFragment branch.
        SCREEN_INFO_SINGLE -> InfoSingleFragment.getInstance(data as String)
        SCREEN_ACTION -> {
            if (data is Array<*>) {
                ActionFragment.getInstance(data[0] as String, data[1] as String)
            } else {
                MainPageFragment()
            }
        }
        SCREEN_GUIDE -> {
            if (data is Array<*>) {
                GuideFragment.getInstance(data[0] as String, data[1] as String)
            } else {
                MainPageFragment()
            }
        }
        // The array length picks the getInstance overload, matching the three goToSearchOnline
        // overloads: one String (id), two (number, date) or three (from, to, date). For example
        // arrayOf(from, to, date) has size 3 and reaches the three-argument form. Any other length
        // uses only slot 0.
        SCREEN_SEARCH_ONLINE -> {
            if (data is Array<*>) {
                when (data.size) {
                    1 -> SearchOnlineResultFragment.getInstance(data[0] as String)
                    2 -> SearchOnlineResultFragment.getInstance(
                        data[0] as String,
                        data[1] as String
                    )
                    3 -> SearchOnlineResultFragment.getInstance(
                        data[0] as String,
                        data[1] as String,
                        data[2] as String
                    )
                    else -> SearchOnlineResultFragment.getInstance(data[0] as String)
                }
            } else {
                MainPageFragment()
            }
        }
        // Slot 0 is the airport and slot 1 the date, from goToSearchOnlineByAirport.
        SCREEN_SEARCH_ONLINE_BY_AIRPORT -> {
            if (data is Array<*>)
                SearchOnlineResultAirportHostFragment.getInstance(
                    data[0] as String,
                    data[1] as String
                )
            else MainPageFragment()
        }
        // Built by navigateToRatesScreen; this is the only screen whose fragment comes from
        // newInstance.
        SCREEN_RATES -> {
            if (data is RatesFragment.Arguments)
                RatesFragment.newInstance(data)
            else MainPageFragment()
        }
        SCREEN_MENU_ON_BOARD -> MenuOnBoardFragment()
        // Slot 0 is the ticket and slot 1 the surname, from goToActiveFlight.
        SCREEN_ACTIVE_FLIGHT -> {
            if (data is Array<*>) {
                ActiveFlightPassportsFragment.getInstance(data[0] as String, data[1] as String)
            } else {
                MainPageFragment()
            }
        }
        SCREEN_ACTIVE_FLIGHT_SERVICES -> {
            if (data is String) {
                ServicesSelectMmbFragment.getInstance(data)
            } else {
                MainPageFragment()
            }
        }
        else -> MainPageFragment()
    }

    /**
     * Handles a back press. When the navigator's own stack of screen keys is empty, so a root
     * screen is showing, and that screen is not the main page, it goes to the main page instead of
     * popping. Otherwise Back pops a screen; at the root that leaves the stack empty, and the base
     * navigator then calls exit(), which finishes the activity.
     */
    fun comeBack() {
        try {
            // last() throws when the manager holds no fragments; the catch below then sends the
            // user to the main page.
            val currentFragment = fragmentManager.fragments.last()
            // Glide's SupportRequestManagerFragment is a headless fragment Glide attaches to the
            // manager. It can be the last fragment in the list, so it is excluded to avoid
            // redirecting to main when main is actually showing.
            if (localStackCopy.size <= 0 && currentFragment !is MainPageFragment && currentFragment !is SupportRequestManagerFragment) {
                goToMain()
            } else {
                applyCommand(Back())
            }
        } catch (ex: Exception) {
            // Any failure while reading the fragments or applying Back ends on the main page
            // rather than propagating.
            goToMain()
        }
    }

    /**
     * Ticks the navigation drawer item for a top-level section so the menu matches the screen
     * reached in code and not only by a drawer tap. findItem returns null for an id missing from
     * the menu, which would throw here.
     */
    private fun switchMenu(id: Int) {
        if (!activity.getNavigationView().menu.findItem(id).isChecked) {
            activity.getNavigationView().menu.findItem(id).isChecked = true
        }
    }

    /**
     * Pushes the rates screen on top of the current stack.
     */
    fun navigateToRatesScreen(params: RatesFragment.Arguments) {
        applyCommands(Forward(SCREEN_RATES, params))
    }

    /**
     * BackTo(null) unwinds to the root, then Replace swaps the root for the main page, leaving a
     * one-screen stack. This order matters: Replace alone would keep every screen below. Later
     * section methods follow the same pattern.
     */
    fun goToMain() {
        applyCommands(BackTo(null), Replace(SCREEN_MAIN, null))
        switchMenu(R.id.nav_main)
    }

    /**
     * Same reset as goToMain but leaves the navigation menu untouched.
     */
    fun goToSplash() {
        applyCommands(BackTo(null), Replace(SCREEN_SPLASH, null))
    }

    fun goToTicketsSearch() {
        applyCommands(BackTo(null), Replace(SCREEN_TICKETS_SEARCH, null))
        switchMenu(R.id.nav_buy_tickets)
    }

    /**
     * Pushes the ticket search on top of the current stack instead of resetting it, so Back
     * returns to the screen that opened it. Its drawer item is not ticked.
     */
    fun goToTicketsSearchWithParams() {
        applyCommands(Forward(SCREEN_TICKETS_SEARCH, null))
    }

    fun goToCheckIn() {
        applyCommands(BackTo(null), Replace(SCREEN_CHECK_IN, null))
        switchMenu(R.id.nav_check_in)
    }

    fun goToBooking() {
        applyCommands(BackTo(null), Replace(SCREEN_MANAGEMENT, null))
        switchMenu(R.id.nav_booking)
    }

    fun goToOnlineBoard() {
        applyCommands(BackTo(null), Replace(SCREEN_ONLINE_BOARD, null))
        switchMenu(R.id.nav_online_board)
    }

    fun goToSchedule() {
        applyCommands(BackTo(null), Replace(SCREEN_SCHEDULE, null))
        switchMenu(R.id.nav_schedule)
    }

    /**
     * Packs origin then destination, the order createFragment reads.
     */
    fun goToScheduleResult(from: String, to: String) {
        applyCommands(Forward(SCREEN_SCHEDULE_RESULT, arrayOf(from, to)))
    }

    /**
     * The screen sits alone at the root after the reset, so Back from it goes through comeBack's
     * redirect to the main page. params is passed through even when null.
     */
    fun goToPaymentSuccess(
        type: PaymentType,
        session: String,
        params: WeekFlightsParams? = null
    ) {
        applyCommands(BackTo(null), Replace(SCREEN_PAYMENT_SUCCESS, arrayOf(type, session, params)))
    }

    fun goToInfo() {
        applyCommands(BackTo(null), Replace(SCREEN_INFO, null))
        switchMenu(R.id.nav_info)
    }

    fun goToGuides() {
        applyCommands(BackTo(null), Replace(SCREEN_GUIDES, null))
        switchMenu(R.id.nav_guide)
    }

    fun goToFeedback() {
        applyCommands(BackTo(null), Replace(SCREEN_FEEDBACK, null))
        switchMenu(R.id.nav_feedback)
    }

    fun goToSettings() {
        applyCommands(BackTo(null), Replace(SCREEN_SETTINGS, null))
        switchMenu(R.id.nav_settings)
    }

    /**
     * Packs id then title; the guide screen below uses the same layout.
     */
    fun goToAction(id: String, title: String) {
        applyCommands(Forward(SCREEN_ACTION, arrayOf(id, title)))
    }

    fun goToInfoSingle(id: String) {
        applyCommands(Forward(SCREEN_INFO_SINGLE, id))
    }

    fun goToGuide(id: String, title: String) {
        applyCommands(Forward(SCREEN_GUIDE, arrayOf(id, title)))
    }

    /**
     * Two-element array: number then date. The array length selects the matching fragment factory
     * in createFragment.
     */
    fun goToSearchOnline(number: String, date: String) {
        applyCommands(Forward(SCREEN_SEARCH_ONLINE, arrayOf(number, date)))
    }

    /**
     * Three-element array: from, to, date.
     */
    fun goToSearchOnline(from: String, to: String, date: String) {
        applyCommands(Forward(SCREEN_SEARCH_ONLINE, arrayOf(from, to, date)))
    }

    /**
     * Wrapped in a one-element array rather than passed as a bare String, because the search
     * branch of createFragment only accepts arrays.
     */
    fun goToSearchOnline(id: String) {
        applyCommands(Forward(SCREEN_SEARCH_ONLINE, arrayOf(id)))
    }

    fun goToSearchOnlineByAirport(airport: String, date: String) {
        applyCommands(Forward(SCREEN_SEARCH_ONLINE_BY_AIRPORT, arrayOf(airport, date)))
    }

    fun goToTicketsSearchResult(args: ScreenTicketsSearchResultParams) {
        applyCommands(Forward(SCREEN_TICKETS_SEARCH_RESULT, args))
    }

    fun goToTicketPriceInfo(params: WeekFlightsParams) {
        applyCommands(Forward(SCREEN_TICKET_PRICE_INFO, params))
    }

    fun goToTicketFlightsInfo(params: WeekFlightsParams) {
        applyCommands(Forward(SCREEN_TICKET_FLIGHTS_INFO, params))
    }

    /**
     * First unwinds the stack back to the ticket search screen, dropping intermediate result and
     * info screens, then pushes passport entry above it. Back from passport data therefore returns
     * to the search screen. The services and approve steps below use the same anchor.
     */
    fun goToPassportData(params: ScreenPasportDataParams) {
        applyCommands(BackTo(SCREEN_TICKETS_SEARCH), Forward(SCREEN_PASSPORT_DATA, params))
    }

    fun goToPassengerContacts(params: ScreenPasengerContactsParams) {
        applyCommands(Forward(SCREEN_PASSENGER_CONTACTS, params))
    }

    fun goToServicesSelect(params: ScreenServicesSelectParams) {
        applyCommands(BackTo(SCREEN_TICKETS_SEARCH), Forward(SCREEN_SERVICES_SELECT, params))
    }

    fun goToBookingApprove(params: ScreenBookingApproveParams) {
        applyCommands(BackTo(SCREEN_TICKETS_SEARCH), Forward(SCREEN_BOOKING_APPROVE, params))
    }

    /**
     * Replace swaps out the current screen without adding a stack entry, so Back from the success
     * screen skips the screen it replaced.
     */
    fun goToBookingSuccess(params: WeekFlightsParams) {
        applyCommands(Replace(SCREEN_BOOKING_SUCCESS, params))
    }

    fun goToPayment(params: WeekFlightsParams) {
        applyCommands(Forward(SCREEN_PAYMENT, params))
    }

    /**
     * Unwinds to the check-in entry screen before pushing payment, so Back from payment returns to
     * check-in. The warning, passports and info methods below use the same anchor.
     */
    fun goToPaymentCheckIn(session: String) {
        applyCommands(BackTo(SCREEN_CHECK_IN), Forward(SCREEN_PAYMENT_CHECK_IN, session))
    }

    /**
     * Same pattern for the booking management flow, anchored at SCREEN_MANAGEMENT.
     */
    fun goToPaymentMmb(session: String) {
        applyCommands(BackTo(SCREEN_MANAGEMENT), Forward(SCREEN_PAYMENT_MMB, session))
    }

    fun goToSelectSeat(params: SelectSeatFragmentParams) {
        applyCommands(Forward(SCREEN_SELECT_SEAT, params))
    }

    fun goToSelectBaggage(
        flightSegment: FlightSegment,
        passenger: PassengerInfo,
        servicesParams: ServicesParams
    ) {
        applyCommands(
            Forward(
                SCREEN_SELECT_BAGGAGE,
                arrayOf(flightSegment, passenger, servicesParams)
            )
        )
    }

    fun goToSelectBaggageMmb(
        flightSegment: FlightSegment,
        passenger: PassengerInfo,
        servicesParams: ServicesParams
    ) {
        applyCommands(
            Forward(
                SCREEN_SELECT_BAGGAGE_MMB,
                arrayOf(flightSegment, passenger, servicesParams)
            )
        )
    }

    fun goToSelectMeal(
        type: MealType,
        flightSegment: String?,
        passenger: PassengerInfo,
        servicesParams: ServicesParams
    ) {
        applyCommands(
            Forward(SCREEN_SELECT_MEAL, arrayOf(type, flightSegment, passenger, servicesParams))
        )
    }

    fun goToSelectDisability(passenger: PassengerInfo, servicesParams: ServicesParams) {
        applyCommands(Forward(SCREEN_SELECT_DISABILITY, arrayOf(passenger, servicesParams)))
    }

    fun goToFindPassengersAndFlights(params: FindPassengersAndFlightsParams) {
        applyCommands(Forward(SCREEN_FIND_PASSENGERS_AND_FLIGHTS, params))
    }

    fun goToWarningItems(session: SessionAndPnrParams) {
        applyCommands(BackTo(SCREEN_CHECK_IN), Forward(SCREEN_WARNING_ITEMS, session))
    }

    fun goToCheckInByNumber() {
        applyCommands(Forward(SCREEN_CHECK_IN_BY_NUMBER, null))
    }

    fun goToCheckInByTicket() {
        applyCommands(Forward(SCREEN_CHECK_IN_BY_TICKET, null))
    }

    fun goToCheckInPassports(params: CheckInPassportsParams) {
        applyCommands(BackTo(SCREEN_CHECK_IN), Forward(SCREEN_CHECK_IN_PASSPORTS, params))
    }

    fun goToCheckInInfo(session: SessionAndPnrParams) {
        applyCommands(BackTo(SCREEN_CHECK_IN), Forward(SCREEN_CHECK_IN_INFO, session))
    }

    /**
     * Replaces the current screen with no unwinding, so the screens below it stay on the stack.
     */
    fun goToCheckInSuccess(session: String, payment: Boolean) {
        applyCommands(Replace(SCREEN_CHECK_IN_SUCCESS, arrayOf(session, payment)))
    }

    /**
     * Unwinds to the management screen and then replaces it with the summary. The summary takes
     * the management entry's place in the stack, so Back does not reach management again.
     */
    fun goToMmbSuccess(session: String, payment: Boolean) {
        applyCommands(BackTo(SCREEN_MANAGEMENT), Replace(SCREEN_MMB_SUMMARY, arrayOf(session, payment)))
    }

    /**
     * Packs ticket then surname, the order createFragment reads.
     */
    fun goToActiveFlight(ticket: String, surname: String) {
        applyCommands(Forward(SCREEN_ACTIVE_FLIGHT, arrayOf(ticket, surname)))
    }

    /**
     * Passes the session as a bare String, which createFragment checks for directly.
     */
    fun goToActiveFlightServices(session: String) {
        applyCommands(Forward(SCREEN_ACTIVE_FLIGHT_SERVICES, session))
    }


    fun goToMenuOnBoard() {
        applyCommands(Forward(SCREEN_MENU_ON_BOARD, null))
    }

    /**
     * Reached when Back is applied with no screens left on the stack; finishing the activity
     * closes this navigation.
     */
    override fun exit() {
        activity.finish()
    }

    /**
     * Left empty, so system message commands sent to this navigator show nothing.
     */
    override fun showSystemMessage(message: String) {}

    /**
     * Called by the base navigator for each transaction it builds. The four animation arguments
     * are enter, exit, pop-enter and pop-exit.
     */
    override fun setupFragmentTransactionAnimation(
        command: Command,
        currentFragment: Fragment?,
        nextFragment: Fragment?,
        fragmentTransaction: FragmentTransaction
    ) {
        // Replace is used for section switches and final screens, which fade in and out in both
        // directions.
        if (command is Replace) {
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            // Forward and all other commands slide right to left on entry and left to right when
            // popped.
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,
                R.anim.slide_out_left,// exit
                R.anim.slide_in_left, //popEnter
                R.anim.slide_out_right_2)
        }
    }

    /**
     * Screen keys shared by the goTo methods and createFragment. Each value must be unique,
     * because createFragment matches on the value; BackTo also finds its target screen by this key
     * in the stack.
     */
    companion object {
        const val SCREEN_SPLASH = "screen_splash"
        const val SCREEN_MAIN = "screen_main"
        const val SCREEN_TICKETS_SEARCH = "screen_tickets_search"
        const val SCREEN_TICKETS_SEARCH_RESULT = "screen_tickets_search_result"
        const val SCREEN_TICKET_PRICE_INFO = "screen_ticket_price_info"
        const val SCREEN_TICKET_FLIGHTS_INFO = "screen_ticket_flights_info"
        const val SCREEN_PASSPORT_DATA = "screen_passport_data"
        const val SCREEN_PASSENGER_CONTACTS = "screen_passenger_contacts"
        const val SCREEN_SERVICES_SELECT = "screen_services_select"
        const val SCREEN_BOOKING_APPROVE = "screen_booking_approve"
        const val SCREEN_BOOKING_SUCCESS = "screen_booking_success"
        const val SCREEN_PAYMENT = "screen_payment"
        const val SCREEN_PAYMENT_CHECK_IN = "screen_payment_check_in"
        const val SCREEN_PAYMENT_MMB = "screen_payment_mmb"
        const val SCREEN_SELECT_SEAT = "screen_select_seat"
        const val SCREEN_SELECT_BAGGAGE = "screen_select_baggage"
        const val SCREEN_SELECT_BAGGAGE_MMB = "screen_select_baggage_MMB"
        const val SCREEN_SELECT_MEAL = "screen_select_meal"
        const val SCREEN_SELECT_DISABILITY = "screen_select_disability"
        const val SCREEN_CHECK_IN = "screen_check_in"
        const val SCREEN_FIND_PASSENGERS_AND_FLIGHTS = "screen_find_passengers_and_flights"
        const val SCREEN_CHECK_IN_BY_NUMBER = "screen_check_in_by_number"
        const val SCREEN_CHECK_IN_BY_TICKET = "screen_check_in_by_ticket"
        const val SCREEN_MANAGEMENT = "screen_management"
        const val SCREEN_ONLINE_BOARD = "screen_online_board"
        const val SCREEN_SCHEDULE = "screen_schedule"
        const val SCREEN_SCHEDULE_RESULT = "screen_schedule_result"
        const val SCREEN_PAYMENT_SUCCESS = "screen_payment_success"
        const val SCREEN_INFO = "screen_info"
        const val SCREEN_GUIDES = "screen_guides"
        const val SCREEN_FEEDBACK = "screen_feedback"
        const val SCREEN_SETTINGS = "screen_settings"

        const val SCREEN_INFO_SINGLE = "screen_info_single"
        const val SCREEN_ACTION = "screen_action"
        const val SCREEN_GUIDE = "screen_guide"
        const val SCREEN_SEARCH_ONLINE = "screen_search_online"
        const val SCREEN_SEARCH_ONLINE_BY_AIRPORT = "screen_search_online_by_airport"
        const val SCREEN_RATES = "screen_rates"
        const val SCREEN_MMB_SUMMARY = "screen_mmb_summary"
        const val SCREEN_WARNING_ITEMS = "screen_warning_items"
        const val SCREEN_CHECK_IN_PASSPORTS = "screen_check_in_passports"
        const val SCREEN_CHECK_IN_SUCCESS = "screen_check_in_success"
        const val SCREEN_CHECK_IN_INFO = "screen_check_in_info"

        const val SCREEN_ACTIVE_FLIGHT = "screen_active_flight"
        const val SCREEN_ACTIVE_FLIGHT_SERVICES = "screen_active_flight_services"
        const val SCREEN_MENU_ON_BOARD = "screen_menu_on_board"
    }
}
