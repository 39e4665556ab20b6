/*
 * Maps a Cloak into a flat search-result row, choosing the subtitle and whether to expose the TOTP
 * secret from the active IdentitySearchFilterBy. toListItem turns the domain entity into a row,
 * and the companion placeholder is a fixed row with id 0 and no secret.
 */
package app.android.cloaked.features.search.components

import app.android.cloaked.common.formatPhoneNumber
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.TotpSecret
import app.android.cloaked.features.identity.components.IdentityThumbnailUiModel
import app.android.cloaked.features.identity.components.toThumbnailUiModel
import app.android.cloaked.features.search.list.IdentitySearchFilterBy

data class IdentitySearchListItem(
    val identityId: Long,
    val identityThumbnail: IdentityThumbnailUiModel,
    val title: String,
    val subtitle: String,
    val isSupportCloak: Boolean,
    val totpSecret: TotpSecret?
) {
    companion object {
        val placeholder = IdentitySearchListItem(
            identityId = 0,
            identityThumbnail = IdentityThumbnailUiModel.placeholder,
            title = "Test Cloak",
            subtitle = "",
            isSupportCloak = false,
            totpSecret = null
        )
    }
}

fun toListItem(
    identity: Cloak,
    filterBy: IdentitySearchFilterBy
): IdentitySearchListItem {
    return IdentitySearchListItem(
        identityId = identity.id,
        identityThumbnail = identity.toThumbnailUiModel(),
        title = identity.displayName,
        subtitle = when (filterBy) {
            // Precondition: Email needs a non-null email, and Phone below needs a non-null
            // phoneNumber, or the !! throws a NullPointerException.
            IdentitySearchFilterBy.Email -> identity.email!!.emailAddress
            IdentitySearchFilterBy.Phone -> identity.phoneNumber!!.number.formatPhoneNumber()
            // Tries the email, then the unformatted number, then the username; if all three are
            // null, the trailing ?: gives an empty subtitle.
            IdentitySearchFilterBy.Passcode -> identity.email?.emailAddress
                ?: identity.phoneNumber?.number
                ?: identity.username
            IdentitySearchFilterBy.Login -> identity.email?.emailAddress ?: identity.username
            IdentitySearchFilterBy.All -> identity.email?.emailAddress
                ?: identity.phoneNumber?.number?.formatPhoneNumber()
                ?: identity.username
        } ?: "",
        isSupportCloak = identity.isProtected,
        totpSecret = identity.totpSecret?.secret?.takeIf {
            // The secret is kept only for Passcode and All; for example, filterBy Email gives a
            // null totpSecret even when the identity has one.
            filterBy == IdentitySearchFilterBy.Passcode || filterBy == IdentitySearchFilterBy.All
        }
    )
}
