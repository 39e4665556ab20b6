package app.android.cloaked.biometrics

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import app.android.cloaked.mainactivity.MainActivity
import u.p_2
import u.q_2
import u.s_2

/**
 * Builds the prompt for this activity and wires the callback; onSuccess and onError each run once
 * per prompt outcome.
 */
fun MainActivity.createBiometricPrompt(
  onSuccess: () -> Unit,
  onError: (error: BiometricResultError) -> Unit
): q_2 {
  val callback = object : q_2.a_2() {
    override fun a(errorCode: Int, errString: CharSequence) {
      // Map the prompt's error code to the app's error type.
      val error = when (errorCode) {
        // Error codes 5 and 10 both map to CANCEL; any code not listed becomes OTHER.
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

    override fun b(result: q_2.b_2) {
      onSuccess()
    }
  }

  val promptBuilder = q_2()
  val fragmentManager = supportFragmentManager
  val biometricViewModel =
    ViewModelProvider(this)[s_2::class.java]
  promptBuilder.a = fragmentManager

  // The callback is attached only when the view model lookup returns a value; otherwise the prompt
  // has no callback.
  if (biometricViewModel != null) {
    biometricViewModel.A = callback
  }

  return promptBuilder
}

/**
 * Only status codes 0, 11 and 15 are told apart; every other status counts as NOT_SUPPORTED.
 */
fun checkAvailability(
  authenticators: Int,
  context: Context
): BiometricsAvailability {
  val biometricManager = p_2.c_2(context)
  val availability = p_2(biometricManager).a(authenticators)
  // Map the status code reported for the requested authenticators.
  return when (availability) {
    0 -> BiometricsAvailability.AVAILABLE
    11 -> BiometricsAvailability.NOT_ENROLLED
    15 -> BiometricsAvailability.SECURITY_UPDATE_REQUIRED
    else -> BiometricsAvailability.NOT_SUPPORTED
  }
}
