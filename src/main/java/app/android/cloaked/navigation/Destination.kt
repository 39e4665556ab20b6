/*
 * Defines every screen the app can navigate to as one sealed hierarchy. Each subclass or object
 * copies its constructor values into a string-keyed arguments map, and the receiving screen reads
 * them back by key. Each Destination builds an anonymous declaration that takes its route from the
 * subclass's KClass string and its transition from the "screen_transition_animation" entry,
 * falling back to FADE_IN_OUT. RelaunchOnHomeScreen swaps in a declaration pointing at the
 * BottomNavigation route. ActionItems skips Destination and declares a fixed route with a typed
 * required argument. A few destinations also carry NavOptions for single-top launches and
 * back-stack pops.
 */
package app.android.cloaked.navigation

import androidx.activity.SystemBarStyle
import androidx.navigation.NavOptions

import app.android.cloaked.domain.entities.ActivityId
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Category
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.Contact
import app.android.cloaked.domain.entities.ContactId
import app.android.cloaked.domain.entities.ContactType
import app.android.cloaked.domain.entities.EmailContent
import app.android.cloaked.domain.entities.IdentityCustomField
import app.android.cloaked.domain.entities.IdentityCustomFieldType
import app.android.cloaked.domain.entities.MfaDevice
import app.android.cloaked.domain.entities.MfaMethodType
import app.android.cloaked.domain.entities.PersonalEmail
import app.android.cloaked.domain.entities.PersonalPhone
import app.android.cloaked.features.activity.detail.files.listing.S3UrlList
import app.android.cloaked.features.activity.detail.files.viewer.FileToView
import app.android.cloaked.features.activity.init.ContactNameResultKey
import app.android.cloaked.features.contacts.phone.CloakedNumbersExplanationFromSource
import app.android.cloaked.features.datadeletion.phonenumberscan.webview.PhoneScanResult
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.identity.detail.CloakDetailFromSource
import app.android.cloaked.features.identity.detail.identifiers.AddEditCloakPasswordFlowData
import app.android.cloaked.features.identity.detail.identifiers.AddEditCloakUsernameFlowData
import app.android.cloaked.features.identity.detail.sharing.common.SharePermissionResult
import app.android.cloaked.features.search.numbercleanup.ExpiredCloakedPhoneNumberList
import app.android.cloaked.features.settings.account.delete.DeleteAccountState
import app.android.cloaked.features.settings.forwarding.ForwardingType
import app.android.cloaked.features.settings.forwarding.prompt.GlobalForwardingPromptArguments
import app.android.cloaked.features.settings.forwarding.prompt.GlobalForwardingUiState
import app.android.cloaked.utils.constants.Gender

import java.time.LocalDate

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/**
 * All destinations of the app with the arguments and navigation options they are opened with.
 */
