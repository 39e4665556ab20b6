/*
 * Builds a biometric prompt for an activity that reports either success or an app-level error, and
 * checks whether the device can authenticate with given authenticators. Both functions turn the
 * platform's integer codes into the app's own enums through fixed when-tables, so any code not
 * listed falls to a catch-all value.
 */
package app.android.cloaked.biometrics

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import app.android.cloaked.mainactivity.MainActivity

fun MainActivity.createBiometricPrompt(
  onSuccess: () -> Unit,
  onError: (error: BiometricResultError) -> Unit
): BiometricPrompt {
  // Each error reaches onError once per callback; success ignores the result's contents and calls
  // onSuccess with no arguments.
  val callback = object : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
      // Map the prompt's error code to the app's error type.
      val error = when (errorCode) {
        5, 10 ->
          BiometricResultError.CANCEL

        7, 9 ->
          BiometricResultError.INCORRECT

        11, 14 ->
          BiometricResultError.NO_BIOMETRIC_SETUP

        13 ->
          BiometricResultError.NEGATIVE_BUTTON

        else -> BiometricResultError.OTHER
      }
      onError(error)
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
      onSuccess()
    }
  }

  // The prompt keeps the callback in this activity's biometric view model.
  return BiometricPrompt(this, callback)
}

fun checkAvailability(
  authenticators: Int,
  context: Context
): BiometricsAvailability {
  val biometricManager = BiometricManager.from(context)
  // The authenticators argument is a bit mask; every status not listed below becomes
  // NOT_SUPPORTED.
  val availability = biometricManager.canAuthenticate(authenticators)
  // Map the status code reported for the requested authenticators.
  return when (availability) {
    0 -> BiometricsAvailability.AVAILABLE
    11 -> BiometricsAvailability.NOT_ENROLLED
    15 -> BiometricsAvailability.SECURITY_UPDATE_REQUIRED
    else -> BiometricsAvailability.NOT_SUPPORTED
  }
}
