/*
 * Registers view models with Dagger so they can be created by class. Each bind method adds one
 * entry to a multibound map. The entry's key is the class given in ViewModelKey, and its value is
 * that view model bound as ViewModel. Dagger can inject the map with plain or Provider values;
 * with Provider, each get() asks Dagger for the instance, which is new unless the class is scoped.
 * bindViewModelFactory exposes ViewModelFactory wherever ViewModelProvider.Factory is requested.
 * The order of bindings does not matter, but each key may appear only once and every bound class
 * must itself be injectable.
 */
package az.butaairways.app.di.modules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import az.butaairways.app.di.ViewModelFactory
import az.butaairways.app.di.ViewModelKey
import az.butaairways.app.view.fragments.rates.RatesViewModel
import az.butaairways.app.viewmodel.ActionViewModel
import az.butaairways.app.viewmodel.BaggageViewModel
import az.butaairways.app.viewmodel.BoardViewModel
import az.butaairways.app.viewmodel.BuyTicketsViewModel
import az.butaairways.app.viewmodel.CheckInServicesViewModel
import az.butaairways.app.viewmodel.CheckInViewModel
import az.butaairways.app.viewmodel.FeedbackViewModel
import az.butaairways.app.viewmodel.FlightViewModel
import az.butaairways.app.viewmodel.GuideViewModel
import az.butaairways.app.viewmodel.GuidesViewModel
import az.butaairways.app.viewmodel.InfoSingleViewModel
import az.butaairways.app.viewmodel.InfoViewModel
import az.butaairways.app.viewmodel.MainPageViewModel
import az.butaairways.app.viewmodel.MainViewModel
import az.butaairways.app.viewmodel.ManagementViewModel
import az.butaairways.app.viewmodel.MealMenuViewModel
import az.butaairways.app.viewmodel.MealViewModel
import az.butaairways.app.viewmodel.PaymentCheckInViewModel
import az.butaairways.app.viewmodel.PaymentMmbViewModel
import az.butaairways.app.viewmodel.PaymentViewModel
import az.butaairways.app.viewmodel.ScheduleViewModel
import az.butaairways.app.viewmodel.SearchFlightByAirportViewModel
import az.butaairways.app.viewmodel.SearchFlightViewModel
import az.butaairways.app.viewmodel.SeatViewModel
import az.butaairways.app.viewmodel.ServicesViewModel
import az.butaairways.app.viewmodel.SettingsViewModel
import az.butaairways.app.viewmodel.TicketsResultViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {

    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    internal abstract fun bindMainViewModel(viewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BoardViewModel::class)
    internal abstract fun bindBoardViewModel(viewModel: BoardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ScheduleViewModel::class)
    internal abstract fun bindScheduleViewModel(viewModel: ScheduleViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GuidesViewModel::class)
    internal abstract fun bindGuidesViewModel(viewModel: GuidesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GuideViewModel::class)
    internal abstract fun bindGuideViewModel(viewModel: GuideViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun bindSettingsViewModel(viewModel: SettingsViewModel): ViewModel

    /**
     * RatesViewModel comes from the view package rather than the viewmodel package, but it is
     * registered the same way.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RatesViewModel::class)
    internal abstract fun bindRatesViewModel(viewModel: RatesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ActionViewModel::class)
    internal abstract fun bindActionViewModel(viewModel: ActionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ServicesViewModel::class)
    internal abstract fun bindServicesViewModel(viewModel: ServicesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ManagementViewModel::class)
    internal abstract fun bindManagementViewModel(viewModel: ManagementViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(TicketsResultViewModel::class)
    internal abstract fun bindTicketsResultViewModel(viewModel: TicketsResultViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InfoViewModel::class)
    internal abstract fun bindInfoViewModel(viewModel: InfoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(InfoSingleViewModel::class)
    internal abstract fun bindInfoSingleViewModel(viewModel: InfoSingleViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MealViewModel::class)
    internal abstract fun bindMealViewModel(viewModel: MealViewModel): ViewModel

    /**
     * Dagger looks up entries only by key and parameter type, so this method's name has no effect
     * on which class is returned for the MealMenuViewModel key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MealMenuViewModel::class)
    internal abstract fun bindMealOnBoardViewModel(viewModel: MealMenuViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainPageViewModel::class)
    internal abstract fun bindMainPageViewModel(viewModel: MainPageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchFlightByAirportViewModel::class)
    internal abstract fun bindSearchFlightByAirportViewModel(viewModel: SearchFlightByAirportViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchFlightViewModel::class)
    internal abstract fun bindSearchFlightViewModel(viewModel: SearchFlightViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BuyTicketsViewModel::class)
    internal abstract fun bindBuyTicketsViewModel(viewModel: BuyTicketsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CheckInViewModel::class)
    internal abstract fun bindCheckInViewModel(viewModel: CheckInViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CheckInServicesViewModel::class)
    internal abstract fun bindCheckInServicesViewModel(viewModel: CheckInServicesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FlightViewModel::class)
    internal abstract fun bindFlightViewModel(viewModel: FlightViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentCheckInViewModel::class)
    internal abstract fun bindPaymentCheckInViewModel(viewModel: PaymentCheckInViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BaggageViewModel::class)
    internal abstract fun bindBaggageViewModel(viewModel: BaggageViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SeatViewModel::class)
    internal abstract fun bindSeatViewModel(viewModel: SeatViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    internal abstract fun bindPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackViewModel::class)
    internal abstract fun bindFeedbackViewModel(viewModel: FeedbackViewModel): ViewModel

    /**
     * The parameter type and the key must name the same class; if they differed, a lookup by the
     * key class would return an instance of another type and the caller's cast would fail.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PaymentMmbViewModel::class)
    internal abstract fun bindPaymentMmbViewModel(viewModel: PaymentMmbViewModel): ViewModel
}
