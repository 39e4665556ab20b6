/*
 * Wraps Firebase Messaging and Installations tasks as suspend functions, each resuming its
 * coroutine from the task's success or failure listener. Token and installation ID lookups rethrow
 * failures to the caller. Deleting the installation chains a messaging token deletion after a
 * successful delete and returns Unit on every listener outcome.
 */
package app.android.cloaked.features.notification.service

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import timber.log.Timber

class DefaultFirebaseTokenManager @Inject constructor() : FirebaseTokenManager {
    override suspend fun getPushToken(): String =
        suspendCancellableCoroutine { continuation ->
            val task = FirebaseMessaging.getInstance().token
            // Resumes with the FCM registration token, which is also logged at debug level.
            task.addOnSuccessListener { token ->
                Timber.d("FCM token %s", token)
                continuation.resume(token)
            }
            // Resumes with the task's exception, so the awaiting caller sees it thrown.
            task.addOnFailureListener { error: Exception ->
                Timber.e(error, "Unable to get token")
                continuation.resumeWithException(error)
            }
        }

    override suspend fun deleteInstanceId(): Unit =
        suspendCancellableCoroutine { continuation ->
            val task = FirebaseInstallations.getInstance().delete()
            task.addOnSuccessListener {
                // Token deletion starts only after the installation is deleted, and either of its
                // outcomes resumes with Unit.
                val deleteTokenTask = Firebase.messaging.deleteToken()
                deleteTokenTask.addOnSuccessListener { continuation.resume(Unit) }
                deleteTokenTask.addOnFailureListener { continuation.resume(Unit) }
            }
            task.addOnFailureListener {
                // A failed deletion still completes normally
                continuation.resume(Unit)
            }
        }

    override suspend fun getInstanceId(): String =
        suspendCancellableCoroutine { continuation ->
            val task = FirebaseInstallations.getInstance().id
            // Same pattern as getPushToken, but it resolves the Firebase installation ID instead
            // of the messaging token.
            task.addOnSuccessListener { id ->
                Timber.d("Installation ID: $id")
                continuation.resume(id)
            }
            task.addOnFailureListener { error: Exception ->
                Timber.e(error, "Unable to get Installation ID")
                continuation.resumeWithException(error)
            }
        }
}
