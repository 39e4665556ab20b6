/*
 * Holds a single string key as an immutable value with data-class equality.
 */
package app.android.cloaked.domain.entities

data class MfaDeviceAgent(val key: String)
