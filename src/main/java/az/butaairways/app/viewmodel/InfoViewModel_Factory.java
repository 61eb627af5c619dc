/*
 * Supplies InfoViewModel instances for Dagger: get() asks the stored provider for an InfoRepo, and
 * newInstance passes it to the constructor. The provider is consulted only on get(), which creates
 * a new ViewModel each time.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.InfoRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoViewModel_Factory implements Factory<InfoViewModel> {
  private final Provider<InfoRepo> infoRepoProvider;

  public InfoViewModel_Factory(Provider<InfoRepo> infoRepoProvider) {
    this.infoRepoProvider = infoRepoProvider;
  }

  @Override
  public InfoViewModel get() {
    return newInstance(infoRepoProvider.get());
  }

  public static InfoViewModel_Factory create(Provider<InfoRepo> infoRepoProvider) {
    return new InfoViewModel_Factory(infoRepoProvider);
  }

  public static InfoViewModel newInstance(InfoRepo infoRepo) {
    return new InfoViewModel(infoRepo);
  }
}
