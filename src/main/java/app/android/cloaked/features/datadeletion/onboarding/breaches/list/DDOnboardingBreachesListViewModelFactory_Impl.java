/*
 * Implements the factory interface's create method, which ignores its PersonalEmail argument and
 * never yields a DDOnboardingBreachesListViewModel because it throws before returning.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list;

import app.android.cloaked.domain.entities.PersonalEmail;

public final class DDOnboardingBreachesListViewModelFactory_Impl implements DDOnboardingBreachesListViewModelFactory {
  @Override
  public DDOnboardingBreachesListViewModel create(PersonalEmail email) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
