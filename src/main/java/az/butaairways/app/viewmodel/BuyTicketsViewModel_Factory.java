/*
 * Hands out BuyTicketsViewModel instances for Dagger: get() takes an AirportsRepo from the
 * provider kept since construction and passes it to newInstance, which calls the constructor.
 * Because the constructor runs on each get(), repeated calls never return the same ViewModel
 * object.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.AirportsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyTicketsViewModel_Factory implements Factory<BuyTicketsViewModel> {
  private final Provider<AirportsRepo> airportsRepoProvider;

  public BuyTicketsViewModel_Factory(Provider<AirportsRepo> airportsRepoProvider) {
    this.airportsRepoProvider = airportsRepoProvider;
  }

  @Override
  public BuyTicketsViewModel get() {
    return newInstance(airportsRepoProvider.get());
  }

  public static BuyTicketsViewModel_Factory create(Provider<AirportsRepo> airportsRepoProvider) {
    return new BuyTicketsViewModel_Factory(airportsRepoProvider);
  }

  public static BuyTicketsViewModel newInstance(AirportsRepo airportsRepo) {
    return new BuyTicketsViewModel(airportsRepo);
  }
}
