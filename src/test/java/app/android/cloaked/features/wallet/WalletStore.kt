/*
 * Answers Realm calls through JDK dynamic proxies that dispatch on the method's name alone. The
 * Realm handed to RealmExecutor handles query and write, and write runs its block against the
 * MutableRealm proxy. Both build query proxies whose results are taken from the one shared object
 * list. Any method not named in a when throws IllegalStateException carrying that name.
 */
package app.android.cloaked.features.wallet

import app.android.cloaked.database.RealmExecutor
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.InitialResults
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmSingleQuery
import java.lang.reflect.Proxy
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * The wallet's Realm held in memory, so the Realm stores run on Arm too: a table of unmanaged objects per type. A query
 * of a type finds every object of that type (its filter, sort and limit are not applied: a test stores only what the
 * job reads), observed queries emit again after each write, copyToRealm replaces an object with the same id, delete
 * removes the object or every object of the type.
 */
class WalletStore(vararg objects: Any) {
    private val tables = MutableStateFlow(objects.toList())
    /**
     * Counts finished writes. asFlow maps each count to fresh results, so a collector gets the
     * list at once and again after each write, though StateFlow may merge quick writes into one
     * emission.
     */
    private val writes = MutableStateFlow(0)

    /** The stored objects of [type]. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> all(type: KClass<T>): List<T> = tables.value.filter { type.isInstance(it) } as List<T>

    /**
     * An object with no getId method, or whose getId throws, gets null and so is never replaced by
     * copyToRealm.
     */
    private fun idOf(obj: Any): Any? = runCatching { obj.javaClass.getMethod("getId").invoke(obj) }.getOrNull()

    private fun copy(obj: Any) = tables.update { table ->
        val id = idOf(obj)
        // Drops any stored object of the same class and id, then appends the new one: storing
        // card-1 again leaves a single card-1, now last in the list.
        table.filterNot { id != null && it.javaClass == obj.javaClass && idOf(it) == id } + obj
    }

    private fun query(type: KClass<*>): RealmQuery<*> = proxy(RealmQuery::class.java) { name, _ ->
        when (name) {
            "asFlow" -> writes.map { _ -> proxy(InitialResults::class.java) { _, _ -> results(all(type)) } }
            "find" -> results(all(type))
            "first" -> proxy(RealmSingleQuery::class.java) { find, _ -> if (find == "find") all(type).firstOrNull() else error(find) }
            else -> error(name)
        }
    }

    /**
     * copyToRealm returns the very object it stored, so later changes to that object show in the
     * store. delete given an object matches by identity, not equality.
     */
    private val mutableRealm: MutableRealm = proxy(MutableRealm::class.java) { name, args ->
        when (name) {
            "query" -> query(args[0] as KClass<*>)
            "copyToRealm" -> args[0].also { copy(it!!) }
            "delete" -> tables.update { table -> table.filterNot { if (args[0] is KClass<*>) (args[0] as KClass<*>).isInstance(it) else it === args[0] } }
            else -> error(name)
        }
    }

    @Suppress("UNCHECKED_CAST")
    val executor = RealmExecutor(Dispatchers.Unconfined, proxy(Realm::class.java) { name, args ->
        when (name) {
            "query" -> query(args[0] as KClass<*>)
            "write" -> (args[0] as (MutableRealm) -> Any?).invoke(mutableRealm).also { writes.update { it + 1 } }
            else -> error(name)
        }
    })

    /** RealmResults over a copy of [list]: its List members answer from the copy. */
    private fun results(list: List<Any>): RealmResults<*> {
        // A snapshot, so results already handed out don't change on later writes.
        val copy = list.toList()
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RealmResults::class.java)) { _, method, args ->
            val member = if (method.declaringClass.isInstance(copy)) method else List::class.java.getMethod(method.name, *method.parameterTypes)
            member.invoke(copy, *(args ?: emptyArray()))
        } as RealmResults<*>
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(type)) { _, method, args ->
            if (method.declaringClass == Any::class.java) method.invoke(this, *(args ?: emptyArray()))
            else answer(method.name, args ?: emptyArray())
        } as T
}
