/*
 * Wraps the identity list items. hasItems is computed once, when the state is built.
 */
package app.android.cloaked.features.identity.select

import app.android.cloaked.features.identity.components.SimpleIdentityListItem

internal data class ExistingIdentitiesSectionState(
    val items: List<SimpleIdentityListItem>,
) {
    val hasItems = items.isNotEmpty()
}
