/*
 * Turns one home-screen reminder value into an action card. A when on the reminder picks the
 * headline and body string resources, an icon and an accent color, and passes them to
 * ActionItemComponent. Taps go back out through the ActionItemsReminderInterface, so the card
 * keeps no state of its own and only forwards clicks. Cards for the optional setup steps
 * (autofill, biometrics, MFA and notifications) also get a secondary button that hands the
 * reminder itself to onReminderAction. A preview stacks one card per sample reminder, each wired
 * to a fake view model.
 */
package app.android.cloaked.features.home.actionitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AddIcCall
import androidx.compose.material.icons.rounded.MenuOpen
import androidx.compose.material.icons.rounded.Timeline
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.android.cloaked.R
import app.android.cloaked.biometrics.BiometricsType
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.home.components.ActionItemComponent
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Security

/**
 * Emits at most one card per call; a reminder type with no branch falls through to the empty else
 * and draws nothing.
 */
@Composable
fun ActionItemsReminderUi(
    actionItem: ActionItemsReminder,
    actions: ActionItemsReminderInterface,
) {
    // Branches written with is match any instance of a class that carries data, such as the paid
    // flag or the biometrics type; the bare names are compared by equality against that single
    // value.
    when (actionItem) {
        is CreateFirstIdentityReminder -> {
            // Each of the first four cards passes isPrimaryCard = false and gives no secondary
            // click handler.
            ActionItemComponent(
                headLine = stringResource(R.string.home_empty_identity_title),
                description = stringResource(R.string.home_empty_identity_body),
                icon = Icons.Rounded.Timeline,
                accentColor = Colors.Brand.CaribbeanGreen.caribbeanGreen,
                isPrimaryCard = false,
                onPrimaryButtonClick = { actions.onCreateFirstIdentityClicked() },
            )
        }

        is PhoneNumberLimitReminder -> {
            // The paid flag picks both strings and the click target together: isPaidUser = true
            // gives the plain headline and body and calls onPhoneNumberLimitForPaidUserClicked,
            // while false gives the red variants and calls onPhoneNumberLimitClicked.
            ActionItemComponent(
                headLine =
                    stringResource(
                        id = if (actionItem.isPaidUser) R.string.dashboard_home_added_numbers_headline else R.string.dashboard_home_added_numbers_red_headline,
                    ),
                description =
                    stringResource(
                        id = if (actionItem.isPaidUser) R.string.dashboard_home_added_numbers_body else R.string.dashboard_home_added_numbers_red_body,
                    ),
                icon = Icons.Rounded.AddIcCall,
                accentColor = Colors.Brand.brandCoral,
                isPrimaryCard = false,
                onPrimaryButtonClick = {
                    if (actionItem.isPaidUser) {
                        actions.onPhoneNumberLimitForPaidUserClicked()
                    } else {
                        actions.onPhoneNumberLimitClicked()
                    }
                },
            )
        }

        // The add and verify recovery email cards share the same icon and coral accent; only their
        // strings and callback differ.
        AddRecoveryEmailReminder -> {
            ActionItemComponent(
                headLine = stringResource(R.string.home_reminder_add_recovery_email_title),
                description = stringResource(R.string.home_reminder_add_recovery_email_body),
                icon = Icons.Filled.AlternateEmail,
                accentColor = Colors.Brand.brandCoral,
                isPrimaryCard = false,
                onPrimaryButtonClick = { actions.onAddRecoveryEmailClicked() },
            )
        }

        VerifyRecoveryEmailReminder -> {
            ActionItemComponent(
                headLine = stringResource(R.string.home_reminder_verify_recovery_email_title),
                description = stringResource(R.string.home_reminder_verify_recovery_email_body),
                icon = Icons.Filled.AlternateEmail,
                accentColor = Colors.Brand.brandCoral,
                isPrimaryCard = false,
                onPrimaryButtonClick = { actions.onVerifyRecoveryEmailClicked() },
            )
        }

        // From here on, each card leaves isPrimaryCard at the component's default and adds a
        // secondary button that passes this same reminder object to onReminderAction, so one
        // handler receives whichever card was acted on.
        EnableAutofillReminder -> {
            ActionItemComponent(
                headLine = stringResource(R.string.home_reminder_autofill_title),
                description = stringResource(R.string.home_reminder_autofill_description),
                icon = Icons.Rounded.MenuOpen,
                accentColor = Colors.Checklist.checklistGrey,
                onPrimaryButtonClick = { actions.onEnableAutofillClicked() },
                onSecondaryButtonClick = { actions.onReminderAction(actionItem) },
            )
        }

        is EnableBiometricsReminder -> {
            // The secondary handler wraps the call in let, which forwards the same reminder value
            // that the other branches pass directly.
            ActionItemComponent(
                headLine = stringResource(R.string.home_reminder_biometrics_title),
                description =
                    stringResource(
                        when (actionItem.biometricsType) {
                            // The description follows the device's biometrics type; for example,
                            // FACE selects the face text, while UNKNOWN or any other value reaches
                            // the else and gets the unknown text.
                            BiometricsType.FINGERPRINT -> R.string.home_reminder_biometrics_description_fingerprint
                            BiometricsType.FACE -> R.string.home_reminder_biometrics_description_face
                            BiometricsType.DEVICE_CREDENTIAL -> R.string.home_reminder_biometrics_description_device_credential
                            else -> R.string.home_reminder_biometrics_description_unknown
                        },
                    ),
                icon = Icons.Filled.Fingerprint,
                accentColor = Colors.Brand.brandPink,
                onPrimaryButtonClick = { actions.onEnableBiometricsClicked() },
                onSecondaryButtonClick = { actionItem.let { actions.onReminderAction(it) } },
            )
        }

        EnableMfaReminder -> {
            ActionItemComponent(
                headLine = stringResource(R.string.home_reminder_enable_mfa_title),
                description = stringResource(R.string.home_reminder_enable_mfa_description),
                icon = Icons.Filled.Security,
                accentColor = Colors.Brand.CaribbeanGreen.caribbeanGreen,
                onPrimaryButtonClick = { actions.onEnableMfaClicked() },
                onSecondaryButtonClick = { actions.onReminderAction(actionItem) },
            )
        }

        EnablePushNotificationsReminder -> {
            ActionItemComponent(
                headLine = stringResource(R.string.home_reminder_close_notifications_title),
                description = stringResource(R.string.home_reminder_close_notifications_description),
                icon = Icons.Filled.Notifications,
                accentColor = Colors.Brand.brandNavy,
                onPrimaryButtonClick = { actions.onEnableNotificationsClicked() },
                onSecondaryButtonClick = { actions.onReminderAction(actionItem) },
            )
        }

        else -> {}
    }
}

