/*
 * Builds MealViewModel objects for Dagger from a BookingRepo and a ManagementRepo, the same pair
 * BaggageViewModel_Factory uses. Both providers are kept from construction and resolved only in
 * get(), booking first. newInstance hands the two repositories to the constructor in that order,
 * creating a new ViewModel on every call.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.BookingRepo;
import az.butaairways.app.repositories.ManagementRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MealViewModel_Factory implements Factory<MealViewModel> {
  private final Provider<BookingRepo> bookingRepoProvider;

  private final Provider<ManagementRepo> managementRepoProvider;

  public MealViewModel_Factory(Provider<BookingRepo> bookingRepoProvider,
      Provider<ManagementRepo> managementRepoProvider) {
    this.bookingRepoProvider = bookingRepoProvider;
    this.managementRepoProvider = managementRepoProvider;
  }

  @Override
  public MealViewModel get() {
    return newInstance(bookingRepoProvider.get(), managementRepoProvider.get());
  }

  public static MealViewModel_Factory create(Provider<BookingRepo> bookingRepoProvider,
      Provider<ManagementRepo> managementRepoProvider) {
    return new MealViewModel_Factory(bookingRepoProvider, managementRepoProvider);
  }

  /**
   * The parameter order must line up with the MealViewModel constructor: booking repository, then
   * management repository.
   */
  public static MealViewModel newInstance(BookingRepo bookingRepo,
      ManagementRepo managementRepo) {
    return new MealViewModel(bookingRepo, managementRepo);
  }
}