sealed class Destination(
    override val arguments: Map<String, Any> = emptyMap(),
    override val navOptions: NavOptions? = null,
    override val isInBottomNavigation: Boolean = false
) : NewDestination() {

    /**
     * Each instance gets its own anonymous declaration. Its getters read the enclosing instance on
     * every access, so they reflect that instance's arguments and routeName instead of values
     * captured when the object was created.
     */
    override val declaration: DestinationDeclaration = object : DestinationDeclaration {
        // This resolves to the declaration's own navigationBarStyle, which this object does not
        // override, so the status bar and navigation bar share one style. ActionItems' companion
        // overrides both separately when they must differ.
        override val statusBarStyle: SystemBarStyle
            get() = navigationBarStyle

        // No required or optional nav arguments are declared here. Values therefore reach screens
        // only through the arguments map and never through route placeholders.
        override val requiredArguments: List<NavArgumentDeclaration>
            get() = emptyList()

        override val optionalArguments: List<OptionalNavArgumentDeclaration>
            get() = emptyList()

        // The safe cast and elvis treat a missing key and a value of another type the same way.
        // For example, PushNotificationPermissionDialog passes no map and gets FADE_IN_OUT, while
        // AppOnBoardingScreen's entry yields PULL_UP_DOWN.
        override val transitionAnimation: ScreenTransitionAnimation
            get() = arguments["screen_transition_animation"] as? ScreenTransitionAnimation
                ?: ScreenTransitionAnimation.FADE_IN_OUT

        // The qualified this is required. A bare routeName here would resolve to this property
        // itself and recurse until the stack overflows.
        override val routeName: String
            get() = this@Destination.routeName
    }

    /**
     * The route is the string form of the runtime KClass, so it depends only on the class name and
     * package. SaveRecoveryKey("a") and SaveRecoveryKey("b") share one route. Renaming or moving a
     * subclass changes its route, and BottomNavigation's popUpTo builds Authentication's route
     * with this same expression.
     */
    override val routeName: String
        get() = this::class.toString()

    /**
     * The route carries no argument segments, so two instances of one subclass with different
     * values produce the same route string.
     */
    override val route: String
        get() = routeName

    /**
     * Objects build their arguments map once, when first accessed. Here the only entry is the
     * animation that the declaration reads.
     */
    object WelcomeScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.FADE_IN_OUT)
    )

    object AppOnBoardingScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    /**
     * The key is passed as a plain String under "recovery_key". RecoveryKeySignUpPrompt below uses
     * the same key and differs only in animating with PULL_UP_DOWN instead of SLIDE_IN_OUT.
     */
    data class SaveRecoveryKey(
        val recoveryKey: String
    ): Destination(
        arguments = mapOf(
            "recovery_key" to recoveryKey,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    /**
     * Same "recovery_key" entry as SaveRecoveryKey, so a screen reading that key works with either
     * destination.
     */
    data class RecoveryKeySignUpPrompt(
        val recoveryKey: String
    ): Destination(
        arguments = mapOf(
            "recovery_key" to recoveryKey,
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    object RecoveryKeySubscriptionPrompt: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    object RecoveryKeyVerifyPassword: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object InitialDataSetupScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.FADE_IN_OUT)
    )

    /**
     * The Gender value is stored as is under "selected_gender". The receiving screen must cast it
     * back to Gender.
     */
    data class GenderSelectionScreen(
        val gender: Gender
    ): Destination(
        arguments = mapOf(
            "selected_gender" to gender,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    object ProfileNameScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object ProfileAddressScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object ProfileBirthdayScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object IdTheftProtection: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    // Opening the bottom navigation removes the authentication screen from the back stack.
    data class BottomNavigation(
        val isNewUser: Boolean = false,
        override val navOptions: NavOptions? = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(Authentication::class.toString(), true)
            .build()
    ): Destination(
        arguments = mapOf("is_new_user" to isNewUser),
        navOptions = navOptions
    )

    /**
     * popUpTo targets the "main_nav_graph" route string with inclusive set to false. This pops the
     * entries above that graph but keeps the graph itself, then opens single-top. Unlike
     * BottomNavigation, is_new_user is always false here.
     */
    object RelaunchOnHomeScreen : Destination(
        arguments = mapOf("is_new_user" to false),
        navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo("main_nav_graph", false)
            .build()
    ) {
        // The inherited declaration would take this object's own class string as route. This
        // replacement points it at the BottomNavigation route instead.
        override val declaration: DestinationDeclaration = object : DestinationDeclaration {
            // Same rule as the base declaration: the status bar copies this declaration's
            // navigationBarStyle.
            override val statusBarStyle: SystemBarStyle
                get() = navigationBarStyle

            // requiredArguments throws NotImplementedError if read, so any caller reading it from
            // this declaration fails at runtime; only the route, the animation, statusBarStyle and
            // optionalArguments return values.
            override val requiredArguments: List<NavArgumentDeclaration>
                get() = TODO("Not yet implemented")

            override val optionalArguments: List<OptionalNavArgumentDeclaration>
                get() = emptyList()

            // The animation is fixed and ignores the arguments map, so FADE_IN_OUT applies even if
            // the map gained an animation entry.
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.FADE_IN_OUT

            // This uses the same expression that BottomNavigation's inherited routeName evaluates,
            // so both strings match exactly.
            override val routeName: String
                get() = BottomNavigation::class.toString()
        }

        // Overriding routeName as well keeps route, which reads routeName, in step with the
        // declaration. Without this, route would be this object's class string and match no
        // BottomNavigation entry.
        override val routeName: String
            get() = BottomNavigation::class.toString()
    }

    /**
     * There are no arguments and no options, so this opens with the default FADE_IN_OUT and no
     * navOptions.
     */
    object PushNotificationPermissionDialog: Destination()

    /**
     * Only "identity_id" is set, so the declaration falls back to FADE_IN_OUT.
     */
    data class MoveToTextCompose(
        val identityId: Long
    ) : Destination(
        arguments = mapOf("identity_id" to identityId)
    )

    /**
     * The recipient address travels as a String under "send_to_email", next to the identity id.
     */
    data class MoveToEmailCompose(
        val identityId: Long,
        val sendToEmail: String
    ) : Destination(
        arguments = mapOf(
            "identity_id" to identityId,
            "send_to_email" to sendToEmail,
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    data class MoveToEmailReply(
        val activityId: ActivityId,
        val emailContent: EmailContent,
        val contact: Contact?
    ) : Destination(
        arguments = mutableMapOf<String, Any>(
            "activity_id" to activityId,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        ).apply {
            /**
             * A Map<String, Any> cannot hold null, so "contact" is added only when present. The
             * receiving screen must treat a missing key as having no contact.
             */
            if (contact != null) {
                put("contact", contact)
            }
        }
    )

    /**
     * This and MoveToIdentityCalls build identical maps except for
     * "pending_requests_activity_type": ActivityType.Message.value here, Call's value there. The
     * cloak id goes under "identity_id".
     */
    data class MoveToIdentityInbox(
        val cloakID: Long,
        val inBottomNavigation: Boolean
    ) : Destination(
        arguments = mapOf(
            "identity_id" to cloakID,
            "in_bottom_navigation" to inBottomNavigation,
            "pending_requests_activity_type" to ActivityType.Message.value,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    ) {
        // The flag is not passed to the Destination constructor, which keeps its default of false.
        // This getter is what makes the property report the constructor value.
        override val isInBottomNavigation: Boolean
            get() = inBottomNavigation
    }

    data class MoveToIdentityCalls(
        val cloakID: Long,
        val inBottomNavigation: Boolean
    ) : Destination(
        arguments = mapOf(
            "identity_id" to cloakID,
            "in_bottom_navigation" to inBottomNavigation,
            "pending_requests_activity_type" to ActivityType.Call.value,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    ) {
        /**
         * Same override as in MoveToIdentityInbox. Without it isInBottomNavigation would always
         * read false for calls.
         */
        override val isInBottomNavigation: Boolean
            get() = inBottomNavigation
    }

    /**
     * Only the identity id is passed, and the default FADE_IN_OUT applies.
     */
    data class MoveToCallDialer(
        val identityId: Long
    ): Destination(
        arguments = mapOf("identity_id" to identityId)
    )

    /**
     * The raw list is wrapped in S3UrlList, so the screen must read "media_urls_list" as that
     * wrapper type, not as a List<String>.
     */
    data class MoveToMediaListingViewer(
        val mediaUrls: List<String>
    ) : Destination(
        arguments = mapOf(
            "media_urls_list" to S3UrlList(mediaUrls),
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    /**
     * The whole FileToView value is passed under "file_to_view", and the viewer opens with
     * PULL_UP_DOWN.
     */
    data class MoveToFileViewer(
        val fileToView: FileToView
    ) : Destination(
        arguments = mapOf(
            "file_to_view" to fileToView,
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    /**
     * Passing isInBottomNavigation = false explicitly gives the same value as the constructor
     * default.
     */
    object Search: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.FADE_IN_OUT),
        isInBottomNavigation = false
    )

    object ActivateSubscription: Destination()

    object SubscriptionIntroduction: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    object CloakedDaily: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object AppUpdateRequired: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    object MultiFactorAuthentication: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    /**
     * The default of false lets callers outside initial data setup omit the flag.
     * "coming_from_initial_data_setup" is therefore always present in the map.
     */
    data class ContactsPermissionDialog(
        val comingFromInitialDataSetup: Boolean = false,
    ) : Destination(
        arguments = mapOf("coming_from_initial_data_setup" to comingFromInitialDataSetup)
    )

    object Home: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.FADE_IN_OUT)
    )

    /**
     * No arguments are set, so this opens with FADE_IN_OUT.
     */
    object DebugMenu: Destination(
        isInBottomNavigation = false
    )

    /**
     * The options come from the caller and default to null. The same value is both overridden here
     * and handed to the base constructor, so both views agree. BottomNavigation pops back to this
     * class's route.
     */
    data class Authentication(
        override val navOptions: NavOptions? = null
    ): Destination(
        navOptions = navOptions
    )

    object SecurityUpgrade: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    /**
     * Four values are passed, with the cloak id stored under "identity_id" as in the other
     * identity-related destinations.
     */
    data class PendingContactDetailsBottomSheet(
        val contactId: ContactId,
        val activityId: ActivityId,
        val cloakID: Long,
        val showViewIdentityButton: Boolean
    ): Destination(
        arguments = mapOf(
            "identity_id" to cloakID,
            "contact_id" to contactId,
            "activity_id" to activityId,
            "show_view_identity_button" to showViewIdentityButton
        )
    )

    data class SingleContactActionsBottomSheet(
        val contactId: ContactId
    ): Destination(
        arguments = mapOf("contact_id" to contactId)
    )

    /**
     * toTypedArray builds a new array on each construction, so the map holds an array. Data-class
     * equality still compares the contactIds list.
     */
    data class MultipleContactsActionsBottomSheet(
        val contactIds: List<ContactId>
    ): Destination(
        arguments = mapOf("selected_contact_ids" to contactIds.toTypedArray())
    )

    data class VoicemailTranscript(
        val activityId: ActivityId
    ): Destination(
        arguments = mapOf("activity_id" to activityId)
    )

    /**
     * The map carries both the cloak id and the approved contact id.
     */
    data class ApproveContactSuccess(
        val contactId: ContactId,
        val cloakID: Long
    ): Destination(
        arguments = mapOf(
            "identity_id" to cloakID,
            "contact_id" to contactId
        )
    )

    // A missing email or phone id is passed on as -1.
    data class AddApprovedContact(
        val identityId: Long,
        val cloakEmailId: Long?,
        val cloakPhoneNumberId: Long?
    ): Destination(
        arguments = mapOf(
            "identity_id" to identityId,
            "cloak_email_id" to (cloakEmailId ?: -1L),
            "cloak_phone_id" to (cloakPhoneNumberId ?: -1L)
        )
    )

    object AddPhoneNumberSuccess: Destination()

    object AddUsPhoneNumber: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    /**
     * The entire CloakedPhoneNumber is passed, not just an id.
     */
    data class ChangePhoneLockedStateBottomSheet(
        val phoneNumber: CloakedPhoneNumber
    ): Destination(
        arguments = mapOf("phone_number" to phoneNumber)
    )

    data class AddTotp(
        val identityId: Long?
    ): Destination(
        arguments = mutableMapOf<String, Any>().apply {
            // With a null id the map stays empty, so the screen sees no "identity_id" key at all.
            // The explicit type parameter is needed because the map starts empty.
            if (identityId != null) {
                put("identity_id", identityId)
            }
        }
    )

    data class TotpOptions(
        val identityId: Long
    ): Destination(
        arguments = mapOf("identity_id" to identityId)
    )

    /**
     * The "method" key is shared with VerifyMultiFactorAuthentication, so both screens read the
     * MfaMethodType under the same name.
     */
    data class AddRecovery(
        val contactType: ContactType,
        val comingFromMFA: Boolean,
        val mfaMethod: MfaMethodType,
    ): Destination(
        arguments = mapOf(
            "contact_type" to contactType,
            "coming_from_mfa" to comingFromMFA,
            "method" to mfaMethod,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    object EnableBiometricPrompt: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    object CreateSampleIdentitySheet: Destination()

    /**
     * Only the id of the generated identity is passed, and the default FADE_IN_OUT applies.
     */
    data class SampleIdentityGenerationCompletedSheet(
        val identityId: Long
    ): Destination(
        arguments = mapOf("identity_id" to identityId),
    )

    object SampleIdentityUpdateNameSheet: Destination()

    /**
     * Callers that omit fromSource get CloakedNumbersExplanationFromSource.Other.
     */
    data class CloakedNumbersExplanation(
        val fromSource: CloakedNumbersExplanationFromSource = CloakedNumbersExplanationFromSource.Other
    ): Destination(
        arguments = mapOf(
            "from_source" to fromSource,
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    data class CloakIdentifiersInfo(
        val identityId: Long
    ): Destination(
        arguments = mapOf("identity_id" to identityId)
    )

    /**
     * The contact id is passed and the details slide in.
     */
    data class ContactDetails(
        val contactId: ContactId
    ): Destination(
        arguments = mapOf(
            "contact_id" to contactId,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    data class UnblockConfirmation(
        val contactId: ContactId
    ): Destination(
        arguments = mapOf("contact_id" to contactId)
    )

    /**
     * This and ChangeForwardingSettingBottomSheet use the same three keys and types. Only the
     * class, and therefore the route, differs.
     */
    data class ChangeCommunicationSettingBottomSheet(
        val currentSetting: CommunicationSetting,
        val activityType: ActivityType,
        val identityId: Long
    ): Destination(
        arguments = mapOf(
            "current_setting" to currentSetting,
            "activity_type" to activityType,
            "identity_id" to identityId
        )
    )

    /**
     * The map layout is identical to ChangeCommunicationSettingBottomSheet, so screens can share
     * the same key reads.
     */
    data class ChangeForwardingSettingBottomSheet(
        val currentSetting: CommunicationSetting,
        val activityType: ActivityType,
        val identityId: Long
    ): Destination(
        arguments = mapOf(
            "current_setting" to currentSetting,
            "activity_type" to activityType,
            "identity_id" to identityId
        )
    )

    /**
     * This is a plain class, so its parameters are not stored as properties and equality is by
     * identity. Everything is packed into one GlobalForwardingPromptArguments.
     * GlobalForwardingUiState takes email before phone, and the nullable activityType stays inside
     * the wrapper, so the map never holds null.
     */
    class GlobalForwardingPrompt(
        type: ForwardingType,
        activityType: ActivityType?,
        newCommSetting: CommunicationSetting,
        identityId: Long,
        personalPhone: PersonalPhone? = null,
        personalEmail: PersonalEmail? = null
    ): Destination(
        arguments = mapOf(
            "global_forwarding_prompt_arguments" to GlobalForwardingPromptArguments(
                GlobalForwardingUiState(type, personalEmail, personalPhone),
                activityType,
                newCommSetting,
                identityId
            ),
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    object IdentityCategories: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object CreateCategory: Destination()

    /**
     * The whole Category is passed under "category". AddToCategory uses the same key.
     */
    data class EditCategoryBottomSheet(
        val category: Category
    ): Destination(
        arguments = mapOf("category" to category)
    )

    data class AddToCategory(
        val category: Category
    ): Destination(
        arguments = mapOf("category" to category)
    )

    /**
     * usernameData is put into arguments, so the screen receives it through this map.
     */
    data class CloakEditUsernameBottomSheet(
        val usernameData: AddEditCloakUsernameFlowData
    ): Destination(
        arguments = mapOf("username_data" to usernameData)
    )

    /**
     * The password flow data travels under "password_data", mirroring how the username sheet
     * receives its data.
     */
    data class CloakEditPasswordBottomSheet(
        val passwordData: AddEditCloakPasswordFlowData
    ): Destination(
        arguments = mapOf("password_data" to passwordData)
    )

    /**
     * The website is stored under "current_search_term". IdentityNameInput and ContactNameInput
     * reuse this key for a name.
     */
    data class EditCloakWebsite(
        val currentWebsite: String
    ): Destination(
        arguments = mapOf("current_search_term" to currentWebsite)
    )

    /**
     * "from_source" here holds a CloakDetailFromSource, while CloakedNumbersExplanation stores a
     * different type under the same key.
     */
    data class CloakNotesOptions(
        val identityId: Long,
        val fromSource: CloakDetailFromSource
    ): Destination(
        arguments = mapOf(
            "identity_id" to identityId,
            "from_source" to fromSource
        )
    )

    /**
     * The edit-mode flag is passed next to the identity id, with the default FADE_IN_OUT.
     */
    data class EditCloakNotes(
        val identityId: Long,
        val inEditMode: Boolean
    ): Destination(
        arguments = mapOf(
            "identity_id" to identityId,
            "in_edit_mode" to inEditMode
        )
    )

    /**
     * The map holds the contact id plus whether the name being entered is for a new contact.
     */
    data class EditContactName(
        val contactId: ContactId,
        val isForNewContact: Boolean
    ): Destination(
        arguments = mapOf(
            "contact_id" to contactId,
            "is_for_new_contact" to isForNewContact
        )
    )

    /**
     * The flag is passed as a Boolean under "delete_immediately", and the screen slides in.
     */
    data class DeleteAccount(
        val deleteImmediately: Boolean
    ): Destination(
        arguments = mapOf(
            "delete_immediately" to deleteImmediately,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    /**
     * Despite the key name, the value under "deletion_date" is a DeleteAccountState wrapping the
     * LocalDate, not the date itself.
     */
    data class DeleteAccountInfo(
        val deletionDate: LocalDate
    ): Destination(
        arguments = mapOf(
            "deletion_date" to DeleteAccountState(deletionDate),
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    object SecurityScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object ChangePassword: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object GetStartedChecklist: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object GetStartedChecklistRewards: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    object InviteFriendsQrCode: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    object AccountSettings: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    /**
     * This extends NewDestination directly, so it has no arguments map and no class-string route.
     * Its single value reaches the screen through argumentValues and the declared required
     * argument. The constructor passes true upward, but the getter below reports the field.
     */
    data class ActionItems(
        val inBottomNavigation: Boolean = true
    ): NewDestination(inBottomNavigation = true) {
        // The companion object is the declaration, so all instances share one declaration.
        override val declaration: DestinationDeclaration = Companion

        // This returns the constructor value, so ActionItems(false) reports false even though true
        // was passed to NewDestination.
        override val isInBottomNavigation: Boolean
            get() = inBottomNavigation

        // There is one value, matching the one entry in NAV_ARGUMENTS that requiredArguments
        // returns.
        override val argumentValues: List<Any>
            get() = listOf(inBottomNavigation)

        companion object : DestinationDeclaration {
            // The route is a fixed string rather than a KClass string, so renaming the class does
            // not change it.
            val ROUTE_NAME: String = "action/items"
            val NAV_ARGUMENTS: List<NavArgumentDeclaration> = listOf(CommonNavArguments.inBottomNavigation)

            // The status bar gets the same transparent color for both of SystemBarStyle.auto's arguments, while
            // the navigation bar below gets a separate pair.
            override val statusBarStyle: SystemBarStyle
                get() {
                    val color = Color.Transparent
                    return SystemBarStyle.auto(color.toArgb(), color.toArgb())
                }

            override val requiredArguments: List<NavArgumentDeclaration>
                get() = NAV_ARGUMENTS

            override val optionalArguments: List<OptionalNavArgumentDeclaration>
                get() = emptyList()

            // The animation is fixed, since this destination has no arguments map to read it from.
            override val transitionAnimation: ScreenTransitionAnimation
                get() = ScreenTransitionAnimation.SLIDE_IN_OUT

            override val routeName: String
                get() = ROUTE_NAME

            // SystemBarStyle.auto takes a light-theme scrim and a dark-theme scrim. Here they are
            // surfaceLight and surfaceStrong from Colors.Surface.
            override val navigationBarStyle: SystemBarStyle
                get() = SystemBarStyle.auto(Colors.Surface.surfaceLight.toArgb(), Colors.Surface.surfaceStrong.toArgb())
        }
    }

    object NumberLockingAnnouncement: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN)
    )

    object ManageProfile: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    /**
     * The expired numbers reach the screen as one ExpiredCloakedPhoneNumberList under
     * "expired_numbers_list".
     */
    data class NumberCleanUp(
        val expiredNumbersList: ExpiredCloakedPhoneNumberList
    ): Destination(
        arguments = mapOf(
            "expired_numbers_list" to expiredNumbersList,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    /**
     * This and DDReviewFormSubmissionDestination carry the same PhoneScanResult under the same key
     * with the same animation. Only their routes differ.
     */
    data class DDReviewSubmissionDestination(
        val phoneScanResult: PhoneScanResult
    ): Destination(
        arguments = mapOf(
            "phone_scan_result" to phoneScanResult,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    /**
     * Same payload as DDReviewSubmissionDestination. The screen behind this route reads
     * "phone_scan_result" identically.
     */
    data class DDReviewFormSubmissionDestination(
        val phoneScanResult: PhoneScanResult
    ): Destination(
        arguments = mapOf(
            "phone_scan_result" to phoneScanResult,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    /**
     * Like Authentication, this takes caller-supplied options and passes the same value to the
     * base. It fades in and out.
     */
    data class AutofillVault(
        override val navOptions: NavOptions? = null
    ): Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.FADE_IN_OUT),
        navOptions = navOptions
    )

    object InviteFriends: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    object LicenseScreen: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    /**
     * The device list is copied into an array under "devices". Data-class equality still uses the
     * list property.
     */
    data class MultiFactorAuthenticationDevices(
        val devices: List<MfaDevice>
    ): Destination(
        arguments = mapOf(
            "devices" to devices.toTypedArray(),
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    object SetupMultiFactorAuthentication: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    /**
     * The chosen MfaMethodType goes under "method", the same key AddRecovery uses.
     */
    data class VerifyMultiFactorAuthentication(
        val method: MfaMethodType
    ): Destination(
        arguments = mapOf(
            "method" to method,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        )
    )

    data class ChooseCustomFieldType(
        val identityId: Long
    ): Destination(
        arguments = mapOf(
            "identity_id" to identityId,
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    /**
     * The field type and identity id are always present. Existing field data is added only when
     * editing one.
     */
    data class EditCustomField(
        val type: IdentityCustomFieldType,
        val identityId: Long,
        val initialData: IdentityCustomField?
    ): Destination(
        arguments = mutableMapOf<String, Any>(
            "custom_field_type" to type,
            "identity_id" to identityId,
            "screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT
        ).apply {
            /**
             * A null initialData is left out of the map because Map<String, Any> cannot hold null.
             * A missing key means a new field.
             */
            if (initialData != null) {
                put("custom_field_initial_data", initialData)
            }
        }
    )

    object RestoreAccount: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    data class IdentityNameInput(
        val currentName: String,
        val isInSampleIdentityFlow: Boolean
    ): Destination(
        arguments = mapOf(
            "current_search_term" to currentName,
            "is_in_sample_identity_flow" to isInSampleIdentityFlow
        )
    )

    /**
     * The animation is chosen from the origin. For example, isComingFromSharingDetails = true
     * yields SLIDE_IN_OUT, and false yields PULL_UP_DOWN.
     */
    data class IdentitySharingPermission(
        val permissionResult: SharePermissionResult,
        val isComingFromSharingDetails: Boolean
    ): Destination(
        arguments = mapOf(
            "permission_info" to permissionResult,
            "screen_transition_animation" to if (isComingFromSharingDetails) {
                ScreenTransitionAnimation.SLIDE_IN_OUT
            } else {
                ScreenTransitionAnimation.PULL_UP_DOWN
            }
        )
    )

    /**
     * This mirrors IdentitySharingPermission with the flag meaning the opposite origin. Moving
     * between the two screens slides, and any other entry pulls up.
     */
    data class IdentitySharingDetail(
        val permissionResult: SharePermissionResult,
        val isComingFromSharingPermission: Boolean
    ): Destination(
        arguments = mapOf(
            "permission_info" to permissionResult,
            "screen_transition_animation" to if (isComingFromSharingPermission) {
                ScreenTransitionAnimation.SLIDE_IN_OUT
            } else {
                ScreenTransitionAnimation.PULL_UP_DOWN
            }
        )
    )

    object EmailFormatSettings: Destination(
        arguments = mapOf("screen_transition_animation" to ScreenTransitionAnimation.SLIDE_IN_OUT)
    )

    /**
     * The current name reuses "current_search_term", and the ContactNameResultKey is passed
     * through unchanged under its own key.
     */
    data class ContactNameInput(
        val identityId: Long,
        val currentName: String,
        val resultKey: ContactNameResultKey
    ): Destination(
        arguments = mapOf(
            "identity_id" to identityId,
            "current_search_term" to currentName,
            "contact_name_result_key" to resultKey,
            "screen_transition_animation" to ScreenTransitionAnimation.PULL_UP_DOWN
        )
    )

    /**
     * There are no arguments or options, so this opens with FADE_IN_OUT.
     */
    object EnableAutofill: Destination()
}
