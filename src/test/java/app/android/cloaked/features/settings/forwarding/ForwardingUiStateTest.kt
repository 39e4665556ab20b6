/*
 * Checks the status and recipient texts of ForwardingUiState against the app's English strings,
 * resolved through the Robolectric context.
 */
package app.android.cloaked.features.settings.forwarding

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The status line and recipient the global forwarding settings show for each section. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ForwardingUiStateTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun statusFollowsForwardingBeforeNotifications() {
        // With forwarding off, the text pairs the forwarding and notification states. With
        // forwarding on, it names the recipient instead.
        val email = ForwardingUiState(ForwardingType.EMAIL, isNotificationEnabled = false, isForwardingEnabled = false, recipient = "me@example.com")
        assertEquals("Email forwarding and notifications are off", email.getStatusText(context))
        assertEquals("Email forwarding is off, notifications are on", email.copy(isNotificationEnabled = true).getStatusText(context))
        assertEquals("Forwarding emails to me@example.com", email.copy(isForwardingEnabled = true).getStatusText(context))

        // CALL_TEXT texts say Text, and a null recipient does not matter while forwarding is off.
        val phone = ForwardingUiState(ForwardingType.CALL_TEXT, isNotificationEnabled = true, isForwardingEnabled = false, recipient = null)
        assertEquals("Text forwarding is off, notifications are on", phone.getStatusText(context))
    }

    @Test
    fun emptyRecipientShowsTheAccountDefaultOfItsType() {
        // An empty string counts as no recipient, so the account default for the phone type is
        // shown.
        val phone = ForwardingUiState(ForwardingType.CALL_TEXT, isNotificationEnabled = true, isForwardingEnabled = true, recipient = "")
        assertFalse(phone.hasRecipient)
        assertEquals("your account phone number", phone.getRecipientText(context))
        // A non-empty recipient is shown exactly as given.
        assertEquals("+1 555 0100", phone.copy(recipient = "+1 555 0100").getRecipientText(context))
    }
}
