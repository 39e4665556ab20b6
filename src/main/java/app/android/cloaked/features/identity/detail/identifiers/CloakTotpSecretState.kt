/*
 * Holds an optional TOTP secret, whether the feature is available and whether it shows.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.TotpSecret

data class CloakTotpSecretState(
    val isFeatureAvailable: Boolean,
    val totpSecret: TotpSecret?,
    val displayIdentifier: Boolean,
)
