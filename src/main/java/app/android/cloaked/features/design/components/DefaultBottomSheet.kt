/*
 * Base for parcelable bottom sheet descriptors carrying a sheet height.
 */
package app.android.cloaked.features.design.components

import android.os.Parcelable

abstract class DefaultBottomSheet(
    val sheetHeight: Int = 14,
) : Parcelable
