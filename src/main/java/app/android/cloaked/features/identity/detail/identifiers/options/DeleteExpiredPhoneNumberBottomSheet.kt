/*
 * A parcelable singleton bottom sheet for deleting an expired phone number.
 */
package app.android.cloaked.features.identity.detail.identifiers.options

import app.android.cloaked.features.design.components.DefaultBottomSheet
import kotlinx.parcelize.Parcelize

@Parcelize
object DeleteExpiredPhoneNumberBottomSheet : DefaultBottomSheet()
