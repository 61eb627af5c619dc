/*
 * Produces BoardViewModel objects for Dagger by combining a BoardRepo and an AirportsRepo. Both
 * providers are kept from construction and queried only inside get(), board repository first. Each
 * get() call therefore builds a separate ViewModel around whatever the providers return at that
 * moment.
 */
package az.butaairways.app.viewmodel;

import az.butaairways.app.repositories.AirportsRepo;
import az.butaairways.app.repositories.BoardRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BoardViewModel_Factory implements Factory<BoardViewModel> {
  private final Provider<BoardRepo> boardRepoProvider;

  private final Provider<AirportsRepo> airportsRepoProvider;

  public BoardViewModel_Factory(Provider<BoardRepo> boardRepoProvider,
      Provider<AirportsRepo> airportsRepoProvider) {
    this.boardRepoProvider = boardRepoProvider;
    this.airportsRepoProvider = airportsRepoProvider;
  }

  @Override
  public BoardViewModel get() {
    return newInstance(boardRepoProvider.get(), airportsRepoProvider.get());
  }

  public static BoardViewModel_Factory create(Provider<BoardRepo> boardRepoProvider,
      Provider<AirportsRepo> airportsRepoProvider) {
    return new BoardViewModel_Factory(boardRepoProvider, airportsRepoProvider);
  }

  /**
   * Static, so a caller already holding both repositories can build a BoardViewModel without going
   * through providers.
   */
  public static BoardViewModel newInstance(BoardRepo boardRepo, AirportsRepo airportsRepo) {
    return new BoardViewModel(boardRepo, airportsRepo);
  }
}
