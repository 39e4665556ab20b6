/*
 * Holds a cloak ID and its existing password, null when none; @Parcelize makes it Parcelable.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.os.Parcelable
import app.android.cloaked.domain.entities.CloakPassword
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddEditCloakPasswordFlowData(
    val cloakID: Long,
    val currentPassword: CloakPassword?
) : Parcelable
