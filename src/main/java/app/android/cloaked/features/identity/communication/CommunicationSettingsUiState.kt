/*
 * Turns an identity and its stored communication settings into the read-only state of the settings
 * tab's call, text and email rows. Every property is computed once by the initialisers, in
 * declaration order, so later properties can read earlier ones. A data-class copy recomputes them,
 * but equals and hashCode compare only settings, cloak and isLoading. A channel with no stored
 * entry gets a default setting, and CommunicationOptionUiState then maps each setting to its
 * title, rule text and forwarding description.
 */
package app.android.cloaked.features.identity.communication

import android.content.Context
import androidx.annotation.StringRes
import app.android.cloaked.R
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.domain.entities.Cloak
import app.android.cloaked.domain.entities.CloakedEmail
import app.android.cloaked.domain.entities.CloakedPhoneNumber
import app.android.cloaked.domain.entities.CommunicationFilterRule
import app.android.cloaked.domain.entities.CommunicationSetting
import app.android.cloaked.domain.entities.EmailCommunicationSetting
import app.android.cloaked.domain.entities.IdentityCommunicationSettings
import app.android.cloaked.domain.entities.PhoneCommunicationSetting
import app.android.cloaked.features.identity.communication.common.ChangeCommunicationSettingUiState
import app.android.cloaked.features.identity.communication.common.hintText
import app.android.cloaked.features.identity.detail.identifiers.PhoneNumberLockedState
import app.android.cloaked.features.identity.detail.identifiers.toPhoneNumberLockedState
import java.time.format.DateTimeFormatter

/**
 * The identity settings tab's communication and forwarding rows, read from the identity's
 * communication settings and its identifiers. A channel without a setting yet shows the defaults
 * (contacts I approve, no forwarding).
 */
data class CommunicationSettingsUiState(
    val settings: IdentityCommunicationSettings?,
    val cloak: Cloak?,
    val isLoading: Boolean,
) {
    /**
     * Both identifier texts fall back to empty when the cloak or the identifier is null;
     * hasPhoneIdentifier and hasEmailIdentifier, not these texts, decide which rows show.
     */
    val phoneNumber: String = cloak?.phoneNumber?.number.orEmpty()

    val email: String = cloak?.email?.emailAddress.orEmpty()

    val hasPhoneIdentifier: Boolean = cloak?.phoneNumber != null

    val hasEmailIdentifier: Boolean = cloak?.email != null

    val showPhoneSettings: Boolean = hasPhoneIdentifier

    /**
     * Forwarding rows show when either identifier exists, so an identity with only a phone number
     * still gets them.
     */
    val showEmailForwarding: Boolean = hasEmailIdentifier || hasPhoneIdentifier

    /**
     * Only a CloakedPhoneNumber has a lock state; the user's own number, or no number at all,
     * gives null. This must stay declared above isPhoneLocked, which reads it during
     * initialisation and would otherwise see null.
     */
    private val phoneLockedState: PhoneNumberLockedState? =
        (cloak?.phoneNumber as? CloakedPhoneNumber)?.toPhoneNumberLockedState()

    val isPhoneLocked: Boolean =
        phoneLockedState == PhoneNumberLockedState.Locked || phoneLockedState == PhoneNumberLockedState.PermanentlyLocked

    /**
     * Picks the lock hint from phoneLockedState. Locked shows locksAt as abbreviated month, day,
     * year and 12-hour time, with month and AM/PM names in the default locale, or the no-end text
     * when locksAt is null. PermanentlyLocked shows its own text. Null (no cloaked number, or no
     * state for it) gives an empty string, and any other state gives the locking notice.
     */
    fun getPhoneNumberLockedText(context: Context): String {
        val locksAt = (cloak?.phoneNumber as? CloakedPhoneNumber)?.locksAt
        return when (phoneLockedState) {
            PhoneNumberLockedState.Locked ->
                if (locksAt != null) {
                    context.getString(R.string.hint_numberLockedUntil, locksAt.format(DateTimeFormatter.ofPattern("MMM d, yyyy h:mm a")))
                } else {
                    context.getString(R.string.hint_numberLockedInfinity)
                }

            PhoneNumberLockedState.PermanentlyLocked -> context.getString(R.string.hint_numberLockedPermanently)
            null -> ""
            else -> context.getString(R.string.number_locking_notice)
        }
    }

    /**
     * isUserGeneratedIdentifier is true only when a number exists and is not a CloakedPhoneNumber:
     * no number gives false, a cloaked number false, the user's own number true. Calls and texts
     * share the one number, so they share isEnabled and this flag.
     */
    val callOption = CommunicationOptionUiState(
        type = ActivityType.Call,
        setting = settings?.forCalls ?: PhoneCommunicationSetting.default,
        isEnabled = hasPhoneIdentifier,
        isUserGeneratedIdentifier = cloak?.phoneNumber.let { it != null && it !is CloakedPhoneNumber },
    )

    val messageOption = CommunicationOptionUiState(
        type = ActivityType.Message,
        setting = settings?.forTexts ?: PhoneCommunicationSetting.default,
        isEnabled = hasPhoneIdentifier,
        isUserGeneratedIdentifier = cloak?.phoneNumber.let { it != null && it !is CloakedPhoneNumber },
    )

    /**
     * Email falls back to the initial forwarding setting, not the phone default; its
     * user-generated flag follows the same rule, using CloakedEmail.
     */
    val emailOption = CommunicationOptionUiState(
        type = ActivityType.Email,
        setting = settings?.forEmails ?: EmailCommunicationSetting.initialForwardEmailCommunicationSetting,
        isEnabled = hasEmailIdentifier,
        isUserGeneratedIdentifier = cloak?.email.let { it != null && it !is CloakedEmail },
    )
}

/**
 * One channel (calls, texts or emails): who may reach the identity and where it is forwarded.
 * isEnabled says the identity has an identifier for the channel; isUserGeneratedIdentifier that
 * the identifier is the user's own, not a cloaked one the app generated (its rows take no taps).
 */
data class CommunicationOptionUiState(
    val type: ActivityType,
    val setting: CommunicationSetting,
    val isEnabled: Boolean,
    val isUserGeneratedIdentifier: Boolean,
) {
    /**
     * Both when expressions cover every enum constant, so adding an ActivityType or
     * CommunicationFilterRule constant stops compilation until a string resource is chosen here.
     */
    @StringRes
    val titleResId: Int = when (type) {
        ActivityType.Call -> R.string.alias_edit_communication_calling_heading
        ActivityType.Message -> R.string.alias_edit_communication_sms_heading
        ActivityType.Email -> R.string.alias_edit_communication_mail_heading
    }

    @StringRes
    val ruleResId: Int = when (setting.filterRule) {
        CommunicationFilterRule.AcceptAll -> R.string.alias_edit_communication_filter_accept_all
        CommunicationFilterRule.ManualScreen -> R.string.alias_edit_communication_filter_manual_screen
        CommunicationFilterRule.BlockAll -> R.string.alias_edit_communication_filter_block_all
    }

    /**
     * The forwarding line the change-forwarding screen shows for the same setting.
     */
    fun getDescription(context: Context): String =
        hintText(ChangeCommunicationSettingUiState(setting, type), context)
}
