package app.android.cloaked.features.activity.init

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.android.cloaked.features.activity.init.call.InitCallInformationalSheet
import app.android.cloaked.features.activity.init.external.InitActivityExternalAppBottomSheet
import app.android.cloaked.features.activity.init.external.InitActivityExternalAppInformationalSheet
import app.android.cloaked.features.activity.init.info.email.VerifiedEmailsInformationalSheet
import app.android.cloaked.features.activity.init.info.phone.VerifiedPhonesInformationalSheet
import app.android.cloaked.features.activity.init.text.InitTextInformationalSheet
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.verification.ActivityInitVerificationFlowData
import app.android.cloaked.features.verification.VerificationFlowBottomSheet
import app.android.cloaked.features.verification.VerificationFlowData
import app.android.cloaked.features.verification.VerificationProcessFlowType
import app.android.cloaked.features.verification.VerificationType
import app.android.cloaked.features.verification.email.EmailVerificationSheet
import app.android.cloaked.features.verification.phone.PhoneVerificationSheet
import app.android.cloaked.features.verification.verify.VerificationCodeInputSheetScreen
import app.android.cloaked.utils.coroutines.UiEventsFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn

@Composable
fun InitActivityBottomSheetScaffold(
    showInformationalSheetFlow: UiEventsFlow<InitActivityInformationalSheetData>,
    showVerificationSheetFlow: UiEventsFlow<VerificationFlowData>,
    showExternalAppSheetFlow: UiEventsFlow<InitActivityInformationalSheetData>,
    showVerifiedInfoFlow: UiEventsFlow<InitActivityInformationalSheetData>,
    onGoToExternalAppInfoSheet: (InitActivityInformationalSheetData) -> Unit,
    onContactVerificationFlow: (VerificationFlowData) -> Unit,
    openInitActivityInformationalSheet: (InitActivityInformationalSheetData) -> Unit,
    openVerifiedInfoSheet: (InitActivityInformationalSheetData) -> Unit,
    closeExternalSheet: () -> Unit,
    content: @Composable () -> Unit
) {
    // This scope is tied to this composable, so the shared flow's collection is cancelled when it
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The merged flow is rebuilt only when one of the four source flows changes identity. Without
    // remember, every recomposition would start a new shareIn collection in the same scope.
    val sheetFlow = remember(
        showInformationalSheetFlow,
        showVerifiedInfoFlow,
        showExternalAppSheetFlow,
        showVerificationSheetFlow
    ) {
        // The four event flows become one stream of sheet models, so a single scaffold shows
        // whichever sheet was requested most recently. Each mapper wraps the raw data in the sheet
        // type that the when below dispatches on.
        merge(
            showInformationalSheetFlow.map(::InitActivityInformationalSheet),
            showVerifiedInfoFlow.map(::AccountVerifiedInfoBottomSheet),
            showExternalAppSheetFlow.map(::InitActivityExternalAppBottomSheet),
            showVerificationSheetFlow.map(::VerificationFlowBottomSheet),
        ).shareIn(coroutineScope, SharingStarted.Eagerly)
    }

    MultipleBottomSheetsScaffold(
        sheetFlow,
        sheetContent = {
            when (val bottomSheet = it.bottomSheet) {
                is InitActivityInformationalSheet -> {
                    InformationalSheet(
                        data = bottomSheet.data,
                        onGoToExternalAppInfoSheet = onGoToExternalAppInfoSheet,
                        openVerifiedInfoSheet = openVerifiedInfoSheet,
                        onContactVerificationFlow = onContactVerificationFlow
                    )
                }
                is AccountVerifiedInfoBottomSheet -> {
                    // Text and call enrollment share the verified-phones sheet. Email gets its own
                    // list.
                    when (bottomSheet.data.type) {
                        InitActivityInformationalSheetType.Email,
                        InitActivityInformationalSheetType.EmailDm -> {
                            VerifiedEmailsInformationalSheet(
                                data = bottomSheet.data,
                                onAddNewClicked = onContactVerificationFlow,
                                openContactInformationSheet = openInitActivityInformationalSheet
                            )
                        }
                        InitActivityInformationalSheetType.Text,
                        InitActivityInformationalSheetType.Call -> {
                            /*
                             * Close the bottom sheet before closing the opener
                             */
                            val closeSheetOpener = remember(closeExternalSheet, it) {
                                { it.closeBottomSheet(); closeExternalSheet() }
                            }
                            VerifiedPhonesInformationalSheet(
                                data = bottomSheet.data,
                                closeSheet = closeSheetOpener,
                                onAddNewClicked = onContactVerificationFlow,
                                openContactInformationSheet = openInitActivityInformationalSheet
                            )
                        }
                    }
                }
                is InitActivityExternalAppBottomSheet -> {
                    // This closes only the external sheet through the callback. Unlike the phone
                    // case, it does not call closeBottomSheet on the scaffold handle.
                    val onClose = remember(closeExternalSheet, it) {
                        { closeExternalSheet() }
                    }
                    ExternalAppsInformationalSheet(
                        data = bottomSheet.data,
                        onClose = onClose
                    )
                }
                is VerificationFlowBottomSheet -> {
                    VerificationFlowSheets(
                        data = bottomSheet.data,
                        onClose = it.closeBottomSheet,
                        onGoToExternalAppInfoSheet = onGoToExternalAppInfoSheet,
                        onContactVerificationFlow = onContactVerificationFlow
                    )
                }
            }
        },
        content = {
            content()
        }
    )
}

