package app.android.cloaked.biometrics

/**
 * The kind of authentication the device offers for the app lock.
 */
enum class BiometricsType {
  NONE,
  FINGERPRINT,
  FACE,
  IRIS,
  MULTIPLE,
  DEVICE_CREDENTIAL,
  UNKNOWN,
}
