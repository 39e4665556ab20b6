/*
 * A CloakSettingsBottomSheet variant carrying the chosen CompanyInfo, made parcelable by generated
 * Parcelize code.
 */
package app.android.cloaked.features.identity.detail.settings

import android.os.Parcelable
import app.android.cloaked.domain.entities.CompanyInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReplaceNameBottomSheet(
    val chosenCompany: CompanyInfo
) : CloakSettingsBottomSheet(), Parcelable
