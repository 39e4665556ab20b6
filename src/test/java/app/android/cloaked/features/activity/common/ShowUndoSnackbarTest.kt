/*
 * Drives showUndoSnackbar with a real SnackbarHostState and an ActivityActionViewModel whose
 * contact repository records each call's name and first argument. showAndAnswer shows the snackbar
 * in a coroutine and waits until it is up. It then either dismisses it or presses its action,
 * waits for the call to return, and drains the main looper, so the work the answer started has
 * finished before the assertions.
 */
package app.android.cloaked.features.activity.common

import android.app.Application
import android.os.Looper
import androidx.compose.material3.SnackbarHostState
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.domain.entities.ContactStatus
import app.android.cloaked.domain.entities.PhoneContactId
import app.android.cloaked.repository.contacts.ContactRepository
import app.android.cloaked.repository.contacts.SetLocalContactStatusData
import app.android.cloaked.testing.fake
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The undo snackbar after blocking contacts: letting it go makes the block permanent (the
 * contacts are synced as blocked), its UNDO action puts the saved statuses back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShowUndoSnackbarTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Name and first argument of each repository call, in order.
     */
    private val contactCalls = mutableListOf<Pair<String, Any?>>()

    private fun viewModel() = activityActionViewModel(
        app,
        contactRepository = fake<ContactRepository> { name, args ->
            contactCalls += name to args[0]
            when (name) {
                "blockContacts" -> Result.success(Unit)
                "filterContacts" -> args[0]
                else -> error("unexpected $name")
            }
        },
    )

    /**
     * runBlocking runs on one thread, so the launched snackbar and the loop below only take turns
     * at suspension points.
     */
    private fun showAndAnswer(event: ActivityUndoEvent, undo: Boolean) = runBlocking {
        val host = SnackbarHostState()
        val shown = launch { showUndoSnackbar(host, event, app, viewModel()) }
        // yield lets the launched coroutine run until the snackbar data has been published.
        while (host.currentSnackbarData == null) yield()
        // performAction is the UNDO press and dismiss is letting the snackbar go. Either one ends
        // the pending snackbar call.
        host.currentSnackbarData!!.run { if (undo) performAction() else dismiss() }
        // join waits for showUndoSnackbar to handle the answer, and idle then runs whatever it
        // posted to the main looper.
        shown.join()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a dismissed block snackbar keeps the block and its undo restores the statuses`() {
        // The status saved before the block: contact 7 was APPROVED.
        val saved = listOf(SetLocalContactStatusData(PhoneContactId(7), ContactStatus.APPROVED))
        val event = ActivityUndoBlockContactsEvent(saved)

        showAndAnswer(event, undo = false)
        // Letting the snackbar go blocks by id, and PhoneContactId(7) is taken from the saved
        // entry.
        assertEquals(listOf("blockContacts" to listOf(PhoneContactId(7))), contactCalls)

        contactCalls.clear()
        showAndAnswer(event, undo = true)
        // Undo passes the saved list to filterContacts unchanged and does not block.
        assertEquals(listOf("filterContacts" to saved), contactCalls)
    }
}
