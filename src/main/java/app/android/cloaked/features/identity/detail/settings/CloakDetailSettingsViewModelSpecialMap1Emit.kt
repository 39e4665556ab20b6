/*
 * Maps each emitted cloak to its name, one output per cloak.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal fun Flow<Cloak>.mapToName() = map { it.name }
