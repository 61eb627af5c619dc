/*
 * Builds RatesViewModel instances for Dagger by taking an AirportsRepo from the stored provider
 * and passing it to the ViewModel's constructor through newInstance. Each get() call asks the
 * provider again and constructs a new ViewModel.
 */
package az.butaairways.app.view.fragments.rates;

import az.butaairways.app.repositories.AirportsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatesViewModel_Factory implements Factory<RatesViewModel> {
  private final Provider<AirportsRepo> airportsRepoProvider;

  public RatesViewModel_Factory(Provider<AirportsRepo> airportsRepoProvider) {
    this.airportsRepoProvider = airportsRepoProvider;
  }

  @Override
  public RatesViewModel get() {
    return newInstance(airportsRepoProvider.get());
  }

  public static RatesViewModel_Factory create(Provider<AirportsRepo> airportsRepoProvider) {
    return new RatesViewModel_Factory(airportsRepoProvider);
  }

  public static RatesViewModel newInstance(AirportsRepo airportsRepo) {
    return new RatesViewModel(airportsRepo);
  }
}
