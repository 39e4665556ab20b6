/*
 * Lets Hilt build the view model with a PersonalEmail supplied at runtime as its assisted email.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify

import app.android.cloaked.domain.entities.PersonalEmail
import dagger.assisted.AssistedFactory

@AssistedFactory
internal interface DDOnboardingVerifyEmailViewModelFactory {
    fun create(personalEmail: PersonalEmail): DDOnboardingVerifyEmailViewModel
}
