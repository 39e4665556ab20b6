/*
 * Parcelable cloak ID plus username, which is non-null, unlike the email and password
 * counterparts.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddEditCloakUsernameFlowData(
    val cloakID: Long,
    val currentUsername: String
) : Parcelable
