/*
 * Runs the start-up work for a logged-in user through two entry points, one after a fresh login
 * and one on app start when a session already exists. Both first identify the user with
 * subscriptions, Seldevel and PostHog from the stored profile, then upload device info and attach
 * refresh observers to the process lifecycle. A fresh login forces the upload and tags Crashlytics
 * as logged in. App start uploads only when needed, runs the initial contact sync and refetches
 * the profile.
 */
package app.android.cloaked.features.login

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.android.cloaked.features.activity.common.UnreadCountsRefreshLifecycleObserver
import app.android.cloaked.features.seldevel.SeldevelSetup
import app.android.cloaked.features.contacts.syncing.SyncAllContactsUseCase
import app.android.cloaked.features.datadeletion.DeletionEnrollmentRefreshLifecycleObserver
import app.android.cloaked.features.identity.IdentityRefreshLifecycleObserver
import app.android.cloaked.posthog.PostHogManager
import app.android.cloaked.posthog.featureFlagsMap
import app.android.cloaked.posthog.lifecycleaware.FeatureFlagRefreshLifecycleObserver
import app.android.cloaked.repository.notifications.UserDeviceInfoRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.subscriptions.SubscriptionManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Wires session start-up for a logged-in user: identifies them with subscriptions, Seldevel and
 * PostHog, uploads device info and registers process-wide refresh observers.
 */
class DefaultLoggedInSessionStartedHandler @Inject constructor(
    private val userDeviceInfoRepository: UserDeviceInfoRepository,
    private val syncAllContactsUseCase: SyncAllContactsUseCase,
    private val userProfileRepository: UserProfileRepository,
    private val unreadCountsRefreshLifecycleObserver: UnreadCountsRefreshLifecycleObserver,
    private val featureFlagRefreshLifecycleObserver: FeatureFlagRefreshLifecycleObserver,
    private val identityRefreshLifecycleObserver: IdentityRefreshLifecycleObserver,
    private val enrollmentRefreshLifecycleObserver: DeletionEnrollmentRefreshLifecycleObserver,
    private val subscriptionManager: SubscriptionManager,
    private val seldevelSetup: SeldevelSetup,
    private val postHogManager: PostHogManager,
    @ApplicationContext private val context: Context,
) : LoggedInSessionStartedHandler {

    override suspend fun onNewLoggedInSessionStarted() {
        // Initialize user identification for services
        initializeUserIdentification()

        // Forced, so a new login always sends device info, whatever the repository's usual need
        // check would decide.
        userDeviceInfoRepository.uploadDeviceInfoIfNeeded(
            force = true,
        )
        // Observers go on the process-wide lifecycle, and the lifecycle registry ignores an
        // observer that is already added, so repeated calls don't register them twice.
        registerLifecycleObservers()
        FirebaseCrashlytics.getInstance().setCustomKey("is_logged_in", true)
    }

    override suspend fun onLoggedInSessionStartedOnAppStart() {
        // Initialize user identification for services
        initializeUserIdentification()

        userDeviceInfoRepository.uploadDeviceInfoIfNeeded(force = false)
        syncAllContactsUseCase.syncAllContactsInitially()
        registerLifecycleObservers()
        // Fetched last: identification above has already read the stored profile, so this refresh
        // doesn't change the ids just sent to the services.
        userProfileRepository.fetchUserProfile()
    }

    /**
     * Subscriptions and Seldevel use the profile uuid, while PostHog uses the separate posthogUuid.
     */
    private suspend fun initializeUserIdentification() {
        // A missing profile throws IllegalStateException here, so neither entry point goes on to
        // upload device info or register observers.
        val userProfile = userProfileRepository.getUserProfile()
            ?: error("Logged in user is null while trying to initialize user identification")

        subscriptionManager.logIn(userProfile.uuid)
        seldevelSetup.identify(user = userProfile)

        val flags = featureFlagsMap(context = context)
        postHogManager.identify(userId = userProfile.posthogUuid, flags = flags)
    }

    private fun registerLifecycleObservers() {
        // LifecycleRegistry requires addObserver to run on the main thread, so callers must reach
        // this point on it.
        with(ProcessLifecycleOwner.get().lifecycle) {
            addObserver(unreadCountsRefreshLifecycleObserver)
            addObserver(identityRefreshLifecycleObserver)
            addObserver(featureFlagRefreshLifecycleObserver)
        }
        // Unlike the other three, this observer is started directly instead of being added to the
        // lifecycle.
        enrollmentRefreshLifecycleObserver.start()
    }
}
