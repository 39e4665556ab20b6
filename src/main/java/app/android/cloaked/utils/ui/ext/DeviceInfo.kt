/*
 * Holds device traits; for now only whether it is a tablet.
 */
package app.android.cloaked.utils.ui.ext

data class DeviceInfo(
    val isTablet: Boolean
)
