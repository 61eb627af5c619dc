/*
 * Builds PaymentMmbViewModel instances for Dagger. get() asks the provider kept since construction
 * for a ManagementRepo, and newInstance passes it to the constructor. The provider is not touched
 * before get(), and each call makes a new ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.ManagementRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentMmbViewModel_Factory implements Factory<PaymentMmbViewModel> {
  private final Provider<ManagementRepo> managementRepoProvider;

  public PaymentMmbViewModel_Factory(Provider<ManagementRepo> managementRepoProvider) {
    this.managementRepoProvider = managementRepoProvider;
  }

  @Override
  public PaymentMmbViewModel get() {
    return newInstance(managementRepoProvider.get());
  }

  public static PaymentMmbViewModel_Factory create(
      Provider<ManagementRepo> managementRepoProvider) {
    return new PaymentMmbViewModel_Factory(managementRepoProvider);
  }

  public static PaymentMmbViewModel newInstance(ManagementRepo managementRepo) {
    return new PaymentMmbViewModel(managementRepo);
  }
}
