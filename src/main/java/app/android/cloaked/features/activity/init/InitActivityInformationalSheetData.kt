/*
 * Holds the parcelable content of the informational sheet: personal data, contact texts, colors
 * and sheet type.
 */
package app.android.cloaked.features.activity.init

import android.os.Parcelable
import app.android.cloaked.datasource.network.models.ColorPairs
import kotlinx.parcelize.Parcelize

@Parcelize
data class InitActivityInformationalSheetData(
    val verifiedPersonalData: List<String>,
    val cloakedContactData: String,
    val ourCloakedInfo: String,
    val colorPairs: ColorPairs,
    val type: InitActivityInformationalSheetType
) : Parcelable {

    /**
     * This body property is not parceled, so it is recomputed from the list each time an instance
     * is rebuilt.
     */
    val hasVerifiedPersonalData: Boolean = verifiedPersonalData.isNotEmpty()

    companion object {
        // Default content with empty list and strings, ColorPairs(-1, -1) and Email type, so
        // hasVerifiedPersonalData is false.
        val EMPTY = InitActivityInformationalSheetData(
            verifiedPersonalData = listOf(),
            cloakedContactData = "",
            ourCloakedInfo = "",
            colorPairs = ColorPairs(-1, -1),
            type = InitActivityInformationalSheetType.Email
        )
    }
}