@Composable
fun ExternalAppsInformationalSheet(
    data: InitActivityInformationalSheetData,
    onClose: () -> Unit,
) {
    InitActivityExternalAppInformationalSheet(
        data = data,
        closeSheet = onClose
    )
}

@Composable
fun InformationalSheet(
    data: InitActivityInformationalSheetData,
    onGoToExternalAppInfoSheet: (InitActivityInformationalSheetData) -> Unit,
    openVerifiedInfoSheet: (InitActivityInformationalSheetData) -> Unit,
    onContactVerificationFlow: (VerificationFlowData) -> Unit,
) {
    when (data.type) {
        // Email has no informational sheet, so nothing is drawn for it.
        InitActivityInformationalSheetType.Email,
        InitActivityInformationalSheetType.EmailDm -> {}
        InitActivityInformationalSheetType.Call -> {
            InitCallInformationalSheet(
                data = data,
                goToExternalAppInfoClicked = onGoToExternalAppInfoSheet,
                onAddNewClicked = onContactVerificationFlow,
                openVerifiedInfoSheet = openVerifiedInfoSheet
            )
        }
        InitActivityInformationalSheetType.Text -> {
            InitTextInformationalSheet(
                data = data,
                goToExternalAppInfoClicked = onGoToExternalAppInfoSheet,
                onAddNewClicked = onContactVerificationFlow,
                openVerifiedInfoSheet = openVerifiedInfoSheet
            )
        }
    }
}

@Composable
fun VerificationFlowSheets(
    data: VerificationFlowData,
    onClose: () -> Unit,
    onGoToExternalAppInfoSheet: (InitActivityInformationalSheetData) -> Unit,
    onContactVerificationFlow: (VerificationFlowData) -> Unit
) {
    when (data.flow) {
        VerificationProcessFlowType.INPUT -> {
            // Every type other than Email is treated as a phone verification.
            if (data.type == VerificationType.Email) {
                EmailVerificationSheet(
                    data = data,
                    closeSheet = onClose,
                    onAddedNewContact = onContactVerificationFlow
                )
            } else {
                PhoneVerificationSheet(
                    data = data,
                    closeSheet = onClose,
                    onAddedNewContact = onContactVerificationFlow
                )
            }
        }
        // The code-entry step is shared by email and phone. The type is carried inside data.
        VerificationProcessFlowType.OTP -> {
            VerificationCodeInputSheetScreen(
                data = data,
                closeSheet = onClose,
                onVerified = onContactVerificationFlow
            )
        }
        // This branch draws no UI. It only forwards to the external app sheet, and other flow data
        // types are ignored here.
        VerificationProcessFlowType.SUMMARY -> {
            // Only the activity init flow continues to the external app info sheet
            if (data is ActivityInitVerificationFlowData) {
                // This runs directly in composition, so it fires again on every recomposition
                // while the EXTERNAL flow data is shown, not once per event.
                onGoToExternalAppInfoSheet(data.initActivityData)
            }
        }
    }
}
