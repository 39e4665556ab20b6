/*
 * A scan state with only Done and Unknown; it keeps no string mapping.
 */
package app.android.cloaked.domain.entities

enum class ArrayScanStatus {
    Done,
    Unknown,
}
