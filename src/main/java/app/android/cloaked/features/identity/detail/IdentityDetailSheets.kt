/*
 * Collects the bottom-sheet bodies of the identity destinations as composable lambdas with a
 * ColumnScope receiver, so each body is laid out in the column the sheet host provides. Every
 * lambda receives the destination's back stack entry. Only the two communication sheets read it,
 * to choose between an email screen and a phone screen; the rest call a screen that takes no
 * parameters.
 */
package app.android.cloaked.features.identity.detail

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.android.cloaked.domain.entities.ActivityType
import app.android.cloaked.features.categories.edit.AssignCategoryBottomSheet
import app.android.cloaked.features.home.sampleidentity.generated.SampleIdentityGeneratedScreen
import app.android.cloaked.features.identity.communication.email.EmailCommunicationSettingUi
import app.android.cloaked.features.identity.communication.email.EmailForwardingSettingScreen
import app.android.cloaked.features.identity.communication.phone.ChangePhoneLockStateUi
import app.android.cloaked.features.identity.communication.phone.PhoneCommunicationSettingUi
import app.android.cloaked.features.identity.communication.phone.PhoneForwardingSettingUi
import app.android.cloaked.features.identity.detail.identifiers.password.CloakEditPasswordSheet
import app.android.cloaked.features.identity.detail.initactivity.ComposeActivityOptionsBottomSheetUi
import app.android.cloaked.features.identity.detail.settings.EditCloakWebsiteBottomSheet
import app.android.cloaked.features.identity.detail.settings.notes.CloakNotesOptionsUi
import app.android.cloaked.features.identity.detail.settings.notes.EditCloakNotesUi
import app.android.cloaked.features.identity.info.CloakIdentifiersInfoBottomSheetUi
import app.android.cloaked.features.identity.nameinput.IdentityNameInputScreen
import app.android.cloaked.features.totp.add.AddTotpBottomSheetUi
import app.android.cloaked.features.totp.attach.AttachTotpToIdentityBottomSheetUi
import app.android.cloaked.features.totp.options.TotpOptionsBottomSheetUi

/**
 * Sheet content of the identity destinations the main graph registers; each screen reads its
 * arguments through its view model's SavedStateHandle.
 */
val sampleIdentityCompletedSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    SampleIdentityGeneratedScreen()
}

/**
 * None of these lambdas holds state; each only calls its screen, so replacing a sheet's content
 * means changing that one call.
 */
val editPasswordSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    CloakEditPasswordSheet()
}

val addTotpSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    AddTotpBottomSheetUi()
}

val totpOptionsSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    TotpOptionsBottomSheetUi()
}

val identityNameInputSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    IdentityNameInputScreen()
}

val editCloakWebsiteSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    EditCloakWebsiteBottomSheet()
}

val assignCategorySheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    AssignCategoryBottomSheet()
}

val changePhoneLockedStateSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    ChangePhoneLockStateUi()
}

/**
 * The destination carries the activity type: email settings for Email, the phone number's for
 * calls and messages.
 */
val changeCommunicationSettingSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry ->
    if (entry.arguments?.getSerializable("activity_type") == ActivityType.Email) {
        EmailCommunicationSettingUi()
    } else {
        // Reached for Call and Message, and also when the arguments or the key are missing,
        // because getSerializable then gives null, which never equals Email.
        PhoneCommunicationSettingUi()
    }
}

/**
 * Makes the same choice as changeCommunicationSettingSheet on the same argument key. Email opens
 * the email forwarding screen; anything else, including a missing argument, opens the phone one.
 */
val changeForwardingSettingSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = { entry ->
    if (entry.arguments?.getSerializable("activity_type") == ActivityType.Email) {
        EmailForwardingSettingScreen()
    } else {
        PhoneForwardingSettingUi()
    }
}

val cloakNotesOptionsSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    CloakNotesOptionsUi()
}

val editCloakNotesSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    EditCloakNotesUi()
}

val cloakIdentifiersInfoSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    CloakIdentifiersInfoBottomSheetUi()
}

val attachTotpSheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    AttachTotpToIdentityBottomSheetUi()
}

val composeActivitySheet: @Composable ColumnScope.(NavBackStackEntry) -> Unit = {
    ComposeActivityOptionsBottomSheetUi()
}
