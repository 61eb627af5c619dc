/*
 * Supplies ManagementViewModel instances for Dagger. The constructor only keeps the ManagementRepo
 * provider. get() resolves it and passes the repository through newInstance to the ViewModel
 * constructor, so each call builds a new ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.ManagementRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagementViewModel_Factory implements Factory<ManagementViewModel> {
  private final Provider<ManagementRepo> managementRepoProvider;

  public ManagementViewModel_Factory(Provider<ManagementRepo> managementRepoProvider) {
    this.managementRepoProvider = managementRepoProvider;
  }

  @Override
  public ManagementViewModel get() {
    return newInstance(managementRepoProvider.get());
  }

  public static ManagementViewModel_Factory create(Provider<ManagementRepo> managementRepoProvider) {
    return new ManagementViewModel_Factory(managementRepoProvider);
  }

  public static ManagementViewModel newInstance(ManagementRepo managementRepo) {
    return new ManagementViewModel(managementRepo);
  }
}
