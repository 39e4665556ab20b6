/*
 * Builds the debugger's navigation graph from a capture list home screen and its detail, font and
 * log destinations. List screens store the chosen item in a shared mutable state before
 * navigating, and the matching detail route reads that state back. Those detail routes render only
 * when their state is non-null.
 */
package app.debugger.toast

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.debugger.ui.CaptureListScreen
import app.debugger.ui.CapturePreview
import app.fonts.ui.FontPickerScreen
import app.logs.ui.logScreen
import app.logs.ui.showMessageDetail

@Suppress("NOTHING_TO_INLINE")
private inline fun NavGraphBuilderLambda(
    captureState: CaptureFlowState,
    selectedCapture: MutableState<CaptureDraft?>,
    selectedItemState: MutableState<SelectedItem?>,
    navController: NavController,
): (NavGraphBuilder) -> Unit = { navGraphBuilder: NavGraphBuilder ->
    navGraphBuilder.addScreen(Routes.Home) {
        CaptureListScreen(
            captureState = captureState,
            onCaptureClick = { capture ->
                selectedCapture.value = capture
                navController.navigateTo(Routes.Preview)
            },
            onOpenFontPicker = { navController.navigateTo(Routes.Fonts) },
            onOpenLogs = { navController.navigateTo(Routes.Logs) }
        )
    }

    navGraphBuilder.addScreen(Routes.Preview) {
        // If no capture was chosen first, the preview route composes nothing.
        selectedCapture.value?.let { capture ->
            CapturePreview(capture, navController)
        }
    }

    navGraphBuilder.addScreen(Routes.Fonts) {
        FontPickerScreen.showPicker(captureState, navController)
    }

    navGraphBuilder.addScreen(Routes.Logs) {
        logScreen(captureState, navController) { message ->
            selectedItemState.value = message
            // The message is already stored at this point, so the detail route can read it.
            navController.navigateTo(Routes.Message)
        }
    }

    navGraphBuilder.addScreen(Routes.Message) {
        // A null selection leaves the message route blank.
        selectedItemState.value?.let { item ->
            showMessageDetail(item, navController)
        }
    }
}
