/*
 * Shows a recovery key as a paged prompt: a key card page, an error-tinted "are you sure" page and
 * a success-tinted final page. RecoveryKeySignUpPromptUi gets the view model from Hilt, collects
 * its card state and current page, and passes them with view-model callbacks to
 * RecoveryKeySignUpPromptContent, which crossfades to the composable for that page. The page
 * composables hold no state of their own; they only render and forward clicks. A file-picker
 * navigation result sends the chosen location back to the view model, and each event the view
 * model emits shows a snackbar.
 */
package app.android.cloaked.features.settings.account.recoverykey.signupprompt

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.android.cloaked.R
import app.android.cloaked.features.design.components.AutoSizeText
import app.android.cloaked.features.design.components.PrimaryButton
import app.android.cloaked.features.design.components.StandardSnackbarHost
import app.android.cloaked.features.design.components.TextOnlyButton
import app.android.cloaked.features.design.components.TextWithInlineTextStyle
import app.android.cloaked.features.design.themes.AppTheme
import app.android.cloaked.features.design.themes.Colors
import app.android.cloaked.features.design.themes.TextStyles
import app.android.cloaked.features.settings.account.recoverykey.save.RecoveryKeyCardUi
import app.android.cloaked.features.settings.account.recoverykey.save.RecoveryKeyCardUiModel
import app.android.cloaked.navigation.LocalNavigator
import app.android.cloaked.navigation.rememberNavigationResult
import app.android.cloaked.utils.ui.compose.collectDestinationResumed
import app.android.cloaked.utils.ui.compose.collectStateDestinationStarted

@Composable
fun RecoveryKeySignUpPromptContent(
    onContinueClick: () -> Unit,
    onSaveClick: () -> Unit,
    onDoneClick: () -> Unit,
    cardModel: RecoveryKeyCardUiModel,
    page: RecoveryKeySignUpPromptPage
) {
    Surface {
        // Crossfade keeps the outgoing page composed while the new one fades in, so both render
        // briefly during a page change. navigationBarsPadding is applied once here and covers
        // every page.
        Crossfade(
            targetState = page,
            modifier = Modifier.navigationBarsPadding(),
            label = "currentPage"
        ) { currentPage ->
            when (currentPage) {
                RecoveryKeySignUpPromptPage.Prompt -> {
                    // On the key card page, the primary button continues and the text button
                    // starts saving the key.
                    SaveRecoveryKeyUi(onContinueClick, onSaveClick, cardModel)
                }
                RecoveryKeySignUpPromptPage.AreYouSure -> {
                    // Here the roles swap: the primary button saves and the text button calls
                    // onDoneClick, which leads to the view model's navigateToNext.
                    AreYouSureUi(onSaveClick, onDoneClick)
                }
                else -> {
                    // Any page value other than Prompt and AreYouSure falls through to this
                    // branch, so such values show the all-set page.
                    YoureAllSetUi(onDoneClick)
                }
            }
        }
    }
}

@Composable
fun RecoveryKeySignUpPromptUi() {
    val viewModel = hiltViewModel<RecoveryKeySignUpPromptViewModel>()
    val navigator = LocalNavigator.current
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    // Result of the file picker where the recovery key file gets saved
    navigator.rememberNavigationResult<Intent?>("2023").collectDestinationResumed { data ->
        val uri = data?.data ?: return@collectDestinationResumed
        viewModel.onFileLocationChosen(uri)
    }

    // The event value is ignored. Every emission shows the same saved message, and showSnackbar
    // suspends until that snackbar is dismissed.
    viewModel.events.collectDestinationResumed {
        snackbarHostState.showSnackbar(context.getString(R.string.recovery_key_saved))
    }

    // Back never pops the screen directly. On Prompt it acts like Continue; on any other page it
    // acts like Done. The view model decides where that leads. The page is read from the state
    // value when back is pressed, not from the collected state captured at composition.
    BackHandler(enabled = true) {
        val page = viewModel.currentPage.value
        if (page == RecoveryKeySignUpPromptPage.Prompt) {
            viewModel.onContinueClicked()
        } else {
            viewModel.navigateToNext()
        }
    }

    // Both states are read through .value in the call below, so a new card model or a page change
    // recomposes this function and then the content.
    val cardState = viewModel.cardState.collectStateDestinationStarted()
    val currentPage = viewModel.currentPage.collectStateDestinationStarted()

    // The snackbar host is declared after the content, so it draws on top of it.
    Box {
        RecoveryKeySignUpPromptContent(
            onContinueClick = viewModel::onContinueClicked,
            onSaveClick = viewModel::onSaveButtonClicked,
            onDoneClick = viewModel::navigateToNext,
            cardModel = cardState.value,
            page = currentPage.value
        )

        StandardSnackbarHost(snackbarHostState)
    }
}

