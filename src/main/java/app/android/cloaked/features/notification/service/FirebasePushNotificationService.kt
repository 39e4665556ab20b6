/*
 * Turns incoming FCM data messages into typed notification payloads and forwards token refreshes
 * to the device-info repository. The "inbox" field picks one of four payload types. Each type's
 * constructor is filled from string fields of the message data, with defaults for missing values.
 * The payload is then handed to PushNotificationHandler from a coroutine on the main dispatcher.
 * The scope for that coroutine is created in onMessageReceived and cancelled in onDestroy.
 */
package app.android.cloaked.features.notification.service

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.features.notification.service.types.CallPushNotification
import app.android.cloaked.features.notification.service.types.EmailPushNotification
import app.android.cloaked.features.notification.service.types.MessagePushNotification
import app.android.cloaked.features.notification.service.types.MiscPushNotification
import app.android.cloaked.features.notification.service.types.MiscPushNotificationDestination
import app.android.cloaked.features.notification.service.types.PushNotificationPayload
import app.android.cloaked.repository.notifications.UserDeviceInfoRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt fills both lateinit fields when the service is created, so neither may be read before that.
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebasePushNotificationService : Hilt_FirebasePushNotificationService() {
    /**
     * Receives every parsed payload, including Other payloads whose destination is null.
     */
    @Inject
    lateinit var pushNotificationHandler: PushNotificationHandler

    @Inject
    lateinit var userDeviceInfoRepository: UserDeviceInfoRepository

    /**
     * Null before the first message and after onDestroy; each received message assigns a new scope
     * here.
     */
    private var serviceScope: CoroutineScope? = null

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any handle call still suspended when the service is destroyed.
        serviceScope?.cancel()
        serviceScope = null
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // SupervisorJob keeps a failing child from cancelling the scope itself; Main.immediate
        // runs the handling on the main thread without re-dispatching if the caller is already on
        // it.
        serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        serviceScope?.launch {
            // The data map holds only strings, and get returns null for any key the sender left
            // out.
            with(remoteMessage.data) {
                // The "inbox" field selects the kind of payload; anything unknown is treated as Other
                val notificationType = when (get("inbox")) {
                    "call" -> NotificationType.Call
                    "email" -> NotificationType.Email
                    "message" -> NotificationType.Message
                    else -> NotificationType.Other
                }

                // Missing text falls back to "" and missing ids to -1; a non-numeric value also
                // gives -1 through toLongOrNull, so "activity_id" = "abc" yields ActivityId(-1).
                val payload: PushNotificationPayload = when (notificationType) {
                    NotificationType.Call -> CallPushNotification(
                        notificationBody = get("content") ?: "",
                        activityId = ActivityId(get("activity_id")?.toLongOrNull() ?: -1),
                        conversationId = get("conversation_id") ?: "",
                        notificationTitle = get("subject") ?: "",
                        identityId = get("identity_id")?.toLongOrNull() ?: -1,
                    )

                    // "subtitle" becomes the email subject while "subject" becomes the identity
                    // name, so subject "Work" gives " (cloaked)Work". A missing subject gives "".
                    // "code" and "verify_link" stay null when absent.
                    NotificationType.Email -> EmailPushNotification(
                        emailSubject = get("subtitle") ?: "",
                        bodyPreview = get("content") ?: "",
                        activityId = ActivityId(get("activity_id")?.toLongOrNull() ?: -1),
                        emailThreadId = get("email_thread_id") ?: "",
                        identityName = get("subject")?.let { " (cloaked)$it" } ?: "",
                        identityId = get("identity_id")?.toLongOrNull() ?: -1,
                        otpCode = get("code"),
                        verificationLink = get("verify_link")
                    )

                    // Built the same way as the email case, but with conversation_id in place of
                    // the thread id and without a verification link.
                    NotificationType.Message -> MessagePushNotification(
                        messageContent = get("content") ?: "",
                        activityId = ActivityId(get("activity_id")?.toLongOrNull() ?: -1),
                        conversationId = get("conversation_id") ?: "",
                        identityName = get("subject")?.let { " (cloaked)$it" } ?: "",
                        identityId = get("identity_id")?.toLongOrNull() ?: -1,
                        otpCode = get("code"),
                    )

                    // A missing or unrecognised push_destination leaves destination null.
                    NotificationType.Other -> MiscPushNotification(
                        body = get("content") ?: "",
                        title = get("subject") ?: "",
                        destination = when (get("push_destination") ?: "") {
                            "forwarding_screen" -> MiscPushNotificationDestination.GLOBAL_FORWARDING
                            "subscription_settings" -> MiscPushNotificationDestination.SUBSCRIPTION_SETTINGS
                            "verify_email_phone" -> MiscPushNotificationDestination.SET_RECOVERY
                            "subscription_paywall" -> MiscPushNotificationDestination.PAYWALL
                            "create_identity" -> MiscPushNotificationDestination.BOTTOM_NAVIGATION
                            else -> null
                        },
                    )
                }

                // Only the payload type is logged, its fields may carry codes and verification links
                Timber.d("Notification received - payload: ${payload.javaClass.simpleName}")

                // Runs in the scope launched above, so a cancellation from onDestroy also stops
                // this call.
                pushNotificationHandler.handle(payload = payload)
            }
        }
    }

    /**
     * Each token refresh goes straight to the repository, with no comparison to the previous
     * token.
     */
    override fun onNewToken(token: String) {
        userDeviceInfoRepository.onFirebaseTokenChanged(newToken = token)
    }
}
