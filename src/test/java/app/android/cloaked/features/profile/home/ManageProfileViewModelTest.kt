/*
 * Checks that ManageProfileViewModel's gender click opens the gender selection screen preselected
 * from the stored autofill record. The record comes through a real DefaultUserAutofillRepository
 * and Realm-backed data stores. Their RealmExecutor wraps a fake Realm whose query yields one
 * InitialObject holding an RmUserAutofill with sex "female". The test takes the first record from
 * ProfileSharedViewModel's autofillFlow, puts it into the view model's uiState, and a recording
 * Navigator captures every navigate argument.
 */
package app.android.cloaked.features.profile.home

import android.app.Application
import android.os.Looper
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.database.datastore.RealmStoreAutofillDataStore
import app.android.cloaked.database.datastore.RealmUserProfileDataStore
import app.android.cloaked.database.model.RmUserAutofill
import app.android.cloaked.database.model.RmUserProfile
import app.android.cloaked.datasource.network.models.UserStoreAutoFillDTO
import app.android.cloaked.features.profile.ProfileAutoFillUiState
import app.android.cloaked.features.profile.ProfileSharedViewModel
import app.android.cloaked.mapper.BaseMapper
import app.android.cloaked.mapper.Mapper
import app.android.cloaked.mapper.MapperProvider
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.repository.profile.DefaultUserAutofillRepository
import app.android.cloaked.testing.answering
import app.android.cloaked.testing.encryptorProvider
import app.android.cloaked.testing.fake
import app.android.cloaked.utils.constants.Gender
import io.realm.kotlin.Realm
import io.realm.kotlin.notifications.InitialObject
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmSingleQuery
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The profile overview opens the gender editor preselected with the gender stored in the user's
 * autofill profile, as the shared profile view model loads it through the autofill repository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ManageProfileViewModelTest {

    @Test
    fun genderEditorOpensWithTheStoredGender() {
        val destinations = mutableListOf<Any?>()
        // Records the first argument of every navigate call and returns null for any call.
        val navigator = fake<Navigator> { name, args ->
            if (name == "navigate") destinations += args[0]
            null
        }
        // The stored record. Its sex string "female" is what must come out as Gender.FEMALE in the
        // navigation.
        val stored = answering<InitialObject<*>>("getObj" to RmUserAutofill().apply { sex = "female" })
        // Dispatchers.Unconfined runs the executor's work on the calling thread. The Realm's
        // query, then first, then asFlow resolves to a flow that emits the stored object once.
        val store = RealmExecutor(
            Dispatchers.Unconfined,
            answering<Realm>("query" to answering<RealmQuery<*>>("first" to answering<RealmSingleQuery<*>>("asFlow" to flowOf(stored)))),
        )
        // Both mapper entries throw with the called member's name, so the test fails loudly if the
        // repository maps a server DTO or a profile record.
        val unusedMapper = Provider<BaseMapper> { fake<Mapper<Any, Any>> { name, _ -> error(name) } }
        val mappers = MapperProvider(mapOf(UserStoreAutoFillDTO::class.java to unusedMapper, RmUserProfile::class.java to unusedMapper))
        // The record's refresh from the server fails; the stored record stays.
        val shared = ProfileSharedViewModel(
            DefaultUserAutofillRepository(
                fake { name, _ -> error(name) }, RealmStoreAutofillDataStore(store), RealmUserProfileDataStore(mappers, store), encryptorProvider(), mappers,
            ),
            answering("userProfileUpdates" to MutableSharedFlow<Nothing>()),
        )
        val viewModel = ManageProfileViewModel(DefaultAnalyticsManager(emptySet()), navigator)
        // Idles the main looper so that work the view model starts on construction has run before
        // uiState is replaced below.
        shadowOf(Looper.getMainLooper()).idle()

        // What ProfileOverviewScreen does with each autofill record the shared view model loads.
        viewModel.uiState.value = ProfileOverviewUiStates(ProfileAutoFillUiState(runBlocking { shared.autofillFlow.first() }))
        // onGenderClick reads the gender from uiState, so the state must be set before this call.
        viewModel.onGenderClick()

        // Exactly one navigation must have happened, and it must carry FEMALE.
        assertEquals(listOf(Destination.GenderSelectionScreen(Gender.FEMALE)), destinations)
    }
}
