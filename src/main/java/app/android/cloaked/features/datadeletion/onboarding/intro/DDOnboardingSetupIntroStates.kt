/*
 * Sealed, memberless marker type; implementors must share this package and module.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

sealed interface DDOnboardingSetupIntroStates
