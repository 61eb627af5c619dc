/*
 * Builds MainViewModel objects for Dagger from a SettingsRepo and a MealOnBoardLoader. Both
 * providers are stored at construction and resolved only inside get(), settings first and then the
 * meal loader. newInstance passes the two values to the constructor in that order, and each get()
 * call yields a separate ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.MealOnBoardLoader;
import az.butaairways.app.repositories.SettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SettingsRepo> settingsRepoProvider;

  private final Provider<MealOnBoardLoader> mealOnBoardLoaderProvider;

  public MainViewModel_Factory(Provider<SettingsRepo> settingsRepoProvider,
      Provider<MealOnBoardLoader> mealOnBoardLoaderProvider) {
    this.settingsRepoProvider = settingsRepoProvider;
    this.mealOnBoardLoaderProvider = mealOnBoardLoaderProvider;
  }

  @Override
  public MainViewModel get() {
    return newInstance(settingsRepoProvider.get(), mealOnBoardLoaderProvider.get());
  }

  public static MainViewModel_Factory create(Provider<SettingsRepo> settingsRepoProvider,
      Provider<MealOnBoardLoader> mealOnBoardLoaderProvider) {
    return new MainViewModel_Factory(settingsRepoProvider, mealOnBoardLoaderProvider);
  }

  /**
   * Static, so a MainViewModel can be built from dependencies already in hand without providers.
   * The parameter order matches the constructor.
   */
  public static MainViewModel newInstance(SettingsRepo settingsRepo,
      MealOnBoardLoader mealOnBoardLoader) {
    return new MainViewModel(settingsRepo, mealOnBoardLoader);
  }
}
