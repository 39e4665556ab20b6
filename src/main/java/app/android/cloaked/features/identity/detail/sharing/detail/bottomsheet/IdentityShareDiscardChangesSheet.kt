/*
 * Parcelable, field-less sheet variant, told apart from its siblings only by its type.
 */
package app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet

import kotlinx.parcelize.Parcelize

@Parcelize
class IdentityShareDiscardChangesSheet : IdentityShareDetailSheets()
