/*
 * Narrows a stream of cloaks to website strings via mapToWebsite.
 */
package app.android.cloaked.features.identity.detail.settings

import app.android.cloaked.domain.entities.Cloak
import kotlinx.coroutines.flow.Flow

private fun Flow<Cloak>.websites(): Flow<String> = mapToWebsite()
