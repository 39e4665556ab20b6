/*
 * Builds real app objects for tests whose collaborators are never meant to do any work.
 * cloakStoreMappers maps each Realm model class to a Provider that constructs a new mapper every
 * time it is asked. encryptorProvider gives EncryptorProvider a user profile store whose mapper
 * and Realm throw on any call, a holder that throws by default, and an Unconfined scope. A test
 * that reaches the store or the default holder therefore fails with the name of the member it
 * called.
 */
package app.android.cloaked.testing

import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.mappers.RmCloakedEmailMapper
import app.android.cloaked.database.mappers.RmCloakedPhoneMapper
import app.android.cloaked.database.mappers.RmIdentityMapper
import app.android.cloaked.database.mappers.RmIdentityShareItemMapper
import app.android.cloaked.database.mappers.RmIdentityShareMapper
import app.android.cloaked.database.mappers.RmPasswordMapper
import app.android.cloaked.database.model.RmCloakedEmail
import app.android.cloaked.database.model.RmCloakedPhone
import app.android.cloaked.database.model.RmIdentity
import app.android.cloaked.database.model.RmIdentityShareData
import app.android.cloaked.database.model.RmStorePassword
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.di.modules.EncryptorProvider
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import io.realm.kotlin.Realm
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The mappers RealmCloakDataStore takes at construction, as the app's MapperModule binds them. */
fun cloakStoreMappers() = MapperProvider(
    mapOf<Class<out Any>, Provider<BaseMapper>>(
        RmIdentity::class.java to Provider {
            // The identity mapper is put together from fresh instances of the same mapper classes
            // registered one by one below, so it shares no instances with those entries.
            RmIdentityMapper(RmCloakedEmailMapper(), RmCloakedPhoneMapper(), RmPasswordMapper(), RmIdentityShareMapper(RmIdentityShareItemMapper()))
        },
        RmCloakedEmail::class.java to Provider { RmCloakedEmailMapper() },
        RmCloakedPhone::class.java to Provider { RmCloakedPhoneMapper() },
        RmStorePassword::class.java to Provider { RmPasswordMapper() },
        RmIdentityShareData::class.java to Provider { RmIdentityShareMapper(RmIdentityShareItemMapper()) },
    ),
)

/** An EncryptorProvider whose keys come from [holder]; its user profile store is never reached (any call fails). */
fun encryptorProvider(
    holder: EncryptorHolder = fake { name, _ -> error(name) },
    scope: CoroutineScope = CoroutineScope(Dispatchers.Unconfined),
) = EncryptorProvider(
    RealmUserProfileDataStore(
        MapperProvider(mapOf<Class<out Any>, Provider<BaseMapper>>(RmUserProfile::class.java to Provider { fake<Mapper<Any, Any>> { name, _ -> error(name) } })),
        RealmExecutor(Dispatchers.Unconfined, fake<Realm> { name, _ -> error(name) }),
    ),
    holder,
    scope,
)
