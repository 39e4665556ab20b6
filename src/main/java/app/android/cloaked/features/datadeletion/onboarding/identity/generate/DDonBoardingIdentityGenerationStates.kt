/*
 * Exposes the identity-generation screen's loading state as a flow that implementers own and
 * update.
 */
package app.android.cloaked.features.datadeletion.onboarding.identity.generate

import kotlinx.coroutines.flow.MutableStateFlow

interface DDonBoardingIdentityGenerationStates {
    val state: MutableStateFlow<IdentityGenerationScreenLoadingState>
}
