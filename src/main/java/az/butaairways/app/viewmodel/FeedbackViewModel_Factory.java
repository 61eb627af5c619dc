/*
 * Creates FeedbackViewModel objects for Dagger from a FeedbackRepo and a SettingsRepo. Both
 * providers are held from construction. get() resolves the feedback provider and then the settings
 * provider, and newInstance passes the two repositories to the constructor in that same order. A
 * new ViewModel is made on every get() call.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.FeedbackRepo;
import az.butaairways.app.repositories.SettingsRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackViewModel_Factory implements Factory<FeedbackViewModel> {
  private final Provider<FeedbackRepo> feedbackRepoProvider;

  private final Provider<SettingsRepo> settingsRepoProvider;

  public FeedbackViewModel_Factory(Provider<FeedbackRepo> feedbackRepoProvider,
      Provider<SettingsRepo> settingsRepoProvider) {
    this.feedbackRepoProvider = feedbackRepoProvider;
    this.settingsRepoProvider = settingsRepoProvider;
  }

  @Override
  public FeedbackViewModel get() {
    return newInstance(feedbackRepoProvider.get(), settingsRepoProvider.get());
  }

  public static FeedbackViewModel_Factory create(Provider<FeedbackRepo> feedbackRepoProvider,
      Provider<SettingsRepo> settingsRepoProvider) {
    return new FeedbackViewModel_Factory(feedbackRepoProvider, settingsRepoProvider);
  }

  /**
   * Static, so a FeedbackViewModel can be built from repositories already in hand, without
   * providers.
   */
  public static FeedbackViewModel newInstance(FeedbackRepo feedbackRepo, SettingsRepo settingsRepo) {
    return new FeedbackViewModel(feedbackRepo, settingsRepo);
  }
}
