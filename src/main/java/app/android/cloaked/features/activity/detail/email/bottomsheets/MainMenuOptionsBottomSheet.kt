/*
 * Parcelable bottom-sheet value holding a contact, which may be null, and an identity title; as a
 * data class, copies and equality come from both fields.
 */
package app.android.cloaked.features.activity.detail.email.bottomsheets

import android.os.Parcelable
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainMenuOptionsBottomSheet(
    val contact: Contact?,
    val identityTitle: String,
) : DefaultBottomSheet(), Parcelable
