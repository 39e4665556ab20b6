/*
 * Lists the pages of the breaches onboarding flow as a sealed, Parcelable set of types, so each
 * page can be written to a Parcel; the verification and list pages carry the email they concern.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches

import android.os.Parcelable
import app.android.cloaked.domain.entities.PersonalEmail
import kotlinx.parcelize.Parcelize

sealed interface DDOnboardingBreachesFlowPage : Parcelable {
    @Parcelize
    data object Loading : DDOnboardingBreachesFlowPage

    @Parcelize
    data object AddEmail : DDOnboardingBreachesFlowPage

    @Parcelize
    data class EnterVerificationCode(
        val forEmail: PersonalEmail,
    ) : DDOnboardingBreachesFlowPage

    @Parcelize
    data class BreachesList(
        val forEmail: PersonalEmail,
    ) : DDOnboardingBreachesFlowPage
}
