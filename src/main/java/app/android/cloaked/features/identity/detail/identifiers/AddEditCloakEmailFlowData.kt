/*
 * Holds a cloak ID and its existing email, null when none; @Parcelize makes it Parcelable.
 */
package app.android.cloaked.features.identity.detail.identifiers

import android.os.Parcelable
import app.android.cloaked.domain.entities.EmailIdentifier
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddEditCloakEmailFlowData(
    val cloakID: Long,
    val currentEmail: EmailIdentifier?
) : Parcelable
