/*
 * Turns the detected biometric type and the toggle's checked flag into display flags and a prompt
 * string for the security settings screen. The three flags are derived lazily from
 * availableBiometricsType, and getPromptText and shouldShowAnyPrompt read them in a fixed priority
 * order.
 */
package app.android.cloaked.features.settings.security

import android.content.Context
import app.android.cloaked.R
import app.android.cloaked.biometrics.BiometricsType

data class BiometricUiState(val availableBiometricsType: BiometricsType, val isBioChecked: Boolean) {

  companion object {
    val defaultState = BiometricUiState(
      availableBiometricsType = BiometricsType.NONE,
      isBioChecked = false,
    )
  }

  /**
   * MULTIPLE counts as fingerprint. These body properties are outside the constructor, so equals
   * ignores them, and a copy computes its own from its own type.
   */
  val showFingerprint by lazy {
    availableBiometricsType == BiometricsType.FINGERPRINT || availableBiometricsType == BiometricsType.MULTIPLE
  }

  val showFaceRecognition by lazy {
    availableBiometricsType == BiometricsType.FACE || availableBiometricsType == BiometricsType.IRIS
  }

  val showDevicePin by lazy {
    availableBiometricsType == BiometricsType.DEVICE_CREDENTIAL
  }

  /**
   * Fingerprint is checked before face. DEVICE_CREDENTIAL and NONE fall through to the generic
   * text.
   */
  fun getPromptText(context: Context): String = when {
    showFingerprint -> context.resources.getString(R.string.settings_security_biometric_prompt_desc_fingerprint)
    isFaceRecognitionShown() -> context.resources.getString(R.string.settings_security_biometric_prompt_desc_face)
    else -> context.resources.getString(R.string.settings_security_biometric_prompt_desc_generic)
  }

  fun isFaceRecognitionShown(): Boolean {
    return showFaceRecognition
  }

  fun shouldShowAnyPrompt(): Boolean = showFingerprint || isFaceRecognitionShown() || showDevicePin
}
