/*
 * Carries the delete sheet's input: the identifier's display text, its CloakIdentifierType, and
 * whether it is cloaked.
 */
package app.android.cloaked.features.identity.detail.identifiers.options.delete

import android.os.Parcelable
import app.android.cloaked.features.identity.detail.identifiers.options.CloakIdentifierType
import kotlinx.parcelize.Parcelize

@Parcelize
 data class IdentifierDeleteData(
 val displayData : String,
 val type : CloakIdentifierType,
 val isCloaked : Boolean
) : Parcelable
