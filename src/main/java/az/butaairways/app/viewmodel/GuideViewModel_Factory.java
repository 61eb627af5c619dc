/*
 * Supplies GuideViewModel instances for Dagger, each built around a GuidesRepo taken from the
 * stored provider at the moment get() runs. newInstance makes the constructor call and can also be
 * used directly, and every get() call yields a new ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.GuidesRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideViewModel_Factory implements Factory<GuideViewModel> {
  private final Provider<GuidesRepo> guidesRepoProvider;

  public GuideViewModel_Factory(Provider<GuidesRepo> guidesRepoProvider) {
    this.guidesRepoProvider = guidesRepoProvider;
  }

  @Override
  public GuideViewModel get() {
    return newInstance(guidesRepoProvider.get());
  }

  public static GuideViewModel_Factory create(Provider<GuidesRepo> guidesRepoProvider) {
    return new GuideViewModel_Factory(guidesRepoProvider);
  }

  public static GuideViewModel newInstance(GuidesRepo guidesRepo) {
    return new GuideViewModel(guidesRepo);
  }
}
