/*
 * Registers the identity-detail destinations on a navigation graph, pairing each
 * CloakedDestination type with the composable that renders it. Six destinations go through
 * animatedComposable and open as full screens; every other one goes through bottomSheet and opens
 * as a sheet. None of the composables receives arguments from this code, so any data a destination
 * carries is not passed along here. Navigating to one of these types only works once this
 * extension has run inside the graph builder that will handle it.
 */
package app.android.cloaked.features.identity.detail

import androidx.navigation.NavGraphBuilder
import app.android.cloaked.features.categories.edit.AssignCategoryBottomSheet
import app.android.cloaked.features.home.sampleidentity.generated.SampleIdentityGeneratedScreen
import app.android.cloaked.features.identity.communication.ChangeCommunicationSettingContent
import app.android.cloaked.features.identity.communication.ChangeForwardingSettingContent
import app.android.cloaked.features.identity.communication.phone.ChangePhoneLockStateUi
import app.android.cloaked.features.identity.detail.customfields.edit.ChooseCustomFieldTypeScreen
import app.android.cloaked.features.identity.detail.customfields.edit.EditCustomFieldScreen
import app.android.cloaked.features.identity.detail.identifiers.password.CloakEditPasswordSheet
import app.android.cloaked.features.identity.detail.initactivity.ComposeActivityOptionsBottomSheetUi
import app.android.cloaked.features.identity.detail.sharing.detail.IdentitySharingDetailScreen
import app.android.cloaked.features.identity.detail.sharing.permission.IdentitySharingPermissionScreen
import app.android.cloaked.features.identity.detail.settings.EditCloakWebsiteBottomSheet
import app.android.cloaked.features.identity.detail.settings.notes.CloakNotesOptionsUi
import app.android.cloaked.features.identity.detail.settings.notes.EditCloakNotesUi
import app.android.cloaked.features.identity.info.CloakIdentifiersInfoBottomSheetUi
import app.android.cloaked.features.identity.nameinput.IdentityNameInputScreen
import app.android.cloaked.features.settings.forwarding.prompt.GlobalForwardingPromptScreen
import app.android.cloaked.features.totp.add.AddTotpBottomSheetUi
import app.android.cloaked.features.totp.attach.AttachTotpToIdentityBottomSheetUi
import app.android.cloaked.features.totp.options.TotpOptionsBottomSheetUi

/**
 * Declared as an extension on NavGraphBuilder so it can be called from inside a graph builder
 * block; it only adds destinations and returns nothing.
 */
fun NavGraphBuilder.identityDetailNavigation() {
    // The type argument alone decides which destination this entry matches, and the lambda renders
    // that screen without parameters.
    animatedComposable<CloakedDestination.CloakDetail> {
        CloakDetailScreen()
    }

    animatedComposable<CloakedDestination.CloakIdentitySharingPermission> {
        IdentitySharingPermissionScreen()
    }

    animatedComposable<CloakedDestination.CloakIdentitySharingDetail> {
        IdentitySharingDetailScreen()
    }

    animatedComposable<CloakedDestination.Cloaked.ChooseCustomFieldType> {
        ChooseCustomFieldTypeScreen()
    }

    animatedComposable<CloakedDestination.Cloaked.EditCustomField> {
        EditCustomFieldScreen()
    }

    animatedComposable<CloakedDestination.Cloaked.GlobalForwardingPrompt> {
        GlobalForwardingPromptScreen()
    }

    // From here to the end, every entry is registered with bottomSheet, so these destinations show
    // as sheets rather than as animated full screens.
    bottomSheet<CloakedDestination.Cloaked.GenerateIdentityOptions> {
        SampleIdentityGeneratedScreen()
    }

    bottomSheet<CloakedDestination.Cloaked.CloakEditPassword> {
        CloakEditPasswordSheet()
    }

    bottomSheet<CloakedDestination.Cloaked.AddTotp> {
        AddTotpBottomSheetUi()
    }

    // CloakedTotpOptions sits directly under CloakedDestination, unlike AddTotp above, which is
    // nested in Cloaked. Navigation must use exactly the type registered here.
    bottomSheet<CloakedDestination.CloakedTotpOptions> {
        TotpOptionsBottomSheetUi()
    }

    bottomSheet<CloakedDestination.CloakEditName> {
        IdentityNameInputScreen()
    }

    bottomSheet<CloakedDestination.CloakEditWebsite> {
        EditCloakWebsiteBottomSheet()
    }

    bottomSheet<CloakedDestination.AssignCategory> {
        AssignCategoryBottomSheet()
    }

    bottomSheet<CloakedDestination.CloakChangePhoneLockState> {
        ChangePhoneLockStateUi()
    }

    // The communication and forwarding settings are separate destination types, each with its own
    // content, so navigating to one never shows the other.
    bottomSheet<CloakedDestination.ChangeCommunicationSetting> {
        ChangeCommunicationSettingContent()
    }

    bottomSheet<CloakedDestination.ChangeForwardingSetting> {
        ChangeForwardingSettingContent()
    }

    bottomSheet<CloakedDestination.CloakNoteOptions> {
        CloakNotesOptionsUi()
    }

    bottomSheet<CloakedDestination.CloakEditNote> {
        EditCloakNotesUi()
    }

    bottomSheet<CloakedDestination.CloakIdentifiersInfo> {
        CloakIdentifiersInfoBottomSheetUi()
    }

    bottomSheet<CloakedDestination.AttachTotpToIdentity> {
        AttachTotpToIdentityBottomSheetUi()
    }

    // To add an identity-detail route, add another typed entry in this function and pick
    // animatedComposable or bottomSheet for how it is shown.
    bottomSheet<CloakedDestination.ComposeActivityOptions> {
        ComposeActivityOptionsBottomSheetUi()
    }
}
