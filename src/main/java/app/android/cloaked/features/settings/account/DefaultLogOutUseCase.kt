/*
 * Tears down per-user state when the user signs out, optionally telling the server first. The
 * single logOut call runs a fixed sequence. It stops the process-lifecycle refresh observers and
 * their running jobs, drops encryption keys, replaces deep-link and UTM data, and cancels
 * notifications. It then wipes profile and MFA data, the shared preferences file, the Realm
 * database and stored secrets, deletes the Firebase instance id, and restores the default
 * configuration unless a debug override is set. Crash reporting, app lock, analytics and the
 * seldevel user profile are reset last.
 */
package app.android.cloaked.features.settings.account

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ProcessLifecycleOwner
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.appsflyer.AppsFlyerEventListener
import app.android.cloaked.appsflyer.UTMContainer
import app.android.cloaked.appsflyer.UnknownDeepLink
import app.android.cloaked.database.RealmExecutor
import app.android.cloaked.datasource.database.preferences.DefaultDebugMenuPreferences
import app.android.cloaked.datasource.database.preferences.DefaultUserSecretsPreferences
import app.android.cloaked.encryption.EncryptorHolder
import app.android.cloaked.features.activity.common.UnreadCountsRefreshLifecycleObserver
import app.android.cloaked.features.seldevel.SeldevelManager
import app.android.cloaked.features.datadeletion.DeletionEnrollmentRefreshLifecycleObserver
import app.android.cloaked.features.identity.IdentityRefreshLifecycleObserver
import app.android.cloaked.features.notification.service.DefaultFirebaseTokenManager
import app.android.cloaked.features.settings.account.mfa.MFAUseCase
import app.android.cloaked.network.Config
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.lifecycleaware.FeatureFlagRefreshLifecycleObserver
import app.android.cloaked.repository.account.AccountRepository
import app.android.cloaked.repository.datadeletion.DataDeletionRepository
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

/**
 * Hilt injects every dependency; the context is the application context, so notifications and
 * shared preferences are addressed app-wide rather than through an activity.
 */
class DefaultLogOutUseCase @Inject constructor(
    private val config: Config,
    private val accountRepository: AccountRepository,
    private val userProfileRepository: UserProfileRepository,
    private val encryptorHolder: EncryptorHolder,
    private val firebaseTokenManager: DefaultFirebaseTokenManager,
    private val userSecretsPreferences: DefaultUserSecretsPreferences,
    private val unreadCountsRefreshLifecycleObserver: UnreadCountsRefreshLifecycleObserver,
    private val featureFlagRefreshLifecycleObserver: FeatureFlagRefreshLifecycleObserver,
    private val identityRefreshLifecycleObserver: IdentityRefreshLifecycleObserver,
    private val deletionEnrollmentRefreshLifecycleObserver: DeletionEnrollmentRefreshLifecycleObserver,
    private val dataDeletionRepository: DataDeletionRepository,
    private val debugPreference: DefaultDebugMenuPreferences,
    private val mfaRepository: MfaDataRepository,
    private val realmExecutor: RealmExecutor,
    private val mfaUseCase: MFAUseCase,
    private val appsFlyerEventListener: AppsFlyerEventListener,
    private val postHogManager: PostHogManager,
    private val lockAppManager: LockAppManager,
    private val seldevelManager: SeldevelManager,
    @ApplicationContext private val context: Context,
) : LogOutUseCase {

    /**
     * The steps run one after another in the order written, and logOut must be called from a
     * coroutine. Calling logOut(false) skips the server call but still performs the whole local
     * wipe. removeObserver on the ProcessLifecycleOwner lifecycle must run on the main thread.
     */
    override suspend fun logOut(logOutFromServer: Boolean) {
        // First log out from the server
        if (logOutFromServer) {
            // Runs before anything local is cleared; if it throws, logOut exits here and no local
            // state is removed.
            accountRepository.logout()
        }

        // Make sure the observers are not active anymore
        ProcessLifecycleOwner.get().lifecycle.removeObserver(unreadCountsRefreshLifecycleObserver)
        // Removing an observer only stops future lifecycle callbacks; a refresh that is already
        // running continues unless its job is cancelled. refreshJob is null when no refresh was
        // started.
        unreadCountsRefreshLifecycleObserver.refreshJob?.cancel()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(featureFlagRefreshLifecycleObserver)
        ProcessLifecycleOwner.get().lifecycle.removeObserver(identityRefreshLifecycleObserver)
        identityRefreshLifecycleObserver.refreshJob?.cancel()
        ProcessLifecycleOwner.get().lifecycle
            .removeObserver(deletionEnrollmentRefreshLifecycleObserver)
        dataDeletionRepository.clear()
        deletionEnrollmentRefreshLifecycleObserver.refreshJob?.cancel()

        // Clear encryption keys
        encryptorHolder.clearEncryptionKeys()

        // Clear AppsFlyer listener data on logout
        appsFlyerEventListener.deepLinks.offerSucceeded(UnknownDeepLink())
        // Overwrites the previous user's deep link and UTM values with placeholder values instead
        // of leaving them in place.
        appsFlyerEventListener.utmContainers.offerSucceeded(UTMContainer.EMPTY)

        // Clear all notification for the user
        NotificationManagerCompat.from(context).cancelAll()

        // Clear profile specific functions
        userProfileRepository.clearUserProfile()
        // MFA data is reset only when MFA is available for this user.
        if (mfaUseCase.isAvailableForUser()) mfaRepository.reset()

        // Clear preferences
        context.getSharedPreferences("CloakedPreferences", Context.MODE_PRIVATE)
            .edit()
            .clear()
            .apply()

        // Clear database
        realmExecutor.write { deleteAll() }
        // The Realm write above deletes every stored object in one transaction before the user
        // secrets are cleared.
        userSecretsPreferences.clear()
        firebaseTokenManager.deleteInstanceId()

        // Reset to the default configuration unless a debug environment override is active
        if (!debugPreference.isFeatureOverrideEnabled || debugPreference.environmentConfig == null) {
            // Example: with the override enabled but environmentConfig null, the condition is
            // !true || true, so the defaults are restored. Only an enabled override together with
            // a non-null environment keeps the current config and debug menu.
            config.activeConfig = config.defaultConfig
            // Hides the debug menu and drops its environment, so the next session starts on the
            // default settings.
            config.debugMenuPreferences.isDebugMenuVisible = false
            config.debugMenuPreferences.environmentConfig = null
        }

        // Crash reports sent after this point carry is_logged_in set to false.
        FirebaseCrashlytics.getInstance().setCustomKey("is_logged_in", false)
        lockAppManager.removeAppLock()
        postHogManager.reset()
        seldevelManager.resetUserProfile()
        // Reached only when every earlier step returned without throwing, so this log confirms a
        // complete logout.
        Timber.d("Logged out the user - logOutFromServer: $logOutFromServer")
    }
}
