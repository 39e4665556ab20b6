/*
 * Implements the factory interface's create method, which never reads its PersonalEmail argument
 * and never yields a DDOnboardingVerifyEmailViewModel because it throws before returning.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify;

import app.android.cloaked.domain.entities.PersonalEmail;

public final class DDOnboardingVerifyEmailViewModelFactory_Impl implements DDOnboardingVerifyEmailViewModelFactory {
  @Override
  public DDOnboardingVerifyEmailViewModel create(PersonalEmail extraEmail) {
    // Always fails with a NullPointerException.
    throw null;
  }
}
