/*
 * Produces InfoSingleViewModel instances for Dagger by asking the stored InfoRepo provider for a
 * repository inside get() and passing it to the constructor through newInstance. Nothing is
 * resolved at construction, and each get() builds a new ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.InfoRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoSingleViewModel_Factory implements Factory<InfoSingleViewModel> {
  private final Provider<InfoRepo> infoRepoProvider;

  public InfoSingleViewModel_Factory(Provider<InfoRepo> infoRepoProvider) {
    this.infoRepoProvider = infoRepoProvider;
  }

  @Override
  public InfoSingleViewModel get() {
    return newInstance(infoRepoProvider.get());
  }

  public static InfoSingleViewModel_Factory create(Provider<InfoRepo> infoRepoProvider) {
    return new InfoSingleViewModel_Factory(infoRepoProvider);
  }

  public static InfoSingleViewModel newInstance(InfoRepo infoRepo) {
    return new InfoSingleViewModel(infoRepo);
  }
}
