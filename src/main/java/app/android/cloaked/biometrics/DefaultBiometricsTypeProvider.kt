/*
 * Picks which biometric type the device offers by asking the biometric manager twice, first for
 * any authenticator and then for strong biometrics only, and combining the answers with the
 * device's hardware feature flags. A failed first check or a missing package manager gives NONE;
 * otherwise a missing strong enrollment gives DEVICE_CREDENTIAL, and enrolled devices are labelled
 * by which features are present.
 */
package app.android.cloaked.biometrics

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import android.content.Context
import android.content.pm.PackageManager
import app.android.cloaked.utils.ui.ext.isAtLeastSdk

/**
 * Determines which biometric type the device can use. Falls back to the
 * device credential (password, PIN or pattern) when no strong biometric
 * is enrolled.
 * */
class DefaultBiometricsTypeProvider @Inject constructor(@ApplicationContext appContext: Context) : BiometricsTypeProvider {
  private val context = appContext

  override fun getBiometricsType(): BiometricsType {
    // Strong biometric, weak biometric or device credential.
    val canAuthenticate = checkAvailability(
      33023, context
    ) == BiometricsAvailability.AVAILABLE

    if (!canAuthenticate) return BiometricsType.NONE

    val packageManager = context.packageManager ?: return BiometricsType.NONE

    // Strong biometric only.
    val isEnrolled = checkAvailability(15, context) ==
      BiometricsAvailability.AVAILABLE
    val hasFingerprint =
      packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)

    if (isAtLeastSdk(android.os.Build.VERSION_CODES.Q)) {
      val hasFace =
        packageManager.hasSystemFeature(PackageManager.FEATURE_FACE)
      val hasIris =
        packageManager.hasSystemFeature(PackageManager.FEATURE_IRIS)

      // Exactly one of the three features picks that type; two or more, or none at all while
      // enrolled, gives MULTIPLE.
      return when {
        isEnrolled -> when {
          hasFingerprint && !hasFace && !hasIris -> BiometricsType.FINGERPRINT
          hasFace && !hasIris && !hasFingerprint -> BiometricsType.FACE
          hasIris && !hasFace && !hasFingerprint -> BiometricsType.IRIS
          else -> BiometricsType.MULTIPLE
        }

        else -> BiometricsType.DEVICE_CREDENTIAL
      }
    }

    // Below Q only the fingerprint feature is checked, so enrolled face or iris hardware yields
    // DEVICE_CREDENTIAL here.
    return if (hasFingerprint && isEnrolled) BiometricsType.FINGERPRINT else BiometricsType.DEVICE_CREDENTIAL
  }
}
