/*
 * Lets the Dagger graph build DDOnboardingBreachesListViewModel with a PersonalEmail supplied at
 * call time.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.list

import app.android.cloaked.domain.entities.PersonalEmail
import dagger.assisted.AssistedFactory

@AssistedFactory
interface DDOnboardingBreachesListViewModelFactory {
    fun create(personalEmail: PersonalEmail): DDOnboardingBreachesListViewModel
}
