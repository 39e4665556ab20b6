/*
 * Holds an immutable snapshot of the values the settings screen shows; data-class copy yields
 * changed snapshots and DEFAULT supplies initial values.
 */
package app.android.cloaked.features.settings

import app.android.cloaked.biometrics.BiometricsType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.UserCountry
import app.android.cloaked.features.settings.security.BiometricUiState
import java.time.ZonedDateTime

data class SettingsUiState(
    val isContactSyncingEnabled: Boolean,
    val supportCloakState: Cloak?,
    val biometricUiState: BiometricUiState,
    val showDebugMenu: Boolean,
    val showEmailFormatSettings: Boolean,
    val showSubscriptionSettings: Boolean,
    val freeTrialExpirationDate: ZonedDateTime?,
    val showFreeTrialExpiredLabel: Boolean,
    val isAutofillEnabled: Boolean,
    val userCountry: UserCountry?,
    val showIdTheftProtection: Boolean,
) {
    /**
     * Derived once in the constructor, so copy recomputes it; as a body property it is excluded
     * from equals, hashCode and toString.
     */
    val hasSupportCloak: Boolean = supportCloakState != null

    companion object {
        /**
         * Contact syncing, email format, subscription settings and autofill start on; biometrics
         * default to fingerprint with the flag false.
         */
        val DEFAULT = SettingsUiState(
            isContactSyncingEnabled = true,
            supportCloakState = null,
            biometricUiState = BiometricUiState(BiometricsType.FINGERPRINT, false),
            showDebugMenu = false,
            showEmailFormatSettings = true,
            showSubscriptionSettings = true,
            freeTrialExpirationDate = null,
            showFreeTrialExpiredLabel = false,
            isAutofillEnabled = true,
            userCountry = null,
            showIdTheftProtection = false,
        )
    }
}
