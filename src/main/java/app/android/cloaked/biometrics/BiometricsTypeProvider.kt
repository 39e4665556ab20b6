/*
 * Declares the contract for reporting which biometric type the device supports.
 */
package app.android.cloaked.biometrics

interface BiometricsTypeProvider {
  fun getBiometricsType(): BiometricsType
}
