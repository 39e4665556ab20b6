package app.android.cloaked.biometrics

/**
 * Why a biometric prompt ended without success.
 */
enum class BiometricResultError {
  CANCEL,
  INCORRECT,
  NO_BIOMETRIC_SETUP,
  NEGATIVE_BUTTON,
  OTHER,
}
