package app.android.cloaked.features.datadeletion.onboarding.breaches.verify

import app.android.cloaked.domain.entities.PersonalEmail

/**
 * Builds a view model for one given personal email.
 */
internal interface DDOnboardingVerifyEmailViewModelFactory {
    fun create(personalEmail: PersonalEmail): DDOnboardingVerifyEmailViewModel
}
