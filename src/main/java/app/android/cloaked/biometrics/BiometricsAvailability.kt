package app.android.cloaked.biometrics

/**
 * What BiometricManager reports for the requested authenticators.
 */
enum class BiometricsAvailability {
  AVAILABLE,
  NOT_ENROLLED,
  SECURITY_UPDATE_REQUIRED,
  NOT_SUPPORTED,
}
