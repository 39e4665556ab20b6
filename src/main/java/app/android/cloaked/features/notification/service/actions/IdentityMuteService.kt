/*
 * Handles the notification mute action as a started service that cannot be bound. It reads
 * IdentityMuteNotificationParams from the "notification_data" extra and marks that identity muted
 * through the repository. It then dismisses the source notification, whether or not the call
 * succeeded.
 */
package app.android.cloaked.features.notification.service.actions

import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.utils.network.NetworkStateMonitor
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Service::class)
class IdentityMuteService : Hilt_IdentityMuteService() {
    override fun onBind(intent: Intent?): IBinder? = null

    @Inject
    lateinit var identitiesRepository: IdentitiesRepository

    @Inject
    lateinit var networkStateMonitor: NetworkStateMonitor

    @Inject
    @AppCoroutineScope
    lateinit var applicationScope: CoroutineScope

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val params = intent?.extras?.getParcelable<IdentityMuteNotificationParams>(
            "notification_data",
        )
        // If the network is down or the extra is missing, nothing is launched and the notification
        // stays visible.
        if (networkStateMonitor.isNetworkAvailable() && params != null) {

            applicationScope.launch {
                try {
                    identitiesRepository.setCloakMuted(
                        id = params.identityId,
                        isMuted = true,
                    )
                } catch (ex: Throwable) {
                    // Any failure, including a network error, is only logged; the user gets no
                    // retry.
                    Timber.e(ex, "failed to patch identity mute")
                } finally {
                    // Sits in finally so the notification is dismissed after both a successful and
                    // a failed mute.
                    val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                    manager.cancel(params.notificationId)
                }
            }
        }
        // After a kill, the system does not restart the service to redeliver this intent.
        return START_NOT_STICKY
    }
}
