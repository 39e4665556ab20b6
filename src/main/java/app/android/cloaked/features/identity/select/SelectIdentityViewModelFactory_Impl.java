/*
 * Implements SelectIdentityViewModelFactory: create takes a SelectIdentityRequester and is
 * declared to return a SelectIdentityViewModel.
 */
package app.android.cloaked.features.identity.select;

public final class SelectIdentityViewModelFactory_Impl implements SelectIdentityViewModelFactory {
  @Override
  public final SelectIdentityViewModel create(SelectIdentityRequester requester) {
    throw null;
  }
}
