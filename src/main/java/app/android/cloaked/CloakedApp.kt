package app.android.cloaked

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import app.android.cloaked.applocking.AppLockingProcessLifecycleObserver
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.appsflyer.AppsFlyerManager
import app.android.cloaked.datasource.database.ActivityCleanUpManager
import app.android.cloaked.datasource.database.CleanUpActivitiesLifecycleObserver
import app.android.cloaked.di.qualifiers.AppCoroutineScope
import app.android.cloaked.features.notification.service.CloakedNotificationChannel
import app.android.cloaked.filecache.ClearFileCacheLifecycleObserver
import app.android.cloaked.filecache.DefaultFileCache
import app.android.cloaked.posthog.PostHogManager
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.Printer
import com.google.firebase.FirebaseApp
import com.posthog.android.PostHogAndroidConfig
import dagger.Lazy
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * The application: Hilt builds the singleton component in Hilt_CloakedApp and injects this class
 * before onCreate runs.
 */
@HiltAndroidApp(MultiDexApplication::class)
class CloakedApp : Hilt_CloakedApp() {

    @Inject
    lateinit var appsFlyerManager: AppsFlyerManager

    @Inject
    lateinit var fileLoggingTree: Timber.Tree

    @Inject
    lateinit var xLogPrinter: Printer

    @Inject
    lateinit var postHogManager: PostHogManager

    @Inject
    lateinit var postHogConfig: PostHogAndroidConfig

    @Inject
    lateinit var lockAppManager: Lazy<LockAppManager>

    @Inject
    lateinit var activityCleanUpManager: Lazy<ActivityCleanUpManager>

    @Inject
    @AppCoroutineScope
    lateinit var appCoroutineScope: Lazy<CoroutineScope>

    @Inject
    lateinit var fileCache: Lazy<DefaultFileCache>

    override fun onCreate() {
        // FirebaseApp from the google-services values (values/google_services.xml), before anything is injected:
        // firebase-common's FirebaseInitProvider does it on a device, but the host here (Robolectric) creates no
        // manifest providers. Crashlytics, the analytics engine every screen event reaches, needs it.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        // Logged lines go to the file the debug menu exports.
        XLog.init(xLogPrinter)
        Timber.plant(fileLoggingTree)
        // The channels exist before the first push or action notification is posted.
        CloakedNotificationChannel.createAll(this)
        // Meant to run once per process, before any screen collects the attribution events.
        appsFlyerManager.start(this)
        // Without a project key given (PostHogModule) PostHog is not set up: no events are sent and
        // every flag answers its default.
        if (postHogConfig.apiKey.isNotEmpty()) postHogManager.setup(this)
        // The app lock is checked each time the process comes to the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLockingProcessLifecycleObserver { lockAppManager.get() })
        // Stored activities older than 14 days are removed each time the process comes to the foreground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            CleanUpActivitiesLifecycleObserver({ activityCleanUpManager.get() }, { appCoroutineScope.get() })
        )
        // Cached files unused for longer than their expiry are deleted on each foreground too.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ClearFileCacheLifecycleObserver({ fileCache.get() }, { appCoroutineScope.get() })
        )
    }
}
