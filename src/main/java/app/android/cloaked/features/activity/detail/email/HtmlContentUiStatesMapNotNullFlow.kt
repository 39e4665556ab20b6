/*
 * Unwraps each resource into its activity list, dropping emissions whose data is null.
 */
package app.android.cloaked.features.activity.detail.email

import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.EmailActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

fun Flow<Resource<List<EmailActivity>>>.mapNotNullData(): Flow<List<EmailActivity>> =
    mapNotNull {
        it.data
    }
