/*
 * Supplies PaymentCheckInViewModel instances for Dagger from a CheckInRepo, the same repository
 * type CheckInViewModel_Factory uses. get() resolves the stored provider each time it is called
 * and builds a new ViewModel through newInstance, which also accepts a repository directly.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.CheckInRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentCheckInViewModel_Factory implements Factory<PaymentCheckInViewModel> {
  private final Provider<CheckInRepo> checkInRepoProvider;

  public PaymentCheckInViewModel_Factory(Provider<CheckInRepo> checkInRepoProvider) {
    this.checkInRepoProvider = checkInRepoProvider;
  }

  @Override
  public PaymentCheckInViewModel get() {
    return newInstance(checkInRepoProvider.get());
  }

  public static PaymentCheckInViewModel_Factory create(Provider<CheckInRepo> checkInRepoProvider) {
    return new PaymentCheckInViewModel_Factory(checkInRepoProvider);
  }

  public static PaymentCheckInViewModel newInstance(CheckInRepo checkInRepo) {
    return new PaymentCheckInViewModel(checkInRepo);
  }
}
