/*
 * Parcelable sheet variant that carries an IdentitySharingExpiryDuration, which @Parcelize writes
 * into the parcel along with the variant.
 */
package app.android.cloaked.features.identity.detail.sharing.detail.bottomsheet

import app.android.cloaked.features.identity.detail.sharing.detail.IdentitySharingExpiryDuration
import kotlinx.parcelize.Parcelize

@Parcelize
class IdentitySharingExpiryChangeSheet(val currentExpiry: IdentitySharingExpiryDuration) : IdentityShareDetailSheets()
