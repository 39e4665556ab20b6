/*
 * Tests the copy-code and verification-link notification actions from the action the notification
 * carries to its receiver. actionIntent builds a notification with one action added by the
 * extension under test and recovers the Intent behind that action's PendingIntent. The Intent is
 * then passed straight to the matching receiver's onReceive. A notification is first posted under
 * the id the action names, so the test can check that the receiver cancels exactly that one. The
 * two-push tests build a second, newer action first, to check the older action's Intent keeps its
 * own code or link.
 */
package app.android.cloaked.features.notification.service.actions

import android.app.Application
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push's copy and verify actions, from the action the notification carries to its receiver. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * single() fails unless the extension added exactly one action. The shadow of that action's
     * PendingIntent gives back the Intent it wraps.
     */
    private fun actionIntent(addAction: NotificationCompat.Builder.() -> Unit): Intent {
        val builder = NotificationCompat.Builder(context, "activity")
            .setSmallIcon(R.drawable.notification_icon_default)
        builder.addAction()
        return shadowOf(builder.build().actions.single().actionIntent).savedIntent
    }

    /**
     * Posts a bare notification under the given id so the receiver has something to dismiss. Each
     * test then expects getNotification for that id to return null.
     */
    private fun postNotification(id: Int) {
        notifications.notify(
            id,
            NotificationCompat.Builder(context, "activity").setSmallIcon(R.drawable.notification_icon_default).build(),
        )
    }

    @Test
    fun copyActionPutsTheCodeOnTheClipboardAndDismissesThePush() {
        postNotification(7)
        // The id 7 given to addCodeAction matches the notification posted above, which is the one
        // the receiver must cancel.
        val intent = actionIntent { addCodeAction(context, "123456", 7) }

        NotificationCodeReceiver().onReceive(context, intent)

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("123456", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertNull(shadowOf(notifications).getNotification(7))
    }

    @Test
    fun verifyActionOpensTheLinkAndDismissesThePush() {
        postNotification(8)
        val intent = actionIntent { addVerificationLinkAction(context, "https://verify.example/abc", 8) }

        NotificationVerificationLinkReceiver().onReceive(context, intent)

        // The receiver starts an activity for the link. Robolectric records the start instead of
        // launching it, and nextStartedActivity returns it.
        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://verify.example/abc", opened.dataString)
        assertNull(shadowOf(notifications).getNotification(8))
    }

    @Test
    fun copyOnTheOlderOfTwoCodePushesCopiesItsCodeAndDismissesIt() {
        postNotification(1)
        postNotification(2)
        val older = actionIntent { addCodeAction(context, "111111", 1) }
        // The newer push's action is built and thrown away. Building it after the older one checks
        // that the older Intent still carries 111111 and id 1.
        actionIntent { addCodeAction(context, "222222", 2) }

        NotificationCodeReceiver().onReceive(context, older)

        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("111111", clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Only notification 1 is checked. Copying from the older push must not depend on the newer
        // one being gone.
        assertNull(shadowOf(notifications).getNotification(1))
    }

    @Test
    fun verifyOnTheOlderOfTwoLinkPushesOpensItsLinkAndDismissesIt() {
        postNotification(3)
        postNotification(4)
        val older = actionIntent { addVerificationLinkAction(context, "https://verify.example/old", 3) }
        // As in the code test, the newer link's action is created only so the older Intent's link
        // and id 3 can be checked afterwards.
        actionIntent { addVerificationLinkAction(context, "https://verify.example/new", 4) }

        NotificationVerificationLinkReceiver().onReceive(context, older)

        assertEquals("https://verify.example/old", shadowOf(context).nextStartedActivity.dataString)
        assertNull(shadowOf(notifications).getNotification(3))
    }
}
