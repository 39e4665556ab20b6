/*
 * Declares a final class with no members beyond its implicit public constructor.
 */
package app.android.cloaked.features.datadeletion.onboarding.breaches.verify;

public final class DDOnboardingVerifyEmailViewModel_Factory {
}
