/*
 * Builds the app's object graph from Provider fields. A Builder takes one Android Context, creates
 * nine modules with no arguments and passes them all to the constructor, which runs initialize
 * once to fill every provider field. The database, DAOs, Retrofit instances, API services,
 * SharedPreferences, navigator holder and executors are wrapped in DoubleCheck, so each is created
 * once per component and then shared; repositories and view models are left unwrapped.
 * Twenty-eight view-model providers are gathered into a class-keyed map that feeds a
 * ViewModelFactory. The two inject methods give a MainActivity the navigator holder and a fresh
 * ViewModelFactory, and give a BaseFragment only the factory.
 */
package az.butaairways.app.di.components;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import az.butaairways.app.di.ViewModelFactory;
import az.butaairways.app.di.modules.AzalRetrofitModule;
import az.butaairways.app.di.modules.AzalRetrofitModule_ProvideAirports$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.AzalRetrofitModule_ProvideFares$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.AzalRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.BoardRetrofitModule;
import az.butaairways.app.di.modules.BoardRetrofitModule_ProvideFlight$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.BoardRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.BookingRetrofitModule;
import az.butaairways.app.di.modules.BookingRetrofitModule_ProvideBooking$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.BookingRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.CheckInRetrofitModule;
import az.butaairways.app.di.modules.CheckInRetrofitModule_ProvideCheckIn$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.CheckInRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.CovidRetrofitModule;
import az.butaairways.app.di.modules.CovidRetrofitModule_ProvideFlight$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.CovidRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule;
import az.butaairways.app.di.modules.DbModule_ProvideActionsDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideAirportsDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideCacheDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideDatabase$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideFeedbackDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideFlightsDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideGuidesDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideInfoDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideLocalizationDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.DbModule_ProvideSettingsDao$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.ManagementRetrofitModule;
import az.butaairways.app.di.modules.ManagementRetrofitModule_ProvideManagementApi$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.ManagementRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory;
import az.butaairways.app.di.modules.NavigationModule;
import az.butaairways.app.di.modules.NavigationModule_ProvideNavigatorHolderFactory;
import az.butaairways.app.di.modules.PrefsModule;
import az.butaairways.app.di.modules.PrefsModule_ProvidePrefsFactory;
import az.butaairways.app.model.api.AirportsApi;
import az.butaairways.app.model.api.BookingApi;
import az.butaairways.app.model.api.CheckInApi;
import az.butaairways.app.model.api.CovidApi;
import az.butaairways.app.model.api.FaresApi;
import az.butaairways.app.model.api.FlightApi;
import az.butaairways.app.model.api.ManagementApi;
import az.butaairways.app.model.db.Database;
import az.butaairways.app.model.db.dao.ActionsDao;
import az.butaairways.app.model.db.dao.AirportsDao;
import az.butaairways.app.model.db.dao.CacheDao;
import az.butaairways.app.model.db.dao.FeedbackDao;
import az.butaairways.app.model.db.dao.FlightsDao;
import az.butaairways.app.model.db.dao.GuidesDao;
import az.butaairways.app.model.db.dao.InfoDao;
import az.butaairways.app.model.db.dao.LocalizationDao;
import az.butaairways.app.model.db.dao.SettingsDao;
import az.butaairways.app.repositories.ActionsRepo;
import az.butaairways.app.repositories.ActionsRepo_Factory;
import az.butaairways.app.repositories.AirportsRepo;
import az.butaairways.app.repositories.AirportsRepo_Factory;
import az.butaairways.app.repositories.BoardRepo;
import az.butaairways.app.repositories.BoardRepo_Factory;
import az.butaairways.app.repositories.BookingRepo;
import az.butaairways.app.repositories.BookingRepo_Factory;
import az.butaairways.app.repositories.CheckInRepo;
import az.butaairways.app.repositories.CheckInRepo_Factory;
import az.butaairways.app.repositories.FeedbackRepo;
import az.butaairways.app.repositories.FeedbackRepo_Factory;
import az.butaairways.app.repositories.FlightRepo;
import az.butaairways.app.repositories.FlightRepo_Factory;
import az.butaairways.app.repositories.GuidesRepo;
import az.butaairways.app.repositories.GuidesRepo_Factory;
import az.butaairways.app.repositories.InfoRepo;
import az.butaairways.app.repositories.InfoRepo_Factory;
import az.butaairways.app.repositories.ManagementRepo;
import az.butaairways.app.repositories.ManagementRepo_Factory;
import az.butaairways.app.repositories.MealOnBoardLoader;
import az.butaairways.app.repositories.MealOnBoardLoader_Factory;
import az.butaairways.app.repositories.PassportsRepo;
import az.butaairways.app.repositories.PassportsRepo_Factory;
import az.butaairways.app.repositories.ScheduleRepo;
import az.butaairways.app.repositories.ScheduleRepo_Factory;
import az.butaairways.app.repositories.SeatsRepo;
import az.butaairways.app.repositories.SeatsRepo_Factory;
import az.butaairways.app.repositories.ServicesCheckInRepo;
import az.butaairways.app.repositories.ServicesCheckInRepo_Factory;
import az.butaairways.app.repositories.ServicesRepo;
import az.butaairways.app.repositories.ServicesRepo_Factory;
import az.butaairways.app.repositories.SettingsRepo;
import az.butaairways.app.repositories.SettingsRepo_Factory;
import az.butaairways.app.tools.AppExecutors;
import az.butaairways.app.tools.AppExecutors_Factory;
import az.butaairways.app.view.activities.MainActivity;
import az.butaairways.app.view.activities.MainActivity_MembersInjector;
import az.butaairways.app.view.fragments.BaseFragment;
import az.butaairways.app.view.fragments.BaseFragment_MembersInjector;
import az.butaairways.app.view.fragments.rates.RatesViewModel;
import az.butaairways.app.view.fragments.rates.RatesViewModel_Factory;
import az.butaairways.app.viewmodel.ActionViewModel;
import az.butaairways.app.viewmodel.ActionViewModel_Factory;
import az.butaairways.app.viewmodel.BaggageViewModel;
import az.butaairways.app.viewmodel.BaggageViewModel_Factory;
import az.butaairways.app.viewmodel.BoardViewModel;
import az.butaairways.app.viewmodel.BoardViewModel_Factory;
import az.butaairways.app.viewmodel.BuyTicketsViewModel;
import az.butaairways.app.viewmodel.BuyTicketsViewModel_Factory;
import az.butaairways.app.viewmodel.CheckInServicesViewModel;
import az.butaairways.app.viewmodel.CheckInServicesViewModel_Factory;
import az.butaairways.app.viewmodel.CheckInViewModel;
import az.butaairways.app.viewmodel.CheckInViewModel_Factory;
import az.butaairways.app.viewmodel.FeedbackViewModel;
import az.butaairways.app.viewmodel.FeedbackViewModel_Factory;
import az.butaairways.app.viewmodel.FlightViewModel;
import az.butaairways.app.viewmodel.FlightViewModel_Factory;
import az.butaairways.app.viewmodel.GuideViewModel;
import az.butaairways.app.viewmodel.GuideViewModel_Factory;
import az.butaairways.app.viewmodel.GuidesViewModel;
import az.butaairways.app.viewmodel.GuidesViewModel_Factory;
import az.butaairways.app.viewmodel.InfoSingleViewModel;
import az.butaairways.app.viewmodel.InfoSingleViewModel_Factory;
import az.butaairways.app.viewmodel.InfoViewModel;
import az.butaairways.app.viewmodel.InfoViewModel_Factory;
import az.butaairways.app.viewmodel.MainPageViewModel;
import az.butaairways.app.viewmodel.MainPageViewModel_Factory;
import az.butaairways.app.viewmodel.MainViewModel;
import az.butaairways.app.viewmodel.MainViewModel_Factory;
import az.butaairways.app.viewmodel.ManagementViewModel;
import az.butaairways.app.viewmodel.ManagementViewModel_Factory;
import az.butaairways.app.viewmodel.MealMenuViewModel;
import az.butaairways.app.viewmodel.MealMenuViewModel_Factory;
import az.butaairways.app.viewmodel.MealViewModel;
import az.butaairways.app.viewmodel.MealViewModel_Factory;
import az.butaairways.app.viewmodel.PaymentCheckInViewModel;
import az.butaairways.app.viewmodel.PaymentCheckInViewModel_Factory;
import az.butaairways.app.viewmodel.PaymentMmbViewModel;
import az.butaairways.app.viewmodel.PaymentMmbViewModel_Factory;
import az.butaairways.app.viewmodel.PaymentViewModel;
import az.butaairways.app.viewmodel.PaymentViewModel_Factory;
import az.butaairways.app.viewmodel.ScheduleViewModel;
import az.butaairways.app.viewmodel.ScheduleViewModel_Factory;
import az.butaairways.app.viewmodel.SearchFlightByAirportViewModel;
import az.butaairways.app.viewmodel.SearchFlightByAirportViewModel_Factory;
import az.butaairways.app.viewmodel.SearchFlightViewModel;
import az.butaairways.app.viewmodel.SearchFlightViewModel_Factory;
import az.butaairways.app.viewmodel.SeatViewModel;
import az.butaairways.app.viewmodel.SeatViewModel_Factory;
import az.butaairways.app.viewmodel.ServicesViewModel;
import az.butaairways.app.viewmodel.ServicesViewModel_Factory;
import az.butaairways.app.viewmodel.SettingsViewModel;
import az.butaairways.app.viewmodel.SettingsViewModel_Factory;
import az.butaairways.app.viewmodel.TicketsResultViewModel;
import az.butaairways.app.viewmodel.TicketsResultViewModel_Factory;

