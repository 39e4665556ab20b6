package app.android.cloaked

import androidx.multidex.MultiDexApplication
import app.android.cloaked.appsflyer.AppsFlyerManager
import app.android.cloaked.features.notification.service.CloakedNotificationChannel
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * The application: Hilt builds the singleton component in Hilt_CloakedApp and injects this class
 * before onCreate runs.
 */
@HiltAndroidApp(MultiDexApplication::class)
class CloakedApp : Hilt_CloakedApp() {

    @Inject
    lateinit var appsFlyerManager: AppsFlyerManager

    override fun onCreate() {
        super.onCreate()
        // The channels exist before the first push or action notification is posted.
        CloakedNotificationChannel.createAll(this)
        // Meant to run once per process, before any screen collects the attribution events.
        appsFlyerManager.start2(this)
    }
}
