/*
 * Runs PushNotificationHandler on a misc push with no destination, then checks what Robolectric's
 * NotificationManager holds. The handler helper builds a handler from a given profile and
 * encryption flag. Each test runs handle to completion inside runBlocking, then reads
 * notifications back by the push's notificationId or lists them all.
 */
package app.android.cloaked.features.notification.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.domain.entities.EncryptionVersion
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.features.notification.service.types.MiscPushNotification
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.testing.answering
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push that reaches the handler: posted as a notification, or dropped by the profile's checks. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val notifications = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Named arguments make the order clear. A null destination keeps this push free of any
     * routing, so only posting or dropping is tested.
     */
    private val push = MiscPushNotification(body = "Your plan renews soon", title = "Subscription", destination = null)

    /**
     * Only the profile and the encryption flag vary between tests. The Unconfined scope starts any
     * work the handler launches on the calling thread.
     */
    private fun handler(profile: UserProfile?, encryptionAvailable: Boolean) = PushNotificationHandler(
        answering<EncryptorHolder>("isEncryptionAvailable" to encryptionAvailable),
        answering<UserProfileRepository>("getUserProfile" to profile),
        answering<IdentitiesRepository>(),
        answering<ActivityRepository>(),
        DefaultDateTimeProvider(),
        context,
        CoroutineScope(Dispatchers.Unconfined),
    )

    @Test
    fun aMiscPushIsPostedWithItsTitleAndBody() {
        runBlocking { handler(UserProfile.sample, encryptionAvailable = true).handle(push) }

        val posted = shadowOf(notifications).getNotification(push.notificationId)
        // NotificationCompat stores the title and body in the notification's extras. The body is
        // read as a CharSequence and converted to a String before comparing.
        assertEquals("Subscription", posted.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Your plan renews soon", posted.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString())
    }

    @Test
    fun aPushIsDroppedWithoutAProfileOrWhenItsEncryptionVersionCannotBeHandled() {
        runBlocking {
            // With no profile the push must be dropped, even though encryption is available.
            handler(null, encryptionAvailable = true).handle(push)
            // A V2 profile while encryption is unavailable is the second condition that drops the
            // push.
            handler(UserProfile.sample.copy(encryptionVersion = EncryptionVersion.V2), encryptionAvailable = false).handle(push)
        }

        // The two handlers share one NotificationManager, so an empty list shows that neither call
        // posted anything.
        assertTrue(shadowOf(notifications).allNotifications.isEmpty())
    }
}
