/*
 * Builds the screen for setting up a time-based one-time-password factor from a Hilt view model,
 * which serves as both the state source and the click handler for everything below it. The
 * scaffold opens bottom sheets from the view model's sheet events; a TotpVerifyPinCodeBottomSheet
 * shows the pin-code sheet, whose completion reports back to the view model and then closes the
 * sheet. The main content shows a title, a description, and a container with the image bitmap and
 * issuer string, which can be copied or shared. A verify button follows. A preview renders the
 * same content from a fake so it needs no Hilt graph.
 */
package app.android.cloaked.features.settings.account.mfa.totp

import androidx.compose.material3.ExperimentalMaterial3Api
import android.graphics.Bitmap

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.android.cloaked.R
import app.android.cloaked.features.design.components.MultipleBottomSheetsScaffold
import app.android.cloaked.features.design.components.PrimaryStyleButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.StyledCenterAlignedTopBar
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.design.components.buttonColors
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.account.mfa.totp.verify.TotpVerifyPinCodeSheetScreen
import app.android.cloaked.utils.ui.compose.InLightAndDarkTheme
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted
import app.android.cloaked.utils.ui.ext.copyToClipboard

import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MultiFactorTotpSetupScreen() {
    // One instance is passed as both states and actions, so the uiState and bitmapState it exposes
    // and the clicks it receives all belong to the same object.
    val viewModel: MultiFactorTotpSetupViewModel = hiltViewModel()
    // Remembered so the same host survives recomposition; a new host on each pass would drop any
    // snackbar being shown.
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on the flow reference, so the scaffold keeps getting the same object across
    // recompositions and only sees a new one if the view model exposes a different instance.
    val bottomSheetEvents =  remember (viewModel.bottomSheetEvents){ viewModel.bottomSheetEvents }
    MultipleBottomSheetsScaffold(
        openBottomSheetEvents = bottomSheetEvents,
        sheetContent = { sheetContentParams ->
            if (sheetContentParams.bottomSheet is TotpVerifyPinCodeBottomSheet) {
                // onTotpVerified runs before closeBottomSheet, so the view model learns of the
                // result even as the sheet is dismissed.
                TotpVerifyPinCodeSheetScreen(
                    onCompletion = {
                        viewModel.onTotpVerified()
                        sheetContentParams.closeBottomSheet()
                    },
                )
            }
        },
        topBar = {
            StyledCenterAlignedTopBar(
                title = stringResource(R.string.mfa_setup_navigationTitle),
                Icons.AutoMirrored.Filled.ArrowBack,
                onNavigationClick = viewModel::onBackClicked
            )
        },
        content = {
            Box {
                // Kept as a separate composable taking interfaces rather than the view model,
                // which lets the preview pass a fake for both parameters.
                MultiFactorTotpSetupContent(
                    states = viewModel,
                    actions = viewModel
                )
                // Placed after the content in the Box, so snackbars draw on top of it rather than
                // beneath.
                StandardSnackbarHost(snackbarHostState)
            }
        }
    )
}

@Composable
internal fun MultiFactorTotpSetupContent(
    states: MultiFactorTotpSetupStates,
    actions: MultiFactorTotpSetupActions
) {
    // The padding is applied before verticalScroll, so the 16dp side margins stay fixed while the
    // column content scrolls. navigationBarsPadding comes after it, so the bottom inset is added
    // inside the scrolled content.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState())
            .navigationBarsPadding()
    ) {
        Spacer(modifier = Modifier.height(20.dp))
        Text(
            text = stringResource(R.string.mfa_setup_totpTitle),
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Primary.default,
            style = TextStyles.title
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Within fullText, only the inlineText fragment gets Primary.default and bodyMedium. The
        // rest of the sentence uses the dimmer defaultDisabled colour with body style.
        TextWithInlineTextStyle(
            fullText = stringResource(R.string.mfa_setup_totpDescription),
            inlineText = stringResource(R.string.mfa_setup_totpDescriptionStrong),
            modifier = Modifier.padding(horizontal = 8.dp),
            color = Colors.Primary.defaultDisabled,
            cloakedColor = Colors.Primary.default,
            inlineTextStyle = TextStyles.bodyMedium,
            fullTextStyle = TextStyles.body
        )
        Spacer(modifier = Modifier.height(20.dp))
        TotpAuthContainer(states, actions)
        Spacer(modifier = Modifier.weight(1f))
        // Only reports the click to actions. Whatever follows, such as opening the pin-code sheet,
        // is decided by the implementation.
        PrimaryStyleButton(
            onClick = actions::onVerifyClicked,
            text = stringResource(R.string.addAuth_codeSentLink),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 16.dp),
            colors = buttonColors(),
        )
        Spacer(modifier = Modifier.height(40.dp))
    }
}

