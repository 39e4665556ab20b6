/*
 * Contract for the user actions the security settings screen triggers.
 */
package app.android.cloaked.features.settings.security

import android.content.Context

interface SecurityPreferenceAction {
  fun onBiometricToggled(enabled: Boolean, context: Context)
}
