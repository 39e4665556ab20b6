/*
 * Enumerates the feature switches that decide, for each user, whether a feature is on.
 */
package app.android.cloaked.utils.featureflags

/**
 * Features that are switched on per user: by the account's encryption version, by the profile's
 * own flags, or remotely through PostHog.
 */
enum class FeatureFlag {
    IdentitySharing,
    IdentityCustomFields,
    ActivityStar,
    IdTheftProtection,
    MfaTotp,
}
