/*
 * Creates PaymentViewModel instances for Dagger from a BookingRepo. get() resolves the stored
 * provider and hands the repository through newInstance to the constructor, so every call returns
 * a newly built ViewModel, and nothing is resolved at construction.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.BookingRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaymentViewModel_Factory implements Factory<PaymentViewModel> {
  private final Provider<BookingRepo> bookingRepoProvider;

  public PaymentViewModel_Factory(Provider<BookingRepo> bookingRepoProvider) {
    this.bookingRepoProvider = bookingRepoProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance(bookingRepoProvider.get());
  }

  public static PaymentViewModel_Factory create(Provider<BookingRepo> bookingRepoProvider) {
    return new PaymentViewModel_Factory(bookingRepoProvider);
  }

  public static PaymentViewModel newInstance(BookingRepo bookingRepo) {
    return new PaymentViewModel(bookingRepo);
  }
}
