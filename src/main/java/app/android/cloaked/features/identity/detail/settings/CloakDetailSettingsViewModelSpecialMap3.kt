/*
 * Narrows a stream of cloaks to a has-contact flag via mapToHasContact.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow

private fun Flow<Cloak>.hasContact(): Flow<Boolean> = mapToHasContact()
