/*
 * Provides test doubles for building the app's identity, communication-settings and cloaked-phone
 * repositories with no device database or network. EmptyRealm gives a RealmExecutor over a fake
 * Realm that never holds data and runs each write inline. RecordingApi makes fake API interfaces
 * that log their calls and answer from a map. The factory functions wire the real repositories and
 * their Realm data stores onto these doubles. Stores needing mappers get fakes that throw if used,
 * so a passing test mapped nothing. Every store built from one EmptyRealm shares its executor, so
 * they all see the same empty data and write into one log.
 */
package app.android.cloaked.features.identity

import android.content.Context
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmActivityDataStore
import app.android.cloaked.database.datastore.RealmCloakDataStore
import app.android.cloaked.database.datastore.RealmCloakedPhoneDataStore
import app.android.cloaked.database.datastore.RealmCommunicationSettingsDataStore
import app.android.cloaked.database.datastore.RealmContactDataStore
import app.android.cloaked.database.datastore.RealmPaginationCursorDataStore
import app.android.cloaked.database.datastore.RealmPersonalEmailDataStore
import app.android.cloaked.database.datastore.RealmPersonalPhoneDataStore
import app.android.cloaked.database.datastore.RealmUnreadCountsDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmActivityInfo
import app.android.cloaked.database.model.RmEmailContact
import app.android.cloaked.database.model.RmPersonalEmail
import app.android.cloaked.database.model.RmPersonalPhone
import app.android.cloaked.database.model.RmPhoneContact
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.database.preferences.DefaultContactsSettingsPreferences
import app.android.cloaked.datasource.network.api.CloakedPhoneAPI
import app.android.cloaked.datasource.network.api.EmailAPI
import app.android.cloaked.datasource.network.api.IdentityAPI
import app.android.cloaked.datasource.network.api.PhoneAPI
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.datasource.network.models.CloakedPhoneDTO
import app.android.cloaked.datasource.network.models.ExpiredCloakedPhoneDTO
import app.android.cloaked.datasource.network.models.PopulatedIdentityDTO
import app.android.cloaked.features.contacts.syncing.DefaultContactSyncManager
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.repository.cloaked.DefaultCloakedPhoneRepository
import app.android.cloaked.repository.cloaked.DefaultCommunicationSettingsRepository
import app.android.cloaked.repository.identity.DefaultIdentitiesRepository
import app.android.cloaked.repository.identity.IdentitiesFetcher
import app.android.cloaked.testing.cloakStoreMappers
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import app.android.cloaked.usecases.DefaultGetUserLimitationsUseCase
import app.android.cloaked.utils.coroutines.DefaultCoroutineDispatcherProvider
import app.android.cloaked.utils.validator.DefaultUrlValidator
import com.google.gson.JsonSyntaxException
import contacts.ContactsInteractor
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.query.RealmSingleQuery
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow

/**
 * A Realm with nothing in it, on the calling thread: every lookup finds nothing and every observed
 * query stays silent; each write runs its block, and [writeCalls] keeps the names of the calls the
 * blocks made on the realm ("query", "delete", ...).
 */
class EmptyRealm {
    /**
     * Appended for every call made on the mutable realm during any write, in call order across all
     * writes; it is never cleared.
     */
    val writeCalls = mutableListOf<String>()

    /**
     * Empty results: size 0, isEmpty true and an empty iterator; any other call throws with its
     * name.
     */
    private val results = fake<RealmResults<*>> { name, _ ->
        when (name) {
            "size" -> 0
            "isEmpty" -> true
            "iterator" -> emptyList<Any>().iterator()
            else -> error(name)
        }
    }
    /**
     * first() gives a single-object query whose find returns null and whose other calls give an
     * empty flow; find() gives the empty results; any other call gives an empty flow, so an
     * observer receives nothing.
     */
    private val query: RealmQuery<*> = fake { name, _ ->
        when (name) {
            "first" -> fake<RealmSingleQuery<*>> { find, _ -> if (find == "find") null else emptyFlow<Any>() }
            "find" -> results
            else -> emptyFlow<Any>()
        }
    }
    /**
     * Inside a write, query answers the shared empty query and every other call answers null after
     * being recorded.
     */
    private val mutableRealm = fake<MutableRealm> { name, _ ->
        writeCalls += name
        if (name == "query") query else null
    }

    /**
     * Dispatchers.Unconfined starts work on the calling thread, and write invokes its block at
     * once with the mutable realm and returns the block's result. Any Realm call other than query
     * or write throws with its name.
     */
    @Suppress("UNCHECKED_CAST")
    val executor = RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, args ->
        when (name) {
            "query" -> query
            "write" -> (args[0] as (MutableRealm) -> Any?).invoke(mutableRealm)
            else -> error(name)
        }
    })
}

