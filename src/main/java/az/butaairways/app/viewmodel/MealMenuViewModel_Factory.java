/*
 * Creates MealMenuViewModel instances for Dagger around a MealOnBoardLoader. Each time get() runs,
 * it asks the provider stored at construction for the loader and passes it through newInstance to
 * the constructor, so repeated get() calls return distinct ViewModel objects.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.MealOnBoardLoader;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MealMenuViewModel_Factory implements Factory<MealMenuViewModel> {
  private final Provider<MealOnBoardLoader> mealOnBoardLoaderProvider;

  public MealMenuViewModel_Factory(Provider<MealOnBoardLoader> mealOnBoardLoaderProvider) {
    this.mealOnBoardLoaderProvider = mealOnBoardLoaderProvider;
  }

  @Override
  public MealMenuViewModel get() {
    return newInstance(mealOnBoardLoaderProvider.get());
  }

  public static MealMenuViewModel_Factory create(
      Provider<MealOnBoardLoader> mealOnBoardLoaderProvider) {
    return new MealMenuViewModel_Factory(mealOnBoardLoaderProvider);
  }

  public static MealMenuViewModel newInstance(MealOnBoardLoader mealOnBoardLoader) {
    return new MealMenuViewModel(mealOnBoardLoader);
  }
}
