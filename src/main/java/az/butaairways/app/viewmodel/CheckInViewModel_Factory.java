/*
 * Supplies CheckInViewModel instances for Dagger by resolving the stored CheckInRepo provider
 * inside get() and passing the repository to the ViewModel's constructor through newInstance. Each
 * get() call creates a new ViewModel, and nothing is resolved at construction.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.CheckInRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInViewModel_Factory implements Factory<CheckInViewModel> {
  private final Provider<CheckInRepo> checkInRepoProvider;

  public CheckInViewModel_Factory(Provider<CheckInRepo> checkInRepoProvider) {
    this.checkInRepoProvider = checkInRepoProvider;
  }

  @Override
  public CheckInViewModel get() {
    return newInstance(checkInRepoProvider.get());
  }

  public static CheckInViewModel_Factory create(Provider<CheckInRepo> checkInRepoProvider) {
    return new CheckInViewModel_Factory(checkInRepoProvider);
  }

  public static CheckInViewModel newInstance(CheckInRepo checkInRepo) {
    return new CheckInViewModel(checkInRepo);
  }
}