/**
 * A server that records each call by name with its arguments (a suspending call's continuation
 * left out) and answers from [answers]; any other call fails with an unreadable answer (an
 * unchecked error, which a proxy passes on as it is and the loaders report).
 */
class RecordingApi {
    /**
     * Continuations are left out, so a suspending call is recorded with only its own arguments: a
     * call with one id argument is kept as its name paired with a list holding that id.
     */
    val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Keyed by method name; the check is on the key, so an answer stored as null is returned as
     * null instead of failing.
     */
    val answers = mutableMapOf<String, Any?>()

    /**
     * Reified so one fake can be made for whichever interface the caller asks for; several
     * interfaces made from one recorder share its log and answers.
     */
    inline fun <reified T> of(): T = fake { name, args ->
        calls += name to args.filterNot { it is Continuation<*> }
        if (name in answers) answers[name] else throw JsonSyntaxException(name)
    }

    /**
     * The argument lists of every call with that name, in call order; an empty list if it was
     * never called.
     */
    fun argsOf(name: String) = calls.filter { it.first == name }.map { it.second }
}

/** Mappers of [types] that the stores look up when they are built; none is used by these tests. */
fun unusedMappers(vararg types: Class<*>) = MapperProvider(
    types.associate { it as Class<out Any> to Provider<BaseMapper> { fake<Mapper<Any, Any>> { name, _ -> error(name) } } },
)

/**
 * Every user API call fails with an unreadable answer, and the profile store reads from the empty
 * realm.
 */
fun limitationsUseCase(realm: EmptyRealm) = DefaultGetUserLimitationsUseCase(
    fake<UserAPI> { name, _ -> throw JsonSyntaxException(name) },
    RealmUserProfileDataStore(unusedMappers(RmUserProfile::class.java), realm.executor),
)

/** The app's identity repository over [api] and [realm]. */
fun identitiesRepository(api: IdentityAPI, realm: EmptyRealm) = DefaultIdentitiesRepository(
    api,
    RealmCloakDataStore(cloakStoreMappers(), realm.executor),
    RealmUnreadCountsDataStore(realm.executor),
    unusedMappers(PopulatedIdentityDTO::class.java),
    CoroutineScope(Dispatchers.Unconfined),
    fake<IdentitiesFetcher> { name, _ -> error(name) },
    RealmPaginationCursorDataStore(realm.executor),
    DefaultDateTimeProvider(),
    limitationsUseCase(realm),
    DefaultUrlValidator(),
    encryptorProvider(),
)

/** The app's communication settings repository over [api] and [realm]; it asks no other server. */
fun communicationSettingsRepository(api: IdentityAPI, realm: RealmExecutor) = DefaultCommunicationSettingsRepository(
    api,
    RealmCommunicationSettingsDataStore(unusedMappers(RmPersonalEmail::class.java, RmPersonalPhone::class.java), realm),
    fake<PhoneAPI> { name, _ -> error(name) },
    fake<EmailAPI> { name, _ -> error(name) },
    RealmPersonalPhoneDataStore(unusedMappers(RmPersonalPhone::class.java), realm),
    RealmPersonalEmailDataStore(unusedMappers(RmPersonalEmail::class.java), realm),
    unusedMappers(),
)

/** The app's cloaked phone repository over [phoneApi], [identityApi] and [realm]. */
fun cloakedPhoneRepository(context: Context, phoneApi: CloakedPhoneAPI, identityApi: IdentityAPI, realm: EmptyRealm) =
    DefaultCloakedPhoneRepository(
        phoneApi,
        RealmCloakedPhoneDataStore(realm.executor),
        identityApi,
        RealmCloakDataStore(cloakStoreMappers(), realm.executor),
        RealmContactDataStore(unusedMappers(RmEmailContact::class.java, RmPhoneContact::class.java), realm.executor),
        RealmActivityDataStore(unusedMappers(RmActivityInfo::class.java), realm.executor),
        DefaultContactSyncManager(
            context,
            DefaultContactsSettingsPreferences(context.getSharedPreferences("contacts", Context.MODE_PRIVATE)),
            ContactsInteractor(context),
            DefaultCoroutineDispatcherProvider(),
        ),
        limitationsUseCase(realm),
        CoroutineScope(Dispatchers.Unconfined),
        unusedMappers(CloakedPhoneDTO::class.java, ExpiredCloakedPhoneDTO::class.java),
    )
