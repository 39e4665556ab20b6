/*
 * Compose screen that asks the user to turn on autofill, drawn either full-screen or as a bottom
 * sheet with rounded top corners and a drag handle. The primary button opens the system autofill
 * settings through the main activity and sets a saveable flag. A lifecycle-bound effect watches
 * for the screen starting again and calls onDismissClicked once that flag is set, so coming back
 * from settings closes the screen. The secondary button calls onDismissClicked directly.
 */
package app.android.cloaked.features.autofill.enable

import app.android.cloaked.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.android.cloaked.features.design.components.BottomSheetDragHandle
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.SecondaryStackedButton
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.ext.findMainActivity
import app.android.cloaked.utils.ui.ext.openAutofillSettings

/**
 * Extension on ColumnScope so its spacers and handle stack vertically inside the caller's Column;
 * together they take the place of the plain 24 dp top spacer used by the full-screen variant.
 */
@Composable
internal fun ColumnScope.DisplayBottomSheetHandler() {
    // Add a small space before drag handle
    Spacer(
        modifier = Modifier.height(1.dp)
    )
    // Draws the drag handle on top of the bottom sheet
    BottomSheetDragHandle()
    // Adds space between drag handle and elements on the bottom sheet
    Spacer(modifier = Modifier.height(23.dp))
}

/**
 * isBottomSheet changes only the background shape and the top spacing; onDismissClicked runs
 * either from the Not now button or automatically after a return from settings.
 */
@Composable
fun EnableAutofillScreen(
    isBottomSheet: Boolean = false,
    onDismissClicked: () -> Unit
) {
    // rememberSaveable keeps the flag through activity recreation while the user is away in
    // settings; with plain remember a recreated screen would forget the visit and stay open.
    val hasGoneToSettings = rememberSaveable { mutableStateOf(false) }
    val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
    // Nullable: when no main activity is found, the primary button only sets the flag and opens
    // nothing.
    val activity = LocalContext.current.findMainActivity()
    // Once the user returns from the system settings, close this screen
    LaunchedEffect(lifecycleOwner) {
        // The block runs each time the lifecycle reaches STARTED: on first display the flag is
        // false and nothing happens; after settings is opened the app stops, and the next start
        // sees the flag true and dismisses.
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED
        ) { if (hasGoneToSettings.value) { onDismissClicked() } }
    }
    val borderShape = if (isBottomSheet) RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp) else RectangleShape

    // navigationBarsPadding comes after background, so the surface colour extends under the
    // navigation bar while the content is inset above it.
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(Colors.Surface.getSurface(), borderShape)
        .navigationBarsPadding()
        .padding(horizontal = 24.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        // Sheet variant stacks 1 dp, the drag handle and 23 dp; the full-screen variant uses a
        // single 24 dp spacer.
        if (isBottomSheet) DisplayBottomSheetHandler() else Spacer(modifier = Modifier.height(24.dp))
        Box(
            modifier = Modifier
                .size(105.dp)
                .background(Colors.Brand.brandRose, CircleShape)
        ) {
            // Decorative icon with no content description; FillBounds stretches it to the fixed 61
            // dp height inside the 105 dp circle.
            Image(
                painter = painterResource(R.drawable.ic_autofill),
                contentDescription = null,
                modifier = Modifier
                    .height(61.dp)
                    .align(androidx.compose.ui.Alignment.Center),
                contentScale = ContentScale.FillBounds,
            )
        }
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            stringResource(R.string.settings_autofill_enable_getting_started),
            style = TextStyles.headlineMedium,
            color = Colors.Primary.getPrimary(),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            stringResource(R.string.settings_autofill_enable_text),
            color = Colors.Primary.getPrimaryDisabled(),
            style = TextStyles.subtitle1,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(48.dp))
        // Settings is opened before the flag is set, and the flag is set even when activity is
        // null.
        PrimaryStyleButton(
            text = stringResource(R.string.settings_autofill_enable_autofill_button),
            onClick = {
                activity?.let { activity -> activity.openAutofillSettings() }
                hasGoneToSettings.value = true
            },
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(12.dp))
        // Dismisses immediately without touching the flag, so no settings return is awaited.
        SecondaryStackedButton(text = stringResource(R.string.generic__not_now), onClick = onDismissClicked)
        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
@Preview
internal fun EnableAutofillScreenPreview() {
    InLightAndDarkTheme {
        EnableAutofillScreen(onDismissClicked = {})
    }
}
