/*
 * Provides FlightViewModel instances for Dagger: get() pulls a FlightRepo from the provider kept
 * since construction and passes it through newInstance to the constructor. Each get() call
 * therefore produces a distinct ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.FlightRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FlightViewModel_Factory implements Factory<FlightViewModel> {
  private final Provider<FlightRepo> flightRepoProvider;

  public FlightViewModel_Factory(Provider<FlightRepo> flightRepoProvider) {
    this.flightRepoProvider = flightRepoProvider;
  }

  @Override
  public FlightViewModel get() {
    return newInstance(flightRepoProvider.get());
  }

  public static FlightViewModel_Factory create(Provider<FlightRepo> flightRepoProvider) {
    return new FlightViewModel_Factory(flightRepoProvider);
  }

  public static FlightViewModel newInstance(FlightRepo flightRepo) {
    return new FlightViewModel(flightRepo);
  }
}
