/*
 * Builds GuidesViewModel instances for Dagger. get() resolves the GuidesRepo provider kept since
 * construction and hands the repository to newInstance, which calls the constructor, so no two
 * get() calls return the same ViewModel object.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.GuidesRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuidesViewModel_Factory implements Factory<GuidesViewModel> {
  private final Provider<GuidesRepo> guidesRepoProvider;

  public GuidesViewModel_Factory(Provider<GuidesRepo> guidesRepoProvider) {
    this.guidesRepoProvider = guidesRepoProvider;
  }

  @Override
  public GuidesViewModel get() {
    return newInstance(guidesRepoProvider.get());
  }

  public static GuidesViewModel_Factory create(Provider<GuidesRepo> guidesRepoProvider) {
    return new GuidesViewModel_Factory(guidesRepoProvider);
  }

  public static GuidesViewModel newInstance(GuidesRepo guidesRepo) {
    return new GuidesViewModel(guidesRepo);
  }
}
