/*
 * Converts a Cloak into IdentityWithCloakedCard, taking its id and name and building the thumbnail
 * model from the cloak.
 */
@file:JvmName("IdentityWithCloakedCardKt")

package app.android.cloaked.features.wallet.common

import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.features.identity.components.toThumbnailUiModel

fun Cloak.toIdentityWithCloakedCard(): IdentityWithCloakedCard? {
    // A cloak without a card yields null, which GetCloakedCardUseCase filters out.
    val cloakedCard = cloakedCard ?: return null
    return IdentityWithCloakedCard(
        identityId = id,
        identityName = name,
        identityThumbnail = toThumbnailUiModel(),
        cloakedCard = cloakedCard
    )
}
