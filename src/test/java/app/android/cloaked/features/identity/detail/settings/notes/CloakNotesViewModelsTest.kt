/*
 * Checks the notes view models against a recording StoreAutoFillRepository.
 * EditCloakNotesViewModel saves the entered text through saveNotes for the identity in its saved
 * state and reports a failed save on errorEvents. CloakNotesOptionsViewModel deletes notes by
 * saving an empty string. Each action is followed by a run of Robolectric's main looper so the
 * save has finished before the checks.
 */
package app.android.cloaked.features.identity.detail.settings.notes

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.android.cloaked.analytics.manager.DefaultAnalyticsManager
import app.android.cloaked.datasource.network.base.ConnectivityError
import app.android.cloaked.navigation.AppNavigator
import app.android.cloaked.repository.autofill.StoreAutoFillRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.testing.fake
import java.io.IOException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Editing and deleting an identity's notes write the notes field of the identity's autofill
 * entry, not another field; a failed save is reported as an error event.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CloakNotesViewModelsTest {

    /**
     * Records every save as field name, entry id and value before answering; with fail set, each
     * save returns a failure holding an IOException, so the record still shows what was tried.
     */
    private class RecordingAutoFillRepository(private val fail: Boolean = false) : StoreAutoFillRepository {
        val saved = mutableListOf<Triple<String, Long, String>>()

        private fun record(field: String, entryId: Long, value: String): Result<Unit> {
            saved += Triple(field, entryId, value)
            return if (fail) Result.failure(IOException("offline")) else Result.success(Unit)
        }

        override suspend fun saveUsername(entryId: Long, username: String) = record("username", entryId, username)
        override suspend fun savePassword(entryId: Long, password: String) = record("password", entryId, password)
        override suspend fun saveEmail(entryId: Long, email: String) = record("email", entryId, email)
        override suspend fun savePhone(entryId: Long, phone: String) = record("phone", entryId, phone)
        override suspend fun saveNotes(entryId: Long, notes: String) = record("notes", entryId, notes)
    }

    // Only observeCloak is reached by these view models; the identity has no notes yet.
    private val identities = fake<IdentitiesRepository> { name, _ ->
        if (name == "observeCloak") flowOf(null) else throw UnsupportedOperationException(name)
    }

    /**
     * Runs the main-looper queue, where the view models' saves wait until this is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun doneSavesTheTextAsTheIdentitysNotes() {
        val autoFill = RecordingAutoFillRepository()
        // Identity 42 in edit mode, so the save must go to entry 42.
        val viewModel = EditCloakNotesViewModel(
            identities,
            SavedStateHandle(mapOf("identity_id" to 42L, "in_edit_mode" to true)),
            autoFill,
            AppNavigator(),
        )

        viewModel.onDoneClicked("gate code 1234")
        idle()

        // Exactly one save, to the notes field, of the text as typed.
        assertEquals(listOf(Triple("notes", 42L, "gate code 1234")), autoFill.saved)
        // isSaving is back to false once the save has returned.
        assertEquals(false, viewModel.isSaving.value)
    }

    @Test
    fun aFailedSaveIsReportedAndDeleteClearsTheNotes() = runBlocking {
        val failing = RecordingAutoFillRepository(fail = true)
        val editViewModel = EditCloakNotesViewModel(
            identities,
            SavedStateHandle(mapOf("identity_id" to 7L, "in_edit_mode" to false)),
            failing,
            AppNavigator(),
        )
        editViewModel.onDoneClicked("text")
        idle()
        // The first error event is awaited for at most 1000 ms, so a missing report fails the test
        // instead of hanging it; the IOException comes out as ConnectivityError.
        val error = withTimeout(1000) { editViewModel.errorEvents.first() }
        assertEquals(ConnectivityError, error)

        val autoFill = RecordingAutoFillRepository()
        // Here the identity id is given as an Int in the saved state; the recorded save still
        // carries 7L.
        val optionsViewModel = CloakNotesOptionsViewModel(
            identities,
            autoFill,
            DefaultAnalyticsManager(emptySet()),
            AppNavigator(),
            SavedStateHandle(mapOf("identity_id" to 7)),
        )
        optionsViewModel.onDeleteNotesClicked()
        idle()
        // Deleting notes is a notes save of the empty string for identity 7.
        assertEquals(listOf(Triple("notes", 7L, "")), autoFill.saved)
    }
}
