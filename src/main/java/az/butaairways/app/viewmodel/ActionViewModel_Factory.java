/*
 * Supplies ActionViewModel instances for Dagger: get() asks the stored provider for an ActionsRepo
 * and hands it to newInstance, which calls the constructor. Each get() call produces a new
 * ViewModel, and the provider is consulted only then, not at construction.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.ActionsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActionViewModel_Factory implements Factory<ActionViewModel> {
  private final Provider<ActionsRepo> actionsRepoProvider;

  public ActionViewModel_Factory(Provider<ActionsRepo> actionsRepoProvider) {
    this.actionsRepoProvider = actionsRepoProvider;
  }

  @Override
  public ActionViewModel get() {
    return newInstance(actionsRepoProvider.get());
  }

  public static ActionViewModel_Factory create(Provider<ActionsRepo> actionsRepoProvider) {
    return new ActionViewModel_Factory(actionsRepoProvider);
  }

  public static ActionViewModel newInstance(ActionsRepo actionsRepo) {
    return new ActionViewModel(actionsRepo);
  }
}
