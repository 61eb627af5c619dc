/*
 * Creates MainPageViewModel instances for Dagger from an ActionsRepo. get() resolves the provider
 * held since construction and calls the constructor through newInstance, so every call returns a
 * newly built ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.ActionsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainPageViewModel_Factory implements Factory<MainPageViewModel> {
  private final Provider<ActionsRepo> actionsRepoProvider;

  public MainPageViewModel_Factory(Provider<ActionsRepo> actionsRepoProvider) {
    this.actionsRepoProvider = actionsRepoProvider;
  }

  @Override
  public MainPageViewModel get() {
    return newInstance(actionsRepoProvider.get());
  }

  public static MainPageViewModel_Factory create(Provider<ActionsRepo> actionsRepoProvider) {
    return new MainPageViewModel_Factory(actionsRepoProvider);
  }

  /**
   * Static, so a MainPageViewModel can be built from a repository already in hand.
   */
  public static MainPageViewModel newInstance(ActionsRepo actionsRepo) {
    return new MainPageViewModel(actionsRepo);
  }
}
