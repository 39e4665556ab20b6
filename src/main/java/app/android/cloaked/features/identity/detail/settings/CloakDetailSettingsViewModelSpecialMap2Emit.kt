/*
 * Maps each cloak to its website URL; a null URL becomes an empty string.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Cloak>.mapToWebsite() = map { it.websiteUrl.orEmpty() }
