/*
 * Builds CheckInServicesViewModel instances for Dagger from a ServicesCheckInRepo. The constructor
 * stores the provider without resolving it, and get() resolves it each time and constructs a new
 * ViewModel through newInstance. Other code can also call newInstance directly with a repository
 * it already has.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.ServicesCheckInRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInServicesViewModel_Factory implements Factory<CheckInServicesViewModel> {
  private final Provider<ServicesCheckInRepo> servicesRepoProvider;

  public CheckInServicesViewModel_Factory(Provider<ServicesCheckInRepo> servicesRepoProvider) {
    this.servicesRepoProvider = servicesRepoProvider;
  }

  @Override
  public CheckInServicesViewModel get() {
    return newInstance(servicesRepoProvider.get());
  }

  public static CheckInServicesViewModel_Factory create(
      Provider<ServicesCheckInRepo> servicesRepoProvider) {
    return new CheckInServicesViewModel_Factory(servicesRepoProvider);
  }

  public static CheckInServicesViewModel newInstance(ServicesCheckInRepo servicesRepo) {
    return new CheckInServicesViewModel(servicesRepo);
  }
}
