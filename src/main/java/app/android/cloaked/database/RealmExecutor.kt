/*
 * Turns a builder lambda into a Realm query on the held realm, then either exposes it as a live
 * change flow or runs it once. Each call starts from a fresh RealmQueryBuilder, applies the
 * caller's block and builds the query for the given class. The flow variants return without
 * switching threads, while the one-shot finds and the write first move onto the injected IO
 * dispatcher.
 */
package app.android.cloaked.database

import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.notifications.SingleQueryChange
import io.realm.kotlin.types.TypedRealmObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

/**
 * Runs queries built with [RealmQueryBuilder] and write blocks against the [realm].
 * Suspending queries and writes run on [ioDispatcher].
 */
class RealmExecutor(
    private val ioDispatcher: CoroutineDispatcher,
    private val realm: Realm,
) {
    fun <T : TypedRealmObject> buildFlowQuery(
        type: KClass<T>,
        build: RealmQueryBuilder.() -> Unit = {}
    ): Flow<ResultsChange<T>> {
        return RealmQueryBuilder().apply(build).buildQuery(type, realm).asFlow()
    }

    fun <T : TypedRealmObject> buildSingleFlowQuery(
        type: KClass<T>,
        build: RealmQueryBuilder.() -> Unit = {}
    ): Flow<SingleQueryChange<T>> {
        // Narrows the query to its first match, so the flow emits changes of that one object.
        return RealmQueryBuilder().apply(build).buildQuery(type, realm).first().asFlow()
    }

    suspend fun <T : TypedRealmObject> find(
        type: KClass<T>,
        build: RealmQueryBuilder.() -> Unit = {}
    ) = withContext(ioDispatcher) {
        RealmQueryBuilder().apply(build).buildQuery(type, realm).find()
    }

    suspend fun <T : TypedRealmObject> findFirst(
        type: KClass<T>,
        build: RealmQueryBuilder.() -> Unit = {}
    ) = withContext(ioDispatcher) {
        RealmQueryBuilder().apply(build).buildQuery(type, realm).first().find()
    }

    suspend fun write(block: MutableRealm.() -> Unit) = withContext(ioDispatcher) {
        // Realm's write runs the whole block inside a single transaction.
        realm.write { block() }
    }
}
