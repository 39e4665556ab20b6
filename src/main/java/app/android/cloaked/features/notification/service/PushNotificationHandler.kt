/*
 * Turns an incoming push payload into Android notifications. handle returns early if there is no
 * user profile or if that profile's encryption version cannot be decrypted. Otherwise it starts a
 * background prefetch of the related email thread or conversation on the application scope and
 * then calls sendNotification. sendNotification first posts a silent group summary, then builds
 * the type-specific child notification, using the circular identity logo from
 * fetchIdentityLogoBitmap as its large icon. It gives the child a deep-link tap intent, action
 * buttons and a content style before posting it.
 */
package app.android.cloaked.features.notification.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.net.toUri
import app.android.cloaked.common.DateTimeProvider
import app.android.cloaked.common.DefaultDateTimeProvider
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.R
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.notification.service.actions.addCodeAction
import app.android.cloaked.features.notification.service.actions.addMuteAction
import app.android.cloaked.features.notification.service.actions.addVerificationLinkAction
import app.android.cloaked.features.notification.service.types.CallPushNotification
import app.android.cloaked.features.notification.service.types.EmailPushNotification
import app.android.cloaked.features.notification.service.types.MessagePushNotification
import app.android.cloaked.features.notification.service.types.MiscPushNotification
import app.android.cloaked.features.notification.service.types.PushNotificationPayload
import app.android.cloaked.repository.activity.ActivityRepository
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.transform.CircleCropTransformation
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber

/**
 * Injected with repositories, the application context and an application-wide coroutine scope, so
 * prefetches launched here are not tied to the caller's lifetime.
 */
