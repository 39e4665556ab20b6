/*
 * Declares a member-less interface; implementing it requires no methods.
 */
package app.android.cloaked.features.datadeletion.onboarding.intro

interface DDOnboardingSetupIntroActions
