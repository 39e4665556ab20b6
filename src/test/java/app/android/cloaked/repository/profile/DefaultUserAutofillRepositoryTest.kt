/*
 * Checks that refreshing the autofill loader writes one default RmUserAutofill into Realm when the
 * server lists no autofill records. The Realm is a reflection proxy: query(...).first().asFlow()
 * gives an empty flow, and write runs its block against a proxied MutableRealm whose copyToRealm
 * only appends its argument to written. Both data stores reach that Realm through RealmExecutors
 * on Dispatchers.Unconfined, and the loader's scope is Unconfined too. The assertions read written
 * straight after refresh returns.
 */
package app.android.cloaked.repository.profile

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmStoreAutofillDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmUserAutofill
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.network.api.UserAPI
import app.android.cloaked.datasource.network.models.UserStoreAutoFillDTO
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.Realm
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmSingleQuery
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The autofill repository against its real UserAPI on a MockWebServer; its store's Realm records
 * what each write copies in.
 */
class DefaultUserAutofillRepositoryTest {

    @Test
    fun `a user without an autofill record gets the empty record stored`() = runBlocking {
        val written = mutableListOf<Any?>()
        // Any Realm call other than query or write throws error(name), so a new call path shows up
        // as a failing test.
        val realm = fake<Realm> { name, args ->
            @Suppress("UNCHECKED_CAST")
            when (name) {
                "query" -> answering<RealmQuery<*>>("first" to answering<RealmSingleQuery<*>>("asFlow" to emptyFlow<Nothing>()))
                "write" -> (args[0] as MutableRealm.() -> Any?)(fake { call, callArgs -> if (call == "copyToRealm") written += callArgs[0]; null })
                else -> error(name)
            }
        }
        // Every call on this mapper throws. Registering it under both classes lets MapperProvider
        // lookups succeed, while any actual mapping on this path would throw.
        val unusedMapper = fake<Mapper<Any, Any>> { name, _ -> error(name) }
        val mappers = MapperProvider(
            mapOf<Class<out Any>, Provider<BaseMapper>>(
                UserStoreAutoFillDTO::class.java to Provider { unusedMapper },
                RmUserProfile::class.java to Provider { unusedMapper },
            ),
        )
        // use closes the server when the block ends, even if an assertion fails.
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("""{"count":0,"next":null,"previous":null,"results":[]}"""))
            // One empty page is queued, and the repository's first request receives it.
            val repository = DefaultUserAutofillRepository(
                Retrofit.Builder().baseUrl(server.url("/")).addConverterFactory(GsonConverterFactory.create()).build()
                    .create(UserAPI::class.java),
                RealmStoreAutofillDataStore(RealmExecutor(Dispatchers.Unconfined, realm)),
                RealmUserProfileDataStore(mappers, RealmExecutor(Dispatchers.Unconfined, realm)),
                encryptorProvider(),
                mappers,
            )

            repository.createAutofillLoader(CoroutineScope(Dispatchers.Unconfined), false).refresh()

            // id 0 is the record updateOrCreateUserStoreAutofill creates on the user's first edit.
            val stored = written.single() as RmUserAutofill
            // single() on the line above already fails if refresh copied nothing into Realm, or
            // copied more than once.
            assertEquals(0L, stored.id)
            assertNull(stored.firstName)
        }
    }
}