class PushNotificationHandler @Inject constructor(
    private val encryptorHolder: EncryptorHolder,
    private val userProfileRepository: UserProfileRepository,
    private val identityRepository: IdentitiesRepository,
    private val activityRepository: ActivityRepository,
    dateTimeProvider: DefaultDateTimeProvider,
    @ApplicationContext private val appContext: Context,
    @AppCoroutineScope private val applicationScope: CoroutineScope
) {
    /**
     * Stored as the DateTimeProvider interface; used only to timestamp messages added to a
     * conversation style.
     */
    private val dateTimeProvider: DateTimeProvider = dateTimeProvider

    suspend fun fetchIdentityLogoBitmap(payload: PushNotificationPayload): Bitmap? {
        // Misc payloads carry no identity, so they never get a logo.
        val identityId = when (payload) {
            is EmailPushNotification -> payload.identityId
            is MessagePushNotification -> payload.identityId
            is CallPushNotification -> payload.identityId
            is MiscPushNotification -> return null
        }

        // A missing cloak, thumbnail or logo URL means no large icon rather than an error.
        val logoUrl = identityRepository.getCloak(identityId)?.thumbnail?.logoUrl ?: return null

        return try {
            val loader = appContext.imageLoader
            val request = ImageRequest.Builder(appContext).data(logoUrl)
                .transformations(CircleCropTransformation()).build()
            // An error result or a drawable that is not a BitmapDrawable throws
            // ClassCastException, which the catch below turns into null.
            val result = loader.execute(request) as SuccessResult
            (result.drawable as BitmapDrawable).bitmap
        } catch (e: Throwable) {
            // Any load failure is logged and swallowed, so the notification is still shown, just
            // without a large icon.
            Timber.e(e, "Failed to load identity logo")
            null
        }
    }

    suspend fun handle(payload: PushNotificationPayload) {
        // With no stored profile, nothing is prefetched or shown.
        val user = userProfileRepository.getUserProfile() ?: return

        // Only a non-null version that the encryptor reports as unavailable stops here. A null
        // version falls through and the notification is shown.
        if (user.encryptionVersion?.let { !encryptorHolder.isEncryptionAvailable(it) } == true) {
            return
        }

        when (payload) {
            is EmailPushNotification -> {
                // Fire-and-forget: sendNotification runs without waiting for this fetch to finish.
                applicationScope.launch {
                    activityRepository.getEmailActivities(payload.emailThreadId)
                }
            }

            is MessagePushNotification -> {
                // Runs on the main dispatcher, and the page loader receives a main-bound child of
                // the application scope for its own work.
                applicationScope.launch(Dispatchers.Main.immediate) {
                    activityRepository.createEmailPageLoader(
                        payload.conversationId, true, applicationScope + Dispatchers.Main.immediate
                    )
                }
            }
            is MiscPushNotification -> {
            }
            is CallPushNotification -> { }
        }

        // Reached for every payload type that passes the checks above.
        sendNotification(payload)
    }

    suspend fun sendNotification(payload: PushNotificationPayload) {
        val logoBitmap = fetchIdentityLogoBitmap(payload)
        val notifyMgr =
            appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val notificationChannel = payload.channel
        val brandColor = Colors.Brand.brandPink

        // Summary for the group. GROUP_ALERT_CHILDREN makes it silent, so only the child
        // notification alerts.
        val summary = NotificationCompat.Builder(appContext, notificationChannel.id).apply {
            setSmallIcon(R.drawable.notification_icon_default)
            setGroup(payload.groupId)
            setColor(brandColor.toArgb())
            setAutoCancel(true)
            setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            setContentTitle(payload.id)
            setGroupSummary(true)
        }.build()

        // Keyed by the hash of payload.id, so a later payload with the same id replaces this
        // summary instead of adding another.
        notifyMgr.notify(payload.id.hashCode(), summary)

        // Shared builder that the type-specific steps below extend. The payload.id title is
        // overwritten for call, email and misc payloads but kept for messages.
        val builder = NotificationCompat.Builder(appContext, notificationChannel.id).apply {
            setContentTitle(payload.id)
            setLargeIcon(logoBitmap)
            setSmallIcon(R.drawable.notification_icon_default)
            setColor(brandColor.toArgb())
            setAutoCancel(true)
            setGroup(payload.groupId)
        }

        val deepLink = "cloaked://${payload.tag}".toUri()

        // Type-specific intent data
        val intent = Intent(Intent.ACTION_VIEW, deepLink).apply {
            // The extra lets the receiving screen tell payload types apart, since all of them use
            // ACTION_VIEW.
            putExtra("notification_type", payload.type)
            when (payload) {
                is EmailPushNotification -> { }
                is MessagePushNotification -> { }
                is CallPushNotification -> { }
                is MiscPushNotification -> {
                    putExtra("notification_title", payload.title)
                }
            }
        }

        // Building with the parent stack means Back from the opened screen goes to its parent
        // rather than leaving the app.
        val pendingIntent = TaskStackBuilder.create(appContext).run {
            addNextIntentWithParentStack(intent)
            // PendingIntents are matched by intent and request code, not extras. Two taps on the
            // same deep link therefore share one PendingIntent, and FLAG_UPDATE_CURRENT refreshes
            // its extras.
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        builder.setContentIntent(pendingIntent)

        // Every type except misc gets a mute action tied to its identity.
        when (payload) {
            is CallPushNotification -> {
                builder.addMuteAction(
                    appContext,
                    payload.identityId,
                    payload.notificationId
                )
            }

            is EmailPushNotification -> {
                builder.addMuteAction(
                    appContext,
                    payload.identityId,
                    payload.notificationId
                )
                // The code action is added only when the payload carries an OTP code. The same
                // rule applies for messages below.
                payload.otpCode?.let {
                    builder.addCodeAction(appContext, it, payload.notificationId)
                }

                // Add verification link action if present
                payload.verificationLink?.let { link ->
                    builder.addVerificationLinkAction(appContext, link, payload.notificationId)
                }
            }

            is MessagePushNotification -> {
                builder.addMuteAction(
                    appContext,
                    payload.identityId,
                    payload.notificationId
                )
                payload.otpCode?.let {
                    builder.addCodeAction(appContext, it, payload.notificationId)
                }
            }

            is MiscPushNotification -> {

            }
        }

        // Build the type-specific content
        val content = when (payload) {
            is CallPushNotification -> {
                builder.setContentTitle(payload.notificationTitle)
                builder.setContentText(payload.notificationBody)
                builder.build()
            }

            is EmailPushNotification -> {
                // The expanded view shows the subject, a newline, then the body preview, while the
                // collapsed text shows only the subject.
                val textStyle = NotificationCompat.BigTextStyle().bigText(payload.emailSubject + "\n" + payload.bodyPreview)
                builder.setContentTitle(payload.identityName)
                builder.setContentText(payload.emailSubject)
                builder.setStyle(textStyle)
                builder.build()
            }

            is MessagePushNotification -> {
                // Matches active notifications whose id equals the hash of conversationId. When
                // nothing matches, a fresh style built around the sender is used.
                val existing =
                    notifyMgr.activeNotifications.find { it.id == payload.conversationId.hashCode() }?.notification

                val person = Person.Builder()
                    .setName(payload.identityName)
                    .build()

                // Continue the conversation style of an already shown notification, if any
                val style = existing?.let { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
                    ?: NotificationCompat.MessagingStyle(person)

                // Each push adds one message stamped with the current time and attributed to the
                // identity-named person.
                style.addMessage(payload.messageContent, dateTimeProvider.getCurrentTimeMillis(), person)

                // The message category lets the system treat this notification as a conversation.
                builder.setCategory(NotificationCompat.CATEGORY_MESSAGE)
                builder.setStyle(style)
                builder.build()
            }

            is MiscPushNotification -> {
                builder.setContentTitle(payload.title)
                builder.setContentText(payload.body)
                builder.build()
            }
        }

        // Posted under notificationId, so a later payload with the same notificationId replaces
        // this notification.
        notifyMgr.notify(payload.notificationId, content)
    }
}
