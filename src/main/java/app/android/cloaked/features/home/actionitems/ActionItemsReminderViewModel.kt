/*
 * Builds the ordered list of home-screen action item reminders and handles taps on them. The list
 * is rebuilt whenever any of six inputs emits: the user profile, the recovery email loader, the
 * locally tracked feature states, user limitations, the next push prompt time and the count of
 * unprotected identities. featureStates is the shared mutable state. It is seeded at construction,
 * refreshed on each onScreenAppeared call and given its MFA value by the init observer. Click
 * handlers record analytics, save onboarding dismiss flags after a short delay, navigate, or emit
 * verification bottom sheets through bottomSheetEvents.
 */
package app.android.cloaked.features.home.actionitems

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.android.cloaked.analytics.events.HomeEvent
import app.android.cloaked.analytics.manager.AnalyticsManager
import app.android.cloaked.applocking.LockAppManager
import app.android.cloaked.biometrics.BiometricsTypeProvider
import app.android.cloaked.biometrics.DefaultBiometricsTypeProvider
import app.android.cloaked.datasource.database.preferences.AppStatePreferences
import app.android.cloaked.datasource.database.preferences.DefaultAppStatePreferences
import app.android.cloaked.datasource.network.base.Resource
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.UpdateOnboardingFlag
import app.android.cloaked.domain.entities.UserLimitations
import app.android.cloaked.domain.entities.UserProfile
import app.android.cloaked.domain.entities.UserSubscription
import app.android.cloaked.features.design.components.DefaultBottomSheet
import app.android.cloaked.features.paywall.SubscriptionsDestination
import app.android.cloaked.features.verification.AddSecurityEmailRecoveryVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.navigation.Destination
import app.android.cloaked.navigation.ExternalDestination
import app.android.cloaked.navigation.Navigator
import app.android.cloaked.navigation.bottomnav.BottomNavRoute
import app.android.cloaked.repository.identity.IdentitiesRepository
import app.android.cloaked.repository.mfa.MfaDataRepository
import app.android.cloaked.repository.profile.PersonalEmailRepository
import app.android.cloaked.repository.profile.UserProfileRepository
import app.android.cloaked.utils.coroutines.UiEventsFlow
import app.android.cloaked.utils.ui.PermissionsProvider

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.time.Duration.Companion.milliseconds
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * ViewModel that builds the home screen's action item reminders and handles their actions.
 */
