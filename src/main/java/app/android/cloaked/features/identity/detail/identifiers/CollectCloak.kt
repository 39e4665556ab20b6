/*
 * Replaces the view model's current cloak with the given one.
 */
package app.android.cloaked.features.identity.detail.identifiers

import app.android.cloaked.domain.entities.Cloak

internal fun CloakIdentifiersDetailViewModel.collectCloak(newCloak: Cloak) {
    cloak = newCloak
}
