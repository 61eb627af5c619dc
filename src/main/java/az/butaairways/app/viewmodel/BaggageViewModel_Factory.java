/*
 * Creates BaggageViewModel objects for Dagger from two dependencies, a BookingRepo and a
 * ManagementRepo, each drawn from its own stored provider. On every call, get() resolves both
 * providers in that order and passes the results to newInstance, so each call yields a new
 * ViewModel.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.BookingRepo;
import az.butaairways.app.repositories.ManagementRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaggageViewModel_Factory implements Factory<BaggageViewModel> {
  private final Provider<BookingRepo> bookingRepoProvider;

  private final Provider<ManagementRepo> managementRepoProvider;

  public BaggageViewModel_Factory(Provider<BookingRepo> bookingRepoProvider,
      Provider<ManagementRepo> managementRepoProvider) {
    this.bookingRepoProvider = bookingRepoProvider;
    this.managementRepoProvider = managementRepoProvider;
  }

  @Override
  public BaggageViewModel get() {
    return newInstance(bookingRepoProvider.get(), managementRepoProvider.get());
  }

  public static BaggageViewModel_Factory create(Provider<BookingRepo> bookingRepoProvider,
      Provider<ManagementRepo> managementRepoProvider) {
    return new BaggageViewModel_Factory(bookingRepoProvider, managementRepoProvider);
  }

  /**
   * The argument order must match the BaggageViewModel constructor: booking repository first,
   * management repository second.
   */
  public static BaggageViewModel newInstance(BookingRepo bookingRepo,
      ManagementRepo managementRepo) {
    return new BaggageViewModel(bookingRepo, managementRepo);
  }
}