@Composable
fun AreYouSureUi(onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    Column {
        // The header takes weight 1f and the spacer below the text takes 0.2f. Leftover height is
        // split between them 1 : 0.2. For example, with 600dp left over, the header gets 500dp and
        // the gap gets 100dp. statusBarsPadding sits after background, so the tint also fills the
        // area behind the status bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Colors.Status.ErrorTint.color())
                .statusBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(2131231158),
                contentDescription = null,
                modifier = Modifier.size(140.dp)
            )
        }

        Column(modifier = Modifier.padding(24.dp)) {
            Text(
                text = stringResource(2131953902),
                color = Colors.Primary.primary,
                style = TextStyles.title
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(2131953901),
                color = Colors.Primary.primary,
                style = TextStyles.body
            )
            Spacer(modifier = Modifier.height(16.dp))
            // This caption uses the same string resource as the caption on the all-set page.
            Text(
                text = stringResource(2131953910),
                color = Colors.Primary.primary,
                style = TextStyles.caption
            )
        }

        Spacer(modifier = Modifier.weight(0.2f))

        // This button uses the same string resource as the save text button on the key card page,
        // and it also calls the save callback.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            text = stringResource(2131953907),
            onClick = onPrimaryClick
        )

        Spacer(modifier = Modifier.height(12.dp))

        TextOnlyButton(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = stringResource(2131953911),
            onClick = onSecondaryClick
        )
    }
}

@Composable
fun SaveRecoveryKeyUi(
    onContinueClick: () -> Unit,
    onSaveClick: () -> Unit,
    cardModel: RecoveryKeyCardUiModel
) {
    // There is no tinted header on this page, so statusBarsPadding simply starts the content below
    // the status bar.
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).statusBarsPadding()
    ) {
        Spacer(modifier = Modifier.height(24.dp))

        RecoveryKeyCardUi(modifier = Modifier.fillMaxWidth(), uiModel = cardModel)

        Spacer(modifier = Modifier.height(24.dp))

        Column(modifier = Modifier.padding(horizontal = 8.dp)) {
            // The title and the spacer above the buttons each have weight 1f. The title is offered
            // at most half the height left after the fixed-size children, and with fill = false it
            // may measure smaller. AutoSizeText can then shrink its text to fit that space.
            AutoSizeText(
                modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
                color = Colors.Primary.primary,
                text = stringResource(2131953908),
                style = TextStyles.title
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The inline string is styled emphasized inside the full string. Both color parameters
            // are the same primary color, so only the text style sets the inline part apart.
            TextWithInlineTextStyle(
                fullText = stringResource(2131953903),
                inlineText = stringResource(2131953904),
                color = Colors.Primary.primary,
                cloakedColor = Colors.Primary.primary,
                inlineTextStyle = TextStyles.bodyEmphasized,
                fullTextStyle = TextStyles.body
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(2131953909),
                color = Colors.Primary.primary,
                style = TextStyles.caption
            )

            // This spacer pushes the buttons to the bottom. heightIn keeps at least 16dp between
            // the caption and the Continue button when space is tight.
            Spacer(modifier = Modifier.weight(1f).heightIn(min = 16.dp))

            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(2131953905),
                onClick = onContinueClick
            )

            Spacer(modifier = Modifier.height(8.dp))

            TextOnlyButton(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(2131953907),
                onClick = onSaveClick
            )
        }
    }
}

@Composable
fun YoureAllSetUi(onDoneClick: () -> Unit) {
    Column {
        // This uses the same header and spacer weights as AreYouSureUi (1f to 0.2f), with a
        // success tint instead of an error tint.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(Colors.Status.SuccessTint.color())
                .statusBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(2131231157),
                contentDescription = null,
                modifier = Modifier.size(140.dp)
            )
        }

        Column(modifier = Modifier.padding(24.dp)) {
            Text(
                text = stringResource(2131953914),
                color = Colors.Primary.primary,
                style = TextStyles.title
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Unlike the key card page, the inline part here uses the caption style inside body
            // text.
            TextWithInlineTextStyle(
                fullText = stringResource(2131953913),
                inlineText = stringResource(2131953912),
                color = Colors.Primary.primary,
                cloakedColor = Colors.Primary.primary,
                inlineTextStyle = TextStyles.caption,
                fullTextStyle = TextStyles.body
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(2131953910),
                color = Colors.Primary.primary,
                style = TextStyles.caption
            )
        }

        Spacer(modifier = Modifier.weight(0.2f))

        // The only action on this page is Done, which goes through the same callback that back
        // uses on non-Prompt pages.
        PrimaryButton(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            text = stringResource(2131953906),
            onClick = onDoneClick
        )

        // This spacer adds a fixed gap below the button. The container already applies navigation
        // bar padding.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Renders the key card page inside AppTheme with a fixed sample model that has no profile, and
 * with no-op callbacks.
 */
@Composable
fun SaveRecoveryKeyUiPreview() {
    AppTheme {
        SaveRecoveryKeyUi(
            cardModel = RecoveryKeyCardUiModel(profile = null, recoveryKey = "0000-0000-0000-0000"),
            onContinueClick = {},
            onSaveClick = {}
        )
    }
}

@Composable
fun AreYouSureUiPreview() {
    AppTheme {
        AreYouSureUi(
            onPrimaryClick = { },
            onSecondaryClick = { }
        )
    }
}

@Composable
fun YoureAllSetUiPreview() {
    AppTheme {
        YoureAllSetUi(
            onDoneClick = {}
        )
    }
}