import com.google.common.collect.ImmutableMap;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.terrakok.cicerone.NavigatorHolder;

/**
 * Implements AppComponent with one Provider field per binding. The fields are written only inside
 * initialize, which the constructor calls once, and are read afterwards by the inject methods and
 * the view-model map.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Handed to MainActivity on each injection. Because it is DoubleCheck-wrapped, every
   * MainActivity injected by this component receives the same NavigatorHolder instance.
   */
  private Provider<NavigatorHolder> provideNavigatorHolderProvider;

  /**
   * Passed as the first argument to every repository factory in initialize. It is cached, so all
   * those repositories share one AppExecutors.
   */
  private Provider<AppExecutors> appExecutorsProvider;

  /**
   * Wraps the Context given to the Builder, the one value this component does not create itself.
   * The database, the SharedPreferences and MealOnBoardLoader are all built from it.
   */
  private Provider<Context> contextProvider;

  /**
   * Holds a single Database per component. Every DAO provider below is derived from this one, so
   * all DAOs share the same database instance.
   */
  private Provider<Database> provideDatabase$buta_1_0_16_releaseProvider;

  private Provider<ActionsDao> provideActionsDao$buta_1_0_16_releaseProvider;

  /**
   * Repository providers are not wrapped in DoubleCheck, so each get() goes back to
   * ActionsRepo_Factory. Whether two view models share a repository therefore depends on that
   * factory, not on this component.
   */
  private Provider<ActionsRepo> actionsRepoProvider;

  /**
   * Shared by six repositories: Actions, Info, Guides, Airports, Flight and Feedback.
   */
  private Provider<CacheDao> provideCacheDao$buta_1_0_16_releaseProvider;

  private Provider<MainPageViewModel> mainPageViewModelProvider;

  private Provider<InfoDao> provideInfoDao$buta_1_0_16_releaseProvider;

  private Provider<InfoRepo> infoRepoProvider;

  private Provider<InfoViewModel> infoViewModelProvider;

  private Provider<GuidesDao> provideGuidesDao$buta_1_0_16_releaseProvider;

  private Provider<GuidesRepo> guidesRepoProvider;

  private Provider<GuidesViewModel> guidesViewModelProvider;

  private Provider<SettingsDao> provideSettingsDao$buta_1_0_16_releaseProvider;

  /**
   * Used only by SettingsRepo; PrefsModule builds the preferences from the Context and the result
   * is cached.
   */
  private Provider<SharedPreferences> providePrefsProvider;

  private Provider<SettingsRepo> settingsRepoProvider;

  /**
   * Six Retrofit providers share the same type and are told apart only by their fields. Each API
   * provider is built from its matching Retrofit; the airports and fares APIs both come from this
   * one.
   */
  private Provider<Retrofit> provideAzalRetrofit$buta_1_0_16_releaseProvider;

  private Provider<AirportsApi> provideAirports$buta_1_0_16_releaseProvider;

  private Provider<AirportsDao> provideAirportsDao$buta_1_0_16_releaseProvider;

  /**
   * Feeds only the CovidApi, and that API is used only by AirportsRepo.
   */
  private Provider<Retrofit> provideCovidRetrofit$buta_1_0_16_releaseProvider;

  private Provider<CovidApi> provideCovidFlight$buta_1_0_16_releaseProvider;

  /**
   * Has no Retrofit of its own; it is created from the Azal Retrofit, the same one the airports
   * API uses.
   */
  private Provider<FaresApi> provideFares$buta_1_0_16_releaseProvider;

  /**
   * Read by four view models: Settings, BuyTickets, Board and Rates.
   */
  private Provider<AirportsRepo> airportsRepoProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<MealOnBoardLoader> mealOnBoardLoaderProvider;

  private Provider<MainViewModel> mainViewModelProvider;

  private Provider<ActionViewModel> actionViewModelProvider;

  private Provider<GuideViewModel> guideViewModelProvider;

  private Provider<Retrofit> provideBoardRetrofit$buta_1_0_16_releaseProvider;

  private Provider<FlightApi> provideBoardFlight$buta_1_0_16_releaseProvider;

  private Provider<FlightsDao> provideFlightsDao$buta_1_0_16_releaseProvider;

  private Provider<FlightRepo> flightRepoProvider;

  private Provider<FlightViewModel> flightViewModelProvider;

  private Provider<SearchFlightViewModel> searchFlightViewModelProvider;

  private Provider<SearchFlightByAirportViewModel> searchFlightByAirportViewModelProvider;

  private Provider<FeedbackDao> provideFeedbackDao$buta_1_0_16_releaseProvider;

  private Provider<FeedbackRepo> feedbackRepoProvider;

  private Provider<FeedbackViewModel> feedbackViewModelProvider;

  private Provider<InfoSingleViewModel> infoSingleViewModelProvider;

  private Provider<BuyTicketsViewModel> buyTicketsViewModelProvider;

  /**
   * The BookingApi built from this Retrofit reaches six repositories: Booking, Services,
   * Management, Seats, CheckIn and Schedule.
   */
  private Provider<Retrofit> provideBookingRetrofit$buta_1_0_16_releaseProvider;

  private Provider<BookingApi> provideBooking$buta_1_0_16_releaseProvider;

  /**
   * Used by Booking, Services, Management, CheckIn, ServicesCheckIn and Schedule repositories, but
   * not by SeatsRepo.
   */
  private Provider<LocalizationDao> provideLocalizationDao$buta_1_0_16_releaseProvider;

  private Provider<BookingRepo> bookingRepoProvider;

  /**
   * Depends only on the shared executors, with no DAO or API.
   */
  private Provider<PassportsRepo> passportsRepoProvider;

  private Provider<ServicesRepo> servicesRepoProvider;

  private Provider<TicketsResultViewModel> ticketsResultViewModelProvider;

  private Provider<ServicesViewModel> servicesViewModelProvider;

  private Provider<BoardRepo> boardRepoProvider;

  private Provider<BoardViewModel> boardViewModelProvider;

  private Provider<MealViewModel> mealViewModelProvider;

  private Provider<BaggageViewModel> baggageViewModelProvider;

  private Provider<Retrofit> provideCheckInRetrofit$buta_1_0_16_releaseProvider;

  /**
   * Reaches three repositories: Seats, CheckIn and ServicesCheckIn.
   */
  private Provider<CheckInApi> provideCheckIn$buta_1_0_16_releaseProvider;

  private Provider<Retrofit> provideManagementRetrofit$buta_1_0_16_releaseProvider;

  /**
   * Reaches three repositories: Management, Seats and Schedule.
   */
  private Provider<ManagementApi> provideManagementApi$buta_1_0_16_releaseProvider;

  private Provider<ManagementRepo> managementRepoProvider;

  private Provider<SeatsRepo> seatsRepoProvider;

  private Provider<SeatViewModel> seatViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<CheckInRepo> checkInRepoProvider;

  private Provider<CheckInViewModel> checkInViewModelProvider;

  private Provider<ServicesCheckInRepo> servicesCheckInRepoProvider;

  private Provider<CheckInServicesViewModel> checkInServicesViewModelProvider;

  private Provider<PaymentCheckInViewModel> paymentCheckInViewModelProvider;

  private Provider<PaymentMmbViewModel> paymentMmbViewModelProvider;

  private Provider<ManagementViewModel> managementViewModelProvider;

  private Provider<ScheduleRepo> scheduleRepoProvider;

  private Provider<ScheduleViewModel> scheduleViewModelProvider;

  private Provider<RatesViewModel> ratesViewModelProvider;

  private Provider<MealMenuViewModel> mealMenuViewModelProvider;

  /**
   * The constructor is private, so instances come only from Builder.build. It only forwards the
   * modules and Context to initialize, and once that returns every provider field has been
   * assigned.
   */
  private DaggerAppComponent(BookingRetrofitModule bookingRetrofitModuleParam,
      CheckInRetrofitModule checkInRetrofitModuleParam,
      ManagementRetrofitModule managementRetrofitModuleParam,
      BoardRetrofitModule boardRetrofitModuleParam, AzalRetrofitModule azalRetrofitModuleParam,
      CovidRetrofitModule covidRetrofitModuleParam, DbModule dbModuleParam,
      PrefsModule prefsModuleParam, NavigationModule navigationModuleParam, Context contextParam) {

    initialize(bookingRetrofitModuleParam, checkInRetrofitModuleParam,
        managementRetrofitModuleParam, boardRetrofitModuleParam, azalRetrofitModuleParam,
        covidRetrofitModuleParam, dbModuleParam, prefsModuleParam, navigationModuleParam,
        contextParam);

  }

  /**
   * Callers set the context on the returned Builder and then call build. Skipping the context
   * makes build throw.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new immutable map on every call, keyed by view-model class. The raw Provider casts
   * let Provider<SpecificViewModel> values sit under the Provider<ViewModel> value type. Call it
   * only after initialize, since it reads the provider fields as they are at call time.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // The expected size of 28 matches the 28 put calls. Guava's ImmutableMap.Builder.build throws
    // IllegalArgumentException on a duplicate key, so registering a class twice here would fail
    // every time the map is built, which happens on every injection.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>builderWithExpectedSize(
     28).put(MainPageViewModel.class, ((Provider) (mainPageViewModelProvider))).put(InfoViewModel.class, ((Provider) (infoViewModelProvider))).put(GuidesViewModel.class, ((Provider) (guidesViewModelProvider))).put(SettingsViewModel.class, ((Provider) (settingsViewModelProvider))).put(MainViewModel.class, ((Provider) (mainViewModelProvider))).put(ActionViewModel.class, ((Provider) (actionViewModelProvider))).put(GuideViewModel.class, ((Provider) (guideViewModelProvider))).put(FlightViewModel.class, ((Provider) (flightViewModelProvider))).put(SearchFlightViewModel.class, ((Provider) (searchFlightViewModelProvider))).put(SearchFlightByAirportViewModel.class, ((Provider) (searchFlightByAirportViewModelProvider))).put(FeedbackViewModel.class, ((Provider) (feedbackViewModelProvider))).put(InfoSingleViewModel.class, ((Provider) (infoSingleViewModelProvider))).put(BuyTicketsViewModel.class, ((Provider) (buyTicketsViewModelProvider))).put(TicketsResultViewModel.class, ((Provider) (ticketsResultViewModelProvider))).put(ServicesViewModel.class, ((Provider) (servicesViewModelProvider))).put(BoardViewModel.class, ((Provider) (boardViewModelProvider))).put(MealViewModel.class, ((Provider) (mealViewModelProvider))).put(BaggageViewModel.class, ((Provider) (baggageViewModelProvider))).put(SeatViewModel.class, ((Provider) (seatViewModelProvider))).put(PaymentViewModel.class, ((Provider) (paymentViewModelProvider))).put(CheckInViewModel.class, ((Provider) (checkInViewModelProvider))).put(CheckInServicesViewModel.class, ((Provider) (checkInServicesViewModelProvider))).put(PaymentCheckInViewModel.class, ((Provider) (paymentCheckInViewModelProvider))).put(PaymentMmbViewModel.class, ((Provider) (paymentMmbViewModelProvider))).put(ManagementViewModel.class, ((Provider) (managementViewModelProvider))).put(ScheduleViewModel.class, ((Provider) (scheduleViewModelProvider))).put(RatesViewModel.class, ((Provider) (ratesViewModelProvider))).put(MealMenuViewModel.class, ((Provider) (mealMenuViewModelProvider))).build();
  }

  /**
   * Wraps a freshly built map in a fresh ViewModelFactory on each call. The providers inside every
   * such map are the same shared fields, so factories handed out at different times resolve view
   * models through one provider graph.
   */
  private ViewModelFactory viewModelFactory() {
    return new ViewModelFactory(mapOfClassOfAndProviderOfViewModel());
  }

  /**
   * Assigns fields in dependency order. Each create call receives the current value of the
   * provider fields it depends on, so a field must be set before any later line reads it, or that
   * factory is handed null. Only the shared bindings are wrapped in DoubleCheck; the other
   * factories are stored as they are.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final BookingRetrofitModule bookingRetrofitModuleParam,
      final CheckInRetrofitModule checkInRetrofitModuleParam,
      final ManagementRetrofitModule managementRetrofitModuleParam,
      final BoardRetrofitModule boardRetrofitModuleParam,
      final AzalRetrofitModule azalRetrofitModuleParam,
      final CovidRetrofitModule covidRetrofitModuleParam, final DbModule dbModuleParam,
      final PrefsModule prefsModuleParam, final NavigationModule navigationModuleParam,
      final Context contextParam) {
    this.provideNavigatorHolderProvider = DoubleCheck.provider(NavigationModule_ProvideNavigatorHolderFactory.create(navigationModuleParam));
    // AppExecutors_Factory.create() needs no module or argument, and DoubleCheck keeps a single
    // instance for the whole component.
    this.appExecutorsProvider = DoubleCheck.provider(AppExecutors_Factory.create());
    // InstanceFactory returns the same Context object on every get(). No DoubleCheck is needed
    // because nothing new is ever created.
    this.contextProvider = InstanceFactory.create(contextParam);
    // Needs the context provider assigned on the line above. Every DAO line below needs this
    // provider in turn, so it must stay ahead of them.
    this.provideDatabase$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideDatabase$buta_1_0_16_releaseFactory.create(dbModuleParam, contextProvider));
    // Each DAO provider takes the module plus the shared database provider and is cached, so
    // repositories that ask for the same DAO type get one object.
    this.provideActionsDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideActionsDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    this.provideCacheDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideCacheDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    // Shows the unwrapped pattern: the factory keeps three providers, and each ActionsRepo it
    // makes receives the shared executors, ActionsDao and CacheDao.
    this.actionsRepoProvider = ActionsRepo_Factory.create(appExecutorsProvider, provideActionsDao$buta_1_0_16_releaseProvider, provideCacheDao$buta_1_0_16_releaseProvider);
    // MainPageViewModel and ActionViewModel, assigned further down, both draw on
    // actionsRepoProvider.
    this.mainPageViewModelProvider = MainPageViewModel_Factory.create(actionsRepoProvider);
    this.provideInfoDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideInfoDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    this.infoRepoProvider = InfoRepo_Factory.create(appExecutorsProvider, provideInfoDao$buta_1_0_16_releaseProvider, provideCacheDao$buta_1_0_16_releaseProvider);
    this.infoViewModelProvider = InfoViewModel_Factory.create(infoRepoProvider);
    this.provideGuidesDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideGuidesDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    this.guidesRepoProvider = GuidesRepo_Factory.create(appExecutorsProvider, provideGuidesDao$buta_1_0_16_releaseProvider, provideCacheDao$buta_1_0_16_releaseProvider);
    this.guidesViewModelProvider = GuidesViewModel_Factory.create(guidesRepoProvider);
    this.provideSettingsDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideSettingsDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    // PrefsModule builds SharedPreferences from the same context provider as the database.
    this.providePrefsProvider = DoubleCheck.provider(PrefsModule_ProvidePrefsFactory.create(prefsModuleParam, contextProvider));
    // SettingsRepo combines SettingsDao with SharedPreferences. Its provider then feeds the
    // Settings, Main and Feedback view models and MealOnBoardLoader.
    this.settingsRepoProvider = SettingsRepo_Factory.create(appExecutorsProvider, provideSettingsDao$buta_1_0_16_releaseProvider, providePrefsProvider);
    // The Azal Retrofit needs only its module. The airports and fares APIs below are both created
    // from it, so they share one Retrofit instance.
    this.provideAzalRetrofit$buta_1_0_16_releaseProvider = DoubleCheck.provider(AzalRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory.create(azalRetrofitModuleParam));
    this.provideAirports$buta_1_0_16_releaseProvider = DoubleCheck.provider(AzalRetrofitModule_ProvideAirports$buta_1_0_16_releaseFactory.create(azalRetrofitModuleParam, provideAzalRetrofit$buta_1_0_16_releaseProvider));
    this.provideAirportsDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideAirportsDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    this.provideCovidRetrofit$buta_1_0_16_releaseProvider = DoubleCheck.provider(CovidRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory.create(covidRetrofitModuleParam));
    this.provideCovidFlight$buta_1_0_16_releaseProvider = DoubleCheck.provider(CovidRetrofitModule_ProvideFlight$buta_1_0_16_releaseFactory.create(covidRetrofitModuleParam, provideCovidRetrofit$buta_1_0_16_releaseProvider));
    this.provideFares$buta_1_0_16_releaseProvider = DoubleCheck.provider(AzalRetrofitModule_ProvideFares$buta_1_0_16_releaseFactory.create(azalRetrofitModuleParam, provideAzalRetrofit$buta_1_0_16_releaseProvider));
    // AirportsRepo has the widest set of inputs so far: airports API, airports DAO, Covid API,
    // cache DAO and fares API. All five must be assigned above this line.
    this.airportsRepoProvider = AirportsRepo_Factory.create(appExecutorsProvider, provideAirports$buta_1_0_16_releaseProvider, provideAirportsDao$buta_1_0_16_releaseProvider, provideCovidFlight$buta_1_0_16_releaseProvider, provideCacheDao$buta_1_0_16_releaseProvider, provideFares$buta_1_0_16_releaseProvider);
    this.settingsViewModelProvider = SettingsViewModel_Factory.create(settingsRepoProvider, airportsRepoProvider);
    // MealOnBoardLoader takes the settings repository and the raw context, not the executors. Like
    // the repositories it is unwrapped, and it feeds MainViewModel and MealMenuViewModel.
    this.mealOnBoardLoaderProvider = MealOnBoardLoader_Factory.create(settingsRepoProvider, contextProvider);
    this.mainViewModelProvider = MainViewModel_Factory.create(settingsRepoProvider, mealOnBoardLoaderProvider);
    this.actionViewModelProvider = ActionViewModel_Factory.create(actionsRepoProvider);
    this.guideViewModelProvider = GuideViewModel_Factory.create(guidesRepoProvider);
    this.provideBoardRetrofit$buta_1_0_16_releaseProvider = DoubleCheck.provider(BoardRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory.create(boardRetrofitModuleParam));
    this.provideBoardFlight$buta_1_0_16_releaseProvider = DoubleCheck.provider(BoardRetrofitModule_ProvideFlight$buta_1_0_16_releaseFactory.create(boardRetrofitModuleParam, provideBoardRetrofit$buta_1_0_16_releaseProvider));
    this.provideFlightsDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideFlightsDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    // FlightRepo reads the board API and FlightsDao. BoardRepo below uses only FlightsDao, so the
    // flight and board repositories work on the same cached DAO.
    this.flightRepoProvider = FlightRepo_Factory.create(appExecutorsProvider, provideBoardFlight$buta_1_0_16_releaseProvider, provideFlightsDao$buta_1_0_16_releaseProvider, provideCacheDao$buta_1_0_16_releaseProvider);
    this.flightViewModelProvider = FlightViewModel_Factory.create(flightRepoProvider);
    // SearchFlightViewModel is the only flight view model that also needs guidesRepoProvider,
    // which was set earlier in this method.
    this.searchFlightViewModelProvider = SearchFlightViewModel_Factory.create(flightRepoProvider, guidesRepoProvider);
    this.searchFlightByAirportViewModelProvider = SearchFlightByAirportViewModel_Factory.create(flightRepoProvider);
    this.provideFeedbackDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideFeedbackDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    this.feedbackRepoProvider = FeedbackRepo_Factory.create(appExecutorsProvider, provideFeedbackDao$buta_1_0_16_releaseProvider, provideCacheDao$buta_1_0_16_releaseProvider);
    this.feedbackViewModelProvider = FeedbackViewModel_Factory.create(feedbackRepoProvider, settingsRepoProvider);
    this.infoSingleViewModelProvider = InfoSingleViewModel_Factory.create(infoRepoProvider);
    this.buyTicketsViewModelProvider = BuyTicketsViewModel_Factory.create(airportsRepoProvider);
    this.provideBookingRetrofit$buta_1_0_16_releaseProvider = DoubleCheck.provider(BookingRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory.create(bookingRetrofitModuleParam));
    this.provideBooking$buta_1_0_16_releaseProvider = DoubleCheck.provider(BookingRetrofitModule_ProvideBooking$buta_1_0_16_releaseFactory.create(bookingRetrofitModuleParam, provideBookingRetrofit$buta_1_0_16_releaseProvider));
    this.provideLocalizationDao$buta_1_0_16_releaseProvider = DoubleCheck.provider(DbModule_ProvideLocalizationDao$buta_1_0_16_releaseFactory.create(dbModuleParam, provideDatabase$buta_1_0_16_releaseProvider));
    // BookingRepo and ServicesRepo two lines down are created with the same four inputs:
    // executors, BookingApi, LocalizationDao and SettingsDao.
    this.bookingRepoProvider = BookingRepo_Factory.create(appExecutorsProvider, provideBooking$buta_1_0_16_releaseProvider, provideLocalizationDao$buta_1_0_16_releaseProvider, provideSettingsDao$buta_1_0_16_releaseProvider);
    this.passportsRepoProvider = PassportsRepo_Factory.create(appExecutorsProvider);
    this.servicesRepoProvider = ServicesRepo_Factory.create(appExecutorsProvider, provideBooking$buta_1_0_16_releaseProvider, provideLocalizationDao$buta_1_0_16_releaseProvider, provideSettingsDao$buta_1_0_16_releaseProvider);
    // Needs three repositories, so bookingRepoProvider, passportsRepoProvider and
    // servicesRepoProvider must all be assigned before this line.
    this.ticketsResultViewModelProvider = TicketsResultViewModel_Factory.create(bookingRepoProvider, passportsRepoProvider, servicesRepoProvider);
    this.servicesViewModelProvider = ServicesViewModel_Factory.create(servicesRepoProvider);
    this.boardRepoProvider = BoardRepo_Factory.create(appExecutorsProvider, provideFlightsDao$buta_1_0_16_releaseProvider);
    // Pairs BoardRepo with the airports repository assigned earlier.
    this.boardViewModelProvider = BoardViewModel_Factory.create(boardRepoProvider, airportsRepoProvider);
    this.provideManagementRetrofit$buta_1_0_16_releaseProvider = DoubleCheck.provider(ManagementRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory.create(managementRetrofitModuleParam));
    this.provideManagementApi$buta_1_0_16_releaseProvider = DoubleCheck.provider(ManagementRetrofitModule_ProvideManagementApi$buta_1_0_16_releaseFactory.create(managementRetrofitModuleParam, provideManagementRetrofit$buta_1_0_16_releaseProvider));
    // ManagementRepo uses both the management API and the booking API. The Meal, Baggage,
    // PaymentMmb and Management view models draw on it.
    this.managementRepoProvider = ManagementRepo_Factory.create(appExecutorsProvider, provideManagementApi$buta_1_0_16_releaseProvider, provideBooking$buta_1_0_16_releaseProvider, provideLocalizationDao$buta_1_0_16_releaseProvider, provideSettingsDao$buta_1_0_16_releaseProvider);
    this.mealViewModelProvider = MealViewModel_Factory.create(bookingRepoProvider, managementRepoProvider);
    this.baggageViewModelProvider = BaggageViewModel_Factory.create(bookingRepoProvider, managementRepoProvider);
    this.provideCheckInRetrofit$buta_1_0_16_releaseProvider = DoubleCheck.provider(CheckInRetrofitModule_ProvideRetrofit$buta_1_0_16_releaseFactory.create(checkInRetrofitModuleParam));
    this.provideCheckIn$buta_1_0_16_releaseProvider = DoubleCheck.provider(CheckInRetrofitModule_ProvideCheckIn$buta_1_0_16_releaseFactory.create(checkInRetrofitModuleParam, provideCheckInRetrofit$buta_1_0_16_releaseProvider));
    // SeatsRepo is the one repository that reaches three remote APIs (booking, check-in and
    // management) plus SettingsDao. The check-in and management providers must therefore come
    // before it.
    this.seatsRepoProvider = SeatsRepo_Factory.create(appExecutorsProvider, provideBooking$buta_1_0_16_releaseProvider, provideCheckIn$buta_1_0_16_releaseProvider, provideManagementApi$buta_1_0_16_releaseProvider, provideSettingsDao$buta_1_0_16_releaseProvider);
    this.seatViewModelProvider = SeatViewModel_Factory.create(seatsRepoProvider);
    this.paymentViewModelProvider = PaymentViewModel_Factory.create(bookingRepoProvider);
    // Backs both CheckInViewModel and PaymentCheckInViewModel.
    this.checkInRepoProvider = CheckInRepo_Factory.create(appExecutorsProvider, provideCheckIn$buta_1_0_16_releaseProvider, provideBooking$buta_1_0_16_releaseProvider, provideLocalizationDao$buta_1_0_16_releaseProvider, provideSettingsDao$buta_1_0_16_releaseProvider);
    this.checkInViewModelProvider = CheckInViewModel_Factory.create(checkInRepoProvider);
    // Uses the check-in API without the booking API, unlike CheckInRepo above.
    this.servicesCheckInRepoProvider = ServicesCheckInRepo_Factory.create(appExecutorsProvider, provideCheckIn$buta_1_0_16_releaseProvider, provideLocalizationDao$buta_1_0_16_releaseProvider, provideSettingsDao$buta_1_0_16_releaseProvider);
    this.checkInServicesViewModelProvider = CheckInServicesViewModel_Factory.create(servicesCheckInRepoProvider);
    this.paymentCheckInViewModelProvider = PaymentCheckInViewModel_Factory.create(checkInRepoProvider);
    this.paymentMmbViewModelProvider = PaymentMmbViewModel_Factory.create(managementRepoProvider);
    this.managementViewModelProvider = ManagementViewModel_Factory.create(managementRepoProvider);
    // Takes the same five inputs as ManagementRepo, in the same order.
    this.scheduleRepoProvider = ScheduleRepo_Factory.create(appExecutorsProvider, provideManagementApi$buta_1_0_16_releaseProvider, provideBooking$buta_1_0_16_releaseProvider, provideLocalizationDao$buta_1_0_16_releaseProvider, provideSettingsDao$buta_1_0_16_releaseProvider);
    this.scheduleViewModelProvider = ScheduleViewModel_Factory.create(scheduleRepoProvider);
    this.ratesViewModelProvider = RatesViewModel_Factory.create(airportsRepoProvider);
    // This is the last assignment. Once it runs, every field read by
    // mapOfClassOfAndProviderOfViewModel has been set.
    this.mealMenuViewModelProvider = MealMenuViewModel_Factory.create(mealOnBoardLoaderProvider);
  }

  /**
   * Entry point for the activity. It delegates to injectMainActivity and ignores the returned
   * instance.
   */
  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * Entry point for fragments. BaseFragment receives only the view-model factory, not the
   * navigator holder.
   */
  @Override
  public void inject(BaseFragment fragment) {
    injectBaseFragment(fragment);
  }

  /**
   * Sets members on an existing MainActivity rather than constructing one. Each call reads the
   * cached navigator holder and builds a new ViewModelFactory.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    // On the first injection, get() on the DoubleCheck provider creates the holder; later
    // injections get that same object back.
    MainActivity_MembersInjector.injectNavigatorHolder(instance, provideNavigatorHolderProvider.get());
    MainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  /**
   * Each injected fragment gets its own ViewModelFactory and map, backed by the shared providers.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactory());
    return instance;
  }

  /**
   * Collects the single required input. Module instances cannot be supplied through it; build
   * creates them.
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until context(...) is called, and build checks it.
     */
    private Context context;

    @Override
    public Builder context(Context context) {
      // Rejects null at once with a NullPointerException instead of waiting for build, and returns
      // this so calls can be chained.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when context was never set, so a component is never built
      // without a Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each module is made with its no-argument constructor on every build. Every component built
      // this way therefore holds its own set of cached providers, including its own database and
      // Retrofit instances.
      return new DaggerAppComponent(new BookingRetrofitModule(), new CheckInRetrofitModule(), new ManagementRetrofitModule(), new BoardRetrofitModule(), new AzalRetrofitModule(), new CovidRetrofitModule(), new DbModule(), new PrefsModule(), new NavigationModule(), context);
    }
  }
}