@HiltViewModel
class ActionItemsReminderViewModel @Inject constructor(
    private val userProfileRepository: UserProfileRepository,
    private val lockAppManager: LockAppManager,
    permissionsProvider: PermissionsProvider,
    private val navigator: Navigator,
    appStatePreferences: DefaultAppStatePreferences,
    private val mfaDataRepository: MfaDataRepository,
    biometricsTypeProvider: DefaultBiometricsTypeProvider,
    private val personalEmailRepository: PersonalEmailRepository,
    private val identitiesRepository: IdentitiesRepository,
    private val analyticsManager: AnalyticsManager,
) : ViewModel(), ActionItemsReminderInterface {

    lateinit var biometricsTypeProvider: BiometricsTypeProvider

    private val permissionsProvider: PermissionsProvider = permissionsProvider

    private val appStatePreferences: AppStatePreferences = appStatePreferences

    /**
     * Bound to viewModelScope. Its data feeds the reminders combine, and onScreenAppeared
     * refreshes it.
     */
    private val personalEmailLoader = personalEmailRepository.createPersonalEmailLoader(viewModelScope)
    private var personalEmails = emptyList<PersonalEmail>()

    /**
     * Resolved once at construction, so the biometrics reminder and its dismiss flag always carry
     * the same type.
     */
    private val biometricsType = biometricsTypeProvider.getBiometricsType()

    /**
     * App lock and permission values are read once here and then polled again in onScreenAppeared,
     * since nothing here observes them.
     */
    private val featureStates: MutableStateFlow<RemindersFeatureStates> = MutableStateFlow(
        RemindersFeatureStates(
            isBiometricsEnabled = lockAppManager.isAppLockEnabled(),
            isPushNotificationEnabled = permissionsProvider.hasRequiredPermissions,
            isMfaEnabled = false,
            isAutofillEnabled = permissionsProvider.hasAdditionalPermissions,
        )
    )

    /**
     * Started eagerly so that onScreenAppeared can read .value directly; null means no prompt is
     * scheduled, which keeps the push reminder hidden.
     */
    val pushReminderTime = appStatePreferences.observeNextPromptToEnablePushNotifications()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Carries the verification bottom sheets requested by the recovery email and verification
     * handlers.
     */
    val bottomSheetEvents = UiEventsFlow<DefaultBottomSheet>()

    init {
        // MFA state comes only from this observer; featureStates starts with isMfaEnabled false,
        // so the MFA reminder may show until the first value arrives.
        // MFA counts as activated while at least one method is set up.
        mfaDataRepository.observeMethods()
            .map { methods -> methods.isNotEmpty() }
            .onEach { isActivated ->
                featureStates.update { it.copy(isMfaEnabled = isActivated) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Null until the first emission; the reminders block treats null as the limit not being
     * reached.
     */
    private val limitationsFlow = userProfileRepository.userLimitationsFlow()
        .distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Number of identities whose isProtected flag is unset; -1 until the first value arrives.
     */
    private val standardIdentityCountFlow = identitiesRepository.observeHiddenCloaks()
        .map { identities -> identities.filter { !it.isProtected }.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), -1)

    /**
     * Final list of reminders.
     */
    val reminders = combine(
        userProfileRepository.userProfileUpdates(),
        personalEmailLoader.data,
        featureStates,
        limitationsFlow,
        pushReminderTime,
        standardIdentityCountFlow,
    ) { values ->
        val userProfile = values[0] as UserProfile
        // The six-flow combine uses the array overload, so each value is cast by index, and the
        // indexes must follow the order of the combine arguments.
        val personalEmailsResource = values[1] as Resource<List<PersonalEmail>>
        val remindersFeatureStates = values[2] as RemindersFeatureStates
        val userLimit = values[3] as UserLimitations?
        val nextPushNotificationCheck = values[4] as LocalDateTime?
        val standardIdentityCount = values[5] as Int

        // This is cached as a side effect so onScreenAppeared and onVerifyRecoveryEmailClicked can read the latest
        // emails without collecting the flow; it stays empty until the loader first emits.
        personalEmails = personalEmailsResource.data ?: emptyList()
        // A missing limitations value counts as not reached, so no phone limit reminder appears
        // before the first emission.
        val isLimitReached = userLimit?.limitReached ?: false

        buildList {
            // 1. Identity creation
            if (standardIdentityCount == 0) {
                // Only an exact zero adds this reminder; the -1 start value keeps it hidden until
                // a real count arrives.
                add(CreateFirstIdentityReminder)
            }

            // 2. Phone number limit
            if (isLimitReached) {
                // The flag is true for Paid or Unknown subscriptions and false for any other
                // subscription type.
                add(PhoneNumberLimitReminder(userProfile.subscription is UserSubscription.Paid || userProfile.subscription is UserSubscription.Unknown))
            }

            // 3. Recovery Email Verification
            personalEmailsResource.data?.let {
                // When data is null, for example while loading, neither recovery email reminder is
                // added.
                if (it.isEmpty()) {
                    add(AddRecoveryEmailReminder)
                } else if (it.none { email -> email.verified }) {
                    add(VerifyRecoveryEmailReminder)
                }
            }

            // 4. Biometrics
            if (!userProfile.onboardingFlags.hasDismissedBiometricsReminder && !remindersFeatureStates.isBiometricsEnabled) {
                add(EnableBiometricsReminder(biometricsType))
            }

            // 5. Push Notifications
            if (!remindersFeatureStates.isPushNotificationEnabled && nextPushNotificationCheck != null) {
                // Compared in UTC to match the time stored by onReminderAction. The current time
                // is only read when some input emits, so a prompt time that has passed takes
                // effect on the next rebuild, not at the moment it passes.
                val nowUtc = LocalDateTime.now(ZoneOffset.UTC)
                if (nowUtc.isAfter(nextPushNotificationCheck)) {
                    add(EnablePushNotificationsReminder)
                }
            }

            // 6. MFA
            if (!userProfile.onboardingFlags.hasDismissedMfaReminder && !remindersFeatureStates.isMfaEnabled) {
                add(EnableMfaReminder)
            }

            // 7. Autofill
            if (!userProfile.onboardingFlags.hasDismissedAutofillReminder && !remindersFeatureStates.isAutofillEnabled) {
                add(EnableAutofillReminder)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * Call this each time the screen is shown; trackScreen controls only the analytics event.
     */
    fun onScreenAppeared(trackScreen: Boolean) {
        // Refreshes while no cached email is verified, including when the cache is still empty, so
        // a verification done elsewhere is picked up.
        if (personalEmails.none { it.verified }) {
            viewModelScope.launch { personalEmailLoader.refresh() }
        }
        // The update changes every field except isMfaEnabled, so the value from the MFA observer
        // is kept.
        featureStates.update {
            it.copy(
                isBiometricsEnabled = lockAppManager.isAppLockEnabled(),
                isPushNotificationEnabled = permissionsProvider.hasRequiredPermissions,
                isAutofillEnabled = permissionsProvider.hasAdditionalPermissions,
            )
        }
        // Reads the value just updated. Once notifications are allowed, any scheduled prompt time
        // is cleared.
        if (featureStates.value.isPushNotificationEnabled && pushReminderTime.value != null) {
            appStatePreferences.setNextPushNotificationPrompt(null)
        }
        if (trackScreen) analyticsManager.track(HomeEvent.ActionItemsScreen)
    }

    /**
     * Waits 300 ms before saving the flag. Push and phone limit reminders map to null, and any
     * other reminder type throws an IllegalStateException inside the coroutine.
     */
    private fun setOnboardingFlag(reminder: ActionItemsReminder) {
        viewModelScope.launch {
            delay(300.milliseconds)
            val updateFlag = when (reminder) {
                is EnableBiometricsReminder -> UpdateOnboardingFlag.HasDismissedBiometricsReminder()
                is EnablePushNotificationsReminder -> null
                is EnableAutofillReminder -> UpdateOnboardingFlag.HasDismissedAutofillReminder()
                is EnableMfaReminder -> UpdateOnboardingFlag.HasDismissedMfaReminder()
                is PhoneNumberLimitReminder -> null
                else -> error("Add and VerifyRecoveryEmailBanner do not have a corresponding onboarding flag")
            }
            // listOfNotNull turns a null flag into an empty list, so the repository is still
            // called for push and phone limit reminders.
            userProfileRepository.updateOnboardingFlags(listOfNotNull(updateFlag))
        }
    }

    /**
     * For the push reminder, this postpones it rather than dismissing it. For example, a tap at
     * 10:00 UTC on day 1 stores 10:00 UTC on day 8, and the reminder returns at the first rebuild
     * after that time.
     */
    override fun onReminderAction(banner: ActionItemsReminder) {
        setOnboardingFlag(banner)
        if (banner is EnablePushNotificationsReminder) {
            val nextTime = LocalDateTime.now(ZoneOffset.UTC).plusDays(7)
            appStatePreferences.setNextPushNotificationPrompt(nextTime)
        }
    }

    override fun onEnableNotificationsClicked() {
        analyticsManager.track(HomeEvent.ActionItemsClickEvent("allow_push_notifications"))
        // The permission dialog decides the outcome; featureStates only reflects it on the next
        // onScreenAppeared.
        navigator.navigate(Destination.PushNotificationPermissionDialog)
    }

    override fun onPhoneNumberLimitForPaidUserClicked() {
        // Opens a fixed link outside the app, unlike onPhoneNumberLimitClicked, which opens the
        // in-app paywall.
        navigator.openExternal(ExternalDestination.OpenLink("https://help.example/hc/en-us/requests/new"))
    }

    override fun onEnableAutofillClicked() {
        analyticsManager.track(HomeEvent.ActionItemsClickEvent("enable_autofill"))
        // The dismiss flag is saved whether or not the user finishes enabling autofill.
        setOnboardingFlag(EnableAutofillReminder)
        navigator.navigate(Destination.EnableAutofill)
    }

    override fun onCreateFirstIdentityClicked() {
        // Both flags are written before navigating, because the navigation call runs only after
        // updateOnboardingFlags returns in this coroutine.
        viewModelScope.launch {
            userProfileRepository.updateOnboardingFlags(
                listOf(
                    UpdateOnboardingFlag.HasCreatedSampleIdentity(),
                    UpdateOnboardingFlag.HasSeenSampleIdentity(),
                )
            )
            navigator.navigate(Destination.CreateSampleIdentitySheet)
        }
    }

    override fun onEnableMfaClicked() {
        analyticsManager.track(HomeEvent.ActionItemsClickEvent("setup_2fa"))
        // Switches tab, then opens two screens in sequence, with 300 ms pauses between steps.
        viewModelScope.launch {
            navigator.selectTab(BottomNavRoute.Wallet)
            delay(300)
            navigator.navigate(Destination.AccountSettings)
            delay(300)
            navigator.navigate(Destination.MultiFactorAuthentication)
        }
        // Called outside the navigation coroutine, so its own 300 ms timer runs alongside the
        // navigation steps.
        setOnboardingFlag(EnableMfaReminder)
    }

    override fun onDisableForwarding() {}

    override fun onVerifyRecoveryEmailClicked() {
        analyticsManager.track(HomeEvent.ActionItemsClickEvent("verify_recovery_email"))
        // When every known email is verified, or none exists, this falls back to onAddRecoveryEmailClicked, which
        // starts the flow at the email input step instead of OTP.
        val flowData = personalEmails.firstOrNull { !it.verified }?.let { pendingEmail ->
            AddSecurityEmailRecoveryVerificationFlowData(
                flow = VerificationProcessFlowType.OTP,
                emailEntity = pendingEmail,
            )
        } ?: run {
            onAddRecoveryEmailClicked()
            return
        }
        // Reached only with an unverified email, so the sheet opens at the OTP step for that
        // address.
        val screen = VerificationFlowBottomSheet(flowData)
        bottomSheetEvents.offerSucceeded(screen)
    }

    override fun onPhoneNumberLimitClicked() {
        // Opens the in-app paywall, unlike onPhoneNumberLimitForPaidUserClicked, which opens an
        // external link.
        navigator.navigate(SubscriptionsDestination.Paywall)
    }

    override fun onEmailSelected(verifiedEmail: PersonalEmail) {}

    override fun onAddRecoveryEmailClicked() {
        analyticsManager.track(HomeEvent.ActionItemsClickEvent("add_recovery_email"))
        // No email entity is passed, so the sheet opens at the address input step.
        val screen = VerificationFlowBottomSheet(
            AddSecurityEmailRecoveryVerificationFlowData(
                flow = VerificationProcessFlowType.INPUT,
            )
        )
        bottomSheetEvents.offerSucceeded(screen)
    }

    override fun onEnableBiometricsClicked() {
        analyticsManager.track(HomeEvent.ActionItemsClickEvent("enable_biometrics"))
        setOnboardingFlag(EnableBiometricsReminder(biometricsType))
        navigator.navigate(Destination.EnableBiometricPrompt)
    }

    fun goBack() {
        // Navigation goes back within the bottom navigation rather than through a general back
        // action.
        navigator.goBackInBottomNav()
    }

    /**
     * Passes verification data supplied by the caller into the same bottom sheet channel used by
     * the recovery email flows.
     */
    override fun onVerificationRequired(data: VerificationFlowData) {
        val sheet = VerificationFlowBottomSheet(data)
        bottomSheetEvents.offerSucceeded(sheet)
    }
}
