/*
 * Converts each Realm change of RmIdentity results into the list of those identities' ids and
 * emits it downstream, so subscribers get the full current id list on every change.
 */
package app.android.cloaked.database.datastore

import app.android.cloaked.database.model.RmIdentity

import io.realm.kotlin.notifications.ResultsChange

import kotlinx.coroutines.flow.FlowCollector

internal class FilterMutedActivitiesCollector<T>(
    private val downstream: FlowCollector<List<Long>>,
) : FlowCollector<T> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T): Unit =
        (value as ResultsChange<RmIdentity>)
            .list
            .map { identity -> identity.id }
            .let { identitiesIds ->
                downstream.emit(value = identitiesIds)
            }
}