@Composable
internal fun TotpAuthContainer(
    states: MultiFactorTotpSetupStates,
    actions: MultiFactorTotpSetupActions
) {
    // Both flows are read as Compose state, so a new uiState or a new bitmap recomposes this
    // container and its children.
    val uiState by states.uiState.collectStateDestinationStarted()
    val bitmapState by states.bitmapState.collectStateDestinationStarted()
    // Captured during composition because the click lambda runs later, outside composition, where
    // LocalContext cannot be read.
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.Primary.faint, shape = RoundedCornerShape(8.dp))
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.mfa_setup_scanTotpTitle),
                color = Colors.Primary.muted,
                style = TextStyles.subtitle2
            )
            // With an empty string, the copy button is not shown at all. The row then holds only
            // the title, and nothing empty can reach the clipboard.
            if (uiState.totpIssuerString.isNotEmpty()) {
                IconButton(
                    onClick = {
                        context.copyToClipboard("OTP Auth URL", uiState.totpIssuerString)
                    },
                    modifier = Modifier.size(24.dp),
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_copy_2),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = Color.White
                        )
                    }
                )
            }
        }
        Spacer(modifier = Modifier.height(12.dp))
        // The same uiState string is both copied by the button above and shown and tapped here,
        // and a tap calls onShareClicked.
        TotpIssuerBox(
            bitmap = bitmapState,
            issuer = uiState.totpIssuerString,
            onIssuerClick = actions::onShareClicked
        )
    }
}

@Composable
fun TotpAuthImage(
    bitmap: Bitmap?,
) {
    val shape = RoundedCornerShape(8.dp)
    // A fixed 115dp square: the background fills it, and a 2dp border with the same rounded shape
    // is drawn over the edge.
    Column(
        modifier = Modifier
            .size(115.dp)
            .background(Colors.Primary.faint, shape = shape)
            .border(2.dp, Colors.Primary.border, shape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null bitmap, Coil has no data to load and reports an error state, so the spinner
        // branch below is what shows until a bitmap arrives.
        SubcomposeAsyncImage(
            model = bitmap,
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        ) {
            val state = painter.state
            // A spinner stays while the image is loading or not available yet
            if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
                Box(contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp),
                        color = Colors.Accent.default
                    )
                }
            } else {
                // Once the first request succeeds, a second AsyncImage draws the same bitmap
                // clipped to the rounded shape. FillBounds stretches it to the square without
                // keeping its aspect ratio.
                AsyncImage(
                    model = bitmap,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(shape),
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

@Composable
fun TotpIssuerBox(
    bitmap: Bitmap?,
    issuer: String,
    onIssuerClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        TotpAuthImage(bitmap = bitmap)
        // This spacer adds to the 12dp from spacedBy, which applies between every child. The gap
        // from image to text is therefore 12 + 12 + 12 = 36dp.
        Spacer(Modifier.width(12.dp))
        // Styled as an underlined link; the whole text, not just its width-limited glyph area, is
        // the click target for onIssuerClick.
        Text(
            text = issuer,
            modifier = Modifier.clickable (onClick = onIssuerClick),
            color = Colors.Primary.default,
            style = TextStyles.bodyMedium.copy(textDecoration = TextDecoration.Underline)
        )
    }
}

@Preview
@Composable
private fun MultiFactorTotpSetupScreenPreview() {
    // The fake implements both interfaces, so the content renders in the preview without a view
    // model or dependency injection.
    val fake = MultiFactorTotpSetupViewModelFake()
    InLightAndDarkTheme {
        MultiFactorTotpSetupContent(
            states = fake, actions = fake
        )
    }
}
