/*
 * Narrows a stream of cloaks to their names by delegating to mapToName.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow

private fun Flow<Cloak>.names(): Flow<String> = mapToName()