/**
 * Renders the reminders listed below from top to bottom in a Column, covering both phone-number
 * variants and each biometrics description case.
 */
@Preview
@Composable
private fun ActionItemsReminderUiPreview() {
    // Unpaid and paid instances are built so that both string sets and both accent headlines
    // appear side by side.
    val nonPaidPhoneNumbersReminder =
        PhoneNumberLimitReminder(
            isPaidUser = false,
        )
    val paidPhoneNumbersReminder =
        PhoneNumberLimitReminder(
            isPaidUser = true,
        )

    // One reminder is built for each of four BiometricsType values, so the three named description
    // branches and the else branch (through UNKNOWN) are all drawn.
    val biometricsFingerprint = EnableBiometricsReminder(BiometricsType.FINGERPRINT)
    val biometricsFace = EnableBiometricsReminder(BiometricsType.FACE)
    val biometricsDeviceCredential = EnableBiometricsReminder(BiometricsType.DEVICE_CREDENTIAL)
    val biometricsUnknown = EnableBiometricsReminder(BiometricsType.UNKNOWN)

    val reminders =
        listOf(
            nonPaidPhoneNumbersReminder,
            paidPhoneNumbersReminder,
            AddRecoveryEmailReminder,
            VerifyRecoveryEmailReminder,
            EnableAutofillReminder,
            biometricsFingerprint,
            biometricsFace,
            biometricsDeviceCredential,
            biometricsUnknown,
            EnableMfaReminder,
            EnablePushNotificationsReminder,
        )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each card gets its own new FakeHomeScreenRemindersViewModel, so clicks in the preview go
        // to that fake.
        reminders.forEach { reminder ->
            ActionItemsReminderUi(reminder, FakeHomeScreenRemindersViewModel())
            // An 8 dp spacer follows every card, including the last one.
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
