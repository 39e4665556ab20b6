/*
 * Hosts a screen whose single modal bottom sheet can show different sheet kinds, opening one for
 * each value emitted by a flow. Emitted sheets go through openBottomSheet, which hides any sheet
 * already showing, stores the new one in saveable state and expands it. closeBottomSheet hides the
 * sheet and then clears that state; back presses, dismiss requests and the sheet content all use
 * it. The stored sheet is also passed to the main content, and its sheetHeight sets the sheet's
 * top corner radius.
 */
package app.android.cloaked.features.design.components

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Draws a centred 32 by 4 dp rounded bar below an 8 dp gap; it needs ColumnScope for the
 * horizontal alignment.
 */
@Composable
fun ColumnScope.BottomSheetDragHandle() {
    Spacer(
        modifier = Modifier
            .height(8.dp)
    )
    Box(
        modifier = Modifier
            .width(32.dp)
            .height(4.dp)
            .align(Alignment.CenterHorizontally)
            .clip(RoundedCornerShape(2.dp))
            .background(Colors.Primary.getPrimary().copy(alpha = 0.48f), RectangleShape)
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : DefaultBottomSheet> MultipleBottomSheetsScaffold(
    openBottomSheetEvents: Flow<T>,
    sheetContent: @Composable (SheetContentParams<T>) -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    bottomOverlay: @Composable () -> Unit = {},
    sheetContentColor: Color = Colors.Surface.getSurface(),
    containerColor: Color = Colors.Surface.getSurface(),
    scrimColor: Color = Color.Black.copy(alpha = 0.4f),
    topBar: @Composable (() -> Unit)? = null,
    // The name most screens pass their snackbar host by; it takes the bottom overlay's place.
    snackbarHost: @Composable () -> Unit = bottomOverlay,
    content: @Composable (DefaultBottomSheet?) -> Unit,
) {
    val scope = rememberCoroutineScope()

    // Saveable so the chosen sheet survives configuration changes, which requires T to be a type
    // the default saver can store.
    var bottomSheet by rememberSaveable { mutableStateOf<T?>(null) }
    // Decides whether ModalBottomSheet is composed at all, separately from sheetState's own
    // visibility.
    var isSheetShowing by rememberSaveable { mutableStateOf(false) }

    // State is cleared only after hide() finishes, so the sheet content stays in place while it
    // slides away.
    val closeBottomSheet: () -> Unit = remember(sheetState, scope) {
        {
            scope
                .launch {
                    sheetState.hide()
                    bottomSheet = null
                    isSheetShowing = false
                }
        }
    }

    val openBottomSheet: (T) -> Unit = remember(sheetState, scope) {
        { sheet ->
            scope
                .launch {
                    // When swapping one sheet for another, the old one animates out before the new
                    // content is set.
                    if (isSheetShowing) {
                        sheetState.hide()
                    }
                    bottomSheet = sheet
                    // Marked as showing before expand() so ModalBottomSheet is composed and has
                    // something to expand.
                    isSheetShowing = true
                    sheetState.expand()
                }
        }
    }

    // True when the sheet is not visible or no sheet is stored; it enables the back handler only
    // while a sheet can be seen.
    val isBottomSheetHidden by remember { derivedStateOf { !sheetState.isVisible || bottomSheet == null } }
    // sheetHeight is read as dp for the corner radius, so a sheet with sheetHeight 16 gets 16.dp
    // corners, and no sheet gives 0.dp.
    val topCornersRadius: Dp by remember { derivedStateOf { bottomSheet?.sheetHeight?.dp ?: 0.dp } }

    // Each emitted sheet replaces whatever sheet is open.
    openBottomSheetEvents.collectDestinationResumed { sheet -> openBottomSheet(sheet) }

    // Back closes the sheet while it is visible; otherwise the press falls through to other
    // handlers.
    BackHandler(enabled = !isBottomSheetHidden) {
        closeBottomSheet()
    }

    Box(modifier = modifier.background(containerColor, RectangleShape)) {
        Column {
            topBar?.invoke()
            // Receives the open sheet, or null when none is stored.
            content(bottomSheet)
        }

        if (isSheetShowing) {
            ModalBottomSheet(
                onDismissRequest = { closeBottomSheet() },
                // ModalBottomSheet keeps its content clear of the system bars itself.
                modifier = Modifier,
                sheetState = sheetState,
                shape = RoundedCornerShape(
                    topStart = topCornersRadius,
                    topEnd = topCornersRadius,
                ),
                containerColor = containerColor,
                contentColor = sheetContentColor,
                tonalElevation = 0.dp,
                scrimColor = scrimColor,
                dragHandle = { Column { BottomSheetDragHandle() } },
            ) {
                // Reading the state makes this scope recompose when the sheet visibility changes
                isBottomSheetHidden
                // Content is shown only while a sheet is stored, and it gets the same closing
                // lambda as dismiss and back.
                bottomSheet?.let {
                    sheetContent(
                        SheetContentParams(
                            closeBottomSheet,
                            it,
                        ),
                    )
                }
            }
        }

        // Placed after the Column so the overlay draws above the screen content, pinned to the
        // bottom centre.
        Box(modifier = Modifier.align(Alignment.BottomCenter)) {
            snackbarHost()
        }
    }
}
