package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import Ed.m0_2

/**
 * Read-only view of the identity generation screen's state, kept apart from the actions so
 * previews can supply a fixed value.
 */
interface DDonBoardingIdentityGenerationStates {
    val state: m0_2<IdentityGenerationScreenLoadingState>
}
